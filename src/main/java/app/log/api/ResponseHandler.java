package app.log.api;

/**
 * Registered per request code with setResponseCallback. The stand-in instance makes no requests,
 * so it never calls one.
 */
public interface ResponseHandler {
}
