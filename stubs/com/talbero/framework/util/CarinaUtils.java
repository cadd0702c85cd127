// Stand-in for the platform's general helpers.
package com.talbero.framework.util;

public class CarinaUtils {
    /** The stack frames of the throwable on one line each, without the message. */
    public static String getCompactStackTrace(Throwable inThrowable) {
        StringBuilder buf = new StringBuilder();
        for (StackTraceElement frame : inThrowable.getStackTrace()) {
            buf.append(" at ").append(frame).append('\n');
        }
        return buf.toString();
    }
}
