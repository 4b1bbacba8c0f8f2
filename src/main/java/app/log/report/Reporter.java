/*
 * One call carries the whole request, and any failure is thrown as an Exception that the caller
 * must handle.
 */
package app.log.report;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends one request for an instance.
 */
public interface Reporter {
    void send(byte method, String url, JSONObject body, Map<String, String> headers, byte contentType,
              boolean encrypt, int timeoutMillis) throws Exception;
}
