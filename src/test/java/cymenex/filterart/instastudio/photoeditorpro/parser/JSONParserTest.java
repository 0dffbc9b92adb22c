/*
 * Checks JSONParser.makeHttpRequest against a local HTTP server that starts before each test and
 * stops after it. The server echoes back, as JSON, the method, raw query, Content-Type and body it
 * received. A GET must carry the params in the query string and a POST must carry them as a
 * form-encoded body, both URL-encoded. A reply that is not JSON must give null.
 */
package cymenex.filterart.instastudio.photoeditorpro.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {
    HttpServer server;
    String url;
    /**
     * The space in "photo effect" exposes the URL encoding: it must arrive as "photo+effect".
     */
    List<NameValuePair> params = Arrays.<NameValuePair>asList(
            new BasicNameValuePair("page", "1"), new BasicNameValuePair("name", "photo effect"));

    /** Answers each request with what it received, as JSON; /broken answers no JSON. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into url once the server
        // runs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The echo is built by plain concatenation, so a missing query or header becomes the
            // text "null", as the POST check expects. It stays valid JSON only while the echoed
            // values hold no quote or backslash, which is true of these params.
            String answer = exchange.getRequestURI().getPath().equals("/broken") ? "oops"
                    : "{\"method\": \"" + exchange.getRequestMethod()
                    + "\", \"query\": \"" + exchange.getRequestURI().getRawQuery()
                    + "\", \"type\": \"" + exchange.getRequestHeaders().getFirst("Content-Type")
                    + "\", \"body\": \"" + new String(exchange.getRequestBody().readAllBytes(), "UTF-8") + "\"}";
            // A length of 0 means a body of unknown length, which ends when the stream is closed.
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            out.write(answer.getBytes("UTF-8"));
            out.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsTheParamsAsTheQueryAndPostAsAFormBody() throws Exception {
        JSONObject get = new JSONParser().makeHttpRequest(url + "/list", "GET", params);
        assertEquals("GET", get.getString("method"));
        assertEquals("page=1&name=photo+effect", get.getString("query"));
        assertEquals("", get.getString("body"));

        JSONObject post = new JSONParser().makeHttpRequest(url + "/list", "POST", params);
        assertEquals("POST", post.getString("method"));
        assertEquals("null", post.getString("query"));
        assertEquals("application/x-www-form-urlencoded", post.getString("type"));
        assertEquals("page=1&name=photo+effect", post.getString("body"));
    }

    @Test
    public void anAnswerThatIsNoJsonGivesNull() {
        assertNull(new JSONParser().makeHttpRequest(url + "/broken", "GET", params));
    }
}
