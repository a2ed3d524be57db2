/*
 * Eight named int codes, 10021 to 10028, one per event such as decode, quit or auto-focus; each
 * value differs, so one code names one event.
 */
package com.google.utils;

public class Constants {

    public static final int AUTO_FOCUS = 10023;
    public static final int DECODE = 10021;
    public static final int QUIT = 10022;
    public static final int RESTART_PREVIEW = 10024;
    public static final int DECODE_SUCCEEDED = 10025;
    public static final int DECODE_FAILED = 10026;
    public static final int RETURN_SCAN_RESULT = 10027;
    public static final int LAUNCH_PRODUCT_QUERY = 10028;

}
