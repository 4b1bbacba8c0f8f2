/*
 * Runs JSON HTTP requests on a shared thread pool and reports each outcome to a callback on the
 * main thread. getJson and postJson each queue a task that opens a connection via openConnection,
 * reads a 200 reply as UTF-8 text, parses it with JsonUtil.fromJson into the given class and posts
 * it through a new MainThreadCallback. Any other status, or any exception, is posted as an error
 * instead. buildConnection sets headers, timeouts and, for POST, the method and body before the
 * connection is made.
 */
package network;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import json.JsonUtil;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * Shared by every request: a cached pool reuses idle threads or starts new ones, so calls run
     * in parallel and never block the caller.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The headers map goes to openConnection as request headers. A null callback means nothing is
     * reported.
     */
    public static <T> void getJson(final Context context, final String url,final Map<String, Object> headers, final Class<T> clz, final ResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // An empty body and false stop openConnection from setting POST or writing, so
                    // GET is set next, before getResponseCode connects.
                    connection = openConnection(new URL(url), "", headers, false);
                    connection.setRequestMethod("GET");
                    // getResponseCode sends the request and waits for the status; only 200 is
                    // success, so a 204 takes the error branch.
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        StringBuffer buffer = new StringBuffer();
                        String line;
                        // readLine drops line endings, so a multi-line reply becomes one string
                        // with no breaks.
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line);
                        }

                        reader.close();
                        is.close();
                        // Parsing runs on this worker thread; if fromJson throws, the catch below
                        // reports it as an error.
                        new MainThreadCallback<T>(context, callback).deliverResult(JsonUtil.fromJson(buffer.toString(), clz));
                    } else if (callback != null) {
                        // The status is read again for the text, e.g. a 404 gives "response err
                        // code:404".
                        new MainThreadCallback<T>(context, callback).deliverError(new NetworkErrorException("response err code:" +connection.getResponseCode()));
                    }
                } catch (Exception e) {
                    if (callback!= null ) {
                        // Receives bad URLs, connect and read timeouts, and the I/O errors that
                        // openConnection rethrows unchecked.
                        new MainThreadCallback<T>(context, callback).deliverError(e);
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            }
        });
    }


    public static <T> void postJson(final Context context, final String url, final Map<String, Object> headers, final Map<String, Object> params, final Class<T> clz, final ResultCallback callback) {
        // The body is built on the caller's thread before the task starts: the map as one JSON
        // object, matching the JSON content type. For example, {a=1, b=2} gives {"a":1,"b":2}.
        final String body = new JSONObject(params).toString();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // openConnection sets the POST method before it writes the body.
                    connection = openConnection(new URL(url), body, headers, true);
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        StringBuffer buffer = new StringBuffer();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line);
                        }
                        reader.close();
                        is.close();
                        new MainThreadCallback<T>(context, callback).deliverResult(JsonUtil.fromJson(buffer.toString(), clz));
                    } else {
                        new MainThreadCallback<T>(context, callback).deliverError(new NetworkErrorException("response err code:" +connection.getResponseCode()));
                    }
                } catch (Exception e) {
                    if (callback!= null ) {
                        new MainThreadCallback<T>(context, callback).deliverError(e);
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            }
        });
    }


    public static HttpURLConnection buildConnection(URL url, String body, Map<String, Object> headers, boolean isOutStream) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Set before the header map, so a map entry keyed Content-type replaces this value.
        connection.setRequestProperty("Content-type", "application/json");
        // 设置请求头
        if (headers != null) {
            Iterator iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry next = (Map.Entry) iterator.next();
                // Keys are cast to String and values sent as their toString text, e.g. Integer 5
                // becomes "5".
                connection.setRequestProperty((String) next.getKey(),next.getValue().toString());
            }
        }
        // 设置连接和读取超时为30秒
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setDoInput(true);
        if (isOutStream) {
            // The method and output flag must be set before getOutputStream opens the connection;
            // they cannot change after that.
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (!TextUtils.isEmpty(body)) {
                // Closing the writer closes the connection's output stream, ending the body before
                // the reply is read.
                PrintWriter writer = new PrintWriter(connection.getOutputStream());
                writer.write(body);
                writer.flush();
                writer.close();
            }
        }
        return connection;
    }

    /**
     * Declares no checked exception, so it can be called inside Runnable.run; IOExceptions still
     * propagate unchanged.
     */
    public static HttpURLConnection openConnection(URL url, String body, Map headers, boolean isOutStream) {
        try {
            return buildConnection(url, body, headers, isOutStream);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at run time,
        // so the original Throwable is thrown as is.
        throw (T) thrown;
    }

}
