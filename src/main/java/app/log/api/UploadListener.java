package app.log.api;

/**
 * Registered with setUploadListener. The stand-in instance uploads nothing, so it never calls one.
 */
public interface UploadListener {
}
