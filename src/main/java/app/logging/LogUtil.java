/*
 * Routes all logging through one shared logger instance created when the class loads. Plain values
 * go to its log method, while the info, debug and warning helpers pass a message and arguments to
 * its formatted logging.
 */
package app.logging;

import java.util.Arrays;

import core.MobileFuseInterstitialListener;

public abstract class LogUtil {

    /**
     * Shared by every method here, so all output goes through this single instance created with
     * the value 3.
     */
    public static final MobileFuseInterstitialListener loggerCore = new MobileFuseInterstitialListener(3);

    /**
     * A null value is logged as the literal text "null"; any other string is logged through its
     * toString result.
     */
    public static void logValue(String value){

        if(value == null) {
            loggerCore.log( "null");
        } else {
            String result = null;

            // Check if it is an array
            if (value.getClass().isArray()) {
                // Check each primitive array type, then object arrays
                if (((Object) value) instanceof boolean[]) {
                    result = Arrays.toString((boolean[]) (Object) value);
                } else if (((Object) value) instanceof byte[]) {
                    result = Arrays.toString((byte[]) (Object) value);
                } else if (((Object) value) instanceof char[]) {
                    result = Arrays.toString((char[]) (Object) value);
                } else if (((Object) value) instanceof short[]) {
                    result = Arrays.toString((short[]) (Object) value);
                } else if (((Object) value) instanceof int[]) {
                    result = Arrays.toString((int[]) (Object) value);
                } else if (((Object) value) instanceof long[]) {
                    result = Arrays.toString((long[]) (Object) value);
                } else if (((Object) value) instanceof float[]) {
                    result = Arrays.toString((float[]) (Object) value);
                } else if (((Object) value) instanceof double[]) {
                    result = Arrays.toString((double []) (Object) value);
                } else if (((Object) value) instanceof Object[]) {
                    result = Arrays.deepToString((Object[]) (Object) value);
                } else {
                    result = "Couldn't find a correct type for the object";
                }
            } else {
                result = value.toString();
            }
            loggerCore.log(result);
        }
    }

    /**
     * The message and varargs are passed unchanged, so formatting happens inside logFormatted.
     */
    public static void logInfo(String message, Object... args) {
        loggerCore.logFormatted(message, args);
    }

    /**
     * Uses the same logFormatted call as logInfo, so both produce identical output.
     */
    public static void logDebug(String message, Object... args) {
        loggerCore.logFormatted(message, args);
    }

    /**
     * Also forwards to logFormatted with the message and arguments untouched.
     */
    public static void logWarning(String message, Object... args){
        loggerCore.logFormatted(message, args);
    }

}
