/*
 * Prints each message to standard output after a fixed ">>>>" prefix.
 */
package cymenex.filterart.instastudio.utils;

public class Logger {
    public static void log(String msg){
 	   System.out.println(">>>>"+msg);
 	   
    }
}
