/*
 * One shared object, reached through getInstance, whose width and height fields stay zero until
 * something assigns them.
 */
package cymenex.filterart.instastudio.utils;

/**
 * The screen's size in pixels, filled from the display metrics by the menus.
 */
public class ScreenSize {
    private static final ScreenSize instance = new ScreenSize();

    public int width;
    public int height;

    public static ScreenSize getInstance() {
        return instance;
    }
}
