/*
 * Builds one URL-encoded query from the params and sends it either in the URL or as a POST body
 * over HttpURLConnection. It then reads the whole answer and parses it as a JSON object. Any
 * network or parse failure is logged and returned as null.
 */
package cymenex.filterart.instastudio.photoeditorpro.parser;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import cymenex.filterart.instastudio.utils.Logger;

/**
 * Sends a request with form-encoded params and reads the server's answer as a JSON object.
 */
public class JSONParser {

    /**
     * "GET" sends the params as the query, "POST" as a form body. Returns null when the request
     * fails or the answer is not a JSON object.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // Names and values are encoded as UTF-8, so params (q, "red car") and (n, "2")
                // give q=red+car&n=2.
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            // The match is case-sensitive, so any other method, including "post", is sent as GET.
            boolean post = "POST".equals(method);
            if (!post && query.length() > 0) {
                // Uses & when the URL already has a query, so base?x=1 becomes base?x=1&q=...
                url += (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            // For HTTP error codes this throws IOException, which ends in null just like a lost
            // connection.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                body.write(buffer, 0, count);
            }
            in.close();
            // An answer that is not a JSON object, such as an HTML page, throws JSONException
            // here, and the method returns null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Logger.log("JSONParser: " + e);
            return null;
        } finally {
            // Runs on every path, so the connection is released after success and after failure
            // alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
