// Stand-in for the platform's unchecked business failure.
package com.talbero.framework.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BizFailure extends RuntimeException {
    protected BizFailure(String inMessage, Throwable inCause) {
        super(inMessage, inCause);
    }

    public static BizFailure create(String inMessage) {
        return new BizFailure(inMessage, null);
    }

    public static BizFailure wrap(Throwable inCause) {
        return new BizFailure(String.valueOf(inCause.getMessage()), inCause);
    }

    public String getStackTraceString() {
        StringWriter sw = new StringWriter();
        printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
