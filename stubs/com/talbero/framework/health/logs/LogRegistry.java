// Stand-in for the platform's log registry (bean "logRegistry"): listeners, by name, of what the platform logs at or
// above a level.
package com.talbero.framework.health.logs;

import java.util.function.Consumer;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

public class LogRegistry {
    private static final String PREFIX = "logRegistry.";

    /** Replaces any listener of that name. */
    public void register(String inName, Level inThreshold, Consumer<LoggingEvent> inListener) {
        unregister(inName);
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent inEvent) {
                inListener.accept(inEvent);
            }

            public void close() {
            }

            public boolean requiresLayout() {
                return false;
            }
        };
        appender.setName(PREFIX + inName);
        appender.setThreshold(inThreshold);
        Logger.getRootLogger().addAppender(appender);
    }

    public void unregister(String inName) {
        Logger.getRootLogger().removeAppender(PREFIX + inName);
    }

    public boolean isRegistered(String inName) {
        return Logger.getRootLogger().getAppender(PREFIX + inName) != null;
    }
}
