/*
 * Sends blocking HTTP GET and form POST requests through HttpURLConnection and returns each
 * response body as a UTF-8 string. Both public methods build the target, set 10-second connect and
 * read timeouts, and pass the connection to read, which drains its input stream; encode turns a
 * map into key=value pairs joined by '&'. Every exception, including the IOException
 * getInputStream throws for an error status, is printed and turned into a null return, so callers
 * must check for null.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {
    /**
     * Sends a GET with the map (may be null) as URL-encoded query and returns the response body,
     * or null on any failure.
     */
    public static String get(String url, Map<String, Object> query) {
        try {
            String target = url;
            if (query != null && !query.isEmpty()) {
                target += (url.contains("?") ? "&" : "?") + encode(query);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            // Both values are in milliseconds; HttpURLConnection waits without limit if they are
            // left at 0.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return read(connection);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts the map as a URL-encoded form and returns the response body, or null on any failure.
     */
    public static String post(String url, Map<String, Object> form) {
        try {
            // The body is encoded before any connection opens, so a null form fails here with a
            // NullPointerException and returns null without contacting the host.
            String body = encode(form);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            // getOutputStream needs doOutput to be true; the try-with-resources below closes the
            // body stream before read asks for the response.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("utf-8"));
            }
            return read(connection);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String encode(Map<String, Object> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // String.valueOf turns a null value into "null", and URLEncoder turns a space into
            // '+'; pairs follow the map's iteration order.
            body.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
        }
        return body.toString();
    }

    private static String read(HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                result.write(buffer, 0, n);
            }
        }
        // All bytes are decoded in one step, so a multi-byte UTF-8 character split across two
        // 4096-byte reads still decodes correctly.
        return result.toString("utf-8");
    }
}
