/*
 * Static form of the same mapping: active gives -99, else -100.
 */
package status.code;

public final class StatusCodes {

    public static int getCode(StatusCode statusCode) {
        return statusCode.isActive() ? -99 : -100;
    }

}
