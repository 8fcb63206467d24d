/*
 * Fixed doubles for calls: two scale values, both 0.4, and three timeouts of 600, 1000 and 2000.
 */
package app.call;

public class CallConstants {
    public static final double SCALE_START = 0.4;
    public static final double SCALE_END = 0.4;

    public static final double TIMEOUT_SHORT = 600.0;
    public static final double TIMEOUT_LONG = 2000.0;
    public static final double TIMEOUT_MEDIUM = 1000.0;
}
