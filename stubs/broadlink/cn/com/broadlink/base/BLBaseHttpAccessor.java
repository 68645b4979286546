package cn.com.broadlink.base;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Stand-in for the Broadlink cloud SDK's BLBaseHttpAccessor (proprietary): plain HTTP(S) GET and
 * POST, returning the answer's text, or null when the request fails.
 */
public class BLBaseHttpAccessor {

    public static final int HTTP_TIMEOUT = 30000;

    public static String get(String url, Map<String, String> header, Map<String, String> param, int timeout,
                             TrustManager[] trustManagers) {
        StringBuilder sb = new StringBuilder(url);
        if (param != null && !param.isEmpty()) {
            sb.append(url.contains("?") ? "&" : "?");
            for (Map.Entry<String, String> entry : param.entrySet()) {
                try {
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
                } catch (Exception e) {
                    BLCommonTools.handleError(e);
                }
            }
            sb.setLength(sb.length() - 1);
        }
        return request("GET", sb.toString(), header, null, timeout, trustManagers);
    }

    public static String post(String url, Map<String, String> header, byte[] body, int timeout,
                              TrustManager[] trustManagers) {
        return request("POST", url, header, body, timeout, trustManagers);
    }

    public static String request(String method, String url, Map<String, String> header, byte[] body, int timeout,
                                 TrustManager[] trustManagers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection && trustManagers != null) {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, trustManagers, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
            }
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (header != null) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    if (entry.getValue() != null) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return new String(answer.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            BLCommonTools.handleError(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
