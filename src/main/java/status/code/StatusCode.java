package status.code;

/**
 * A state that reports whether it is active and the numeric code for that.
 */
public interface StatusCode {
    boolean isActive();

    int getCode();
}
