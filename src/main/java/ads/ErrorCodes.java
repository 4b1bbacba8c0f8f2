/*
 * Integer error codes 1000 to 1003, each value matching its name.
 */
package ads;

public class ErrorCodes {
    public static final int ERROR_1000 = 1000;
    public static final int ERROR_1001 = 1001;
    public static final int ERROR_1002 = 1002;
    public static final int ERROR_1003 = 1003;
}
