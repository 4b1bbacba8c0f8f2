/*
 * Integer constants naming the values zero and one.
 */
package config;

public class Constants {
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
}
