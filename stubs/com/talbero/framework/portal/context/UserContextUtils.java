// Stand-in for the platform's user context access: the system user context and the context of the running thread.
package com.talbero.framework.portal.context;

import com.talbero.framework.business.Roastery;
import com.talbero.framework.portal.UserContext;

public class UserContextUtils {
    private static final UserContext SYSTEM = new UserContext("-system-", null);
    private static final ThreadLocal<UserContext> THREAD = new ThreadLocal<>();

    /** The system user, scoped to the host's reference facility once the host has booted. */
    public static UserContext getSystemUserContext() {
        Roastery.getBeanFactory();
        return SYSTEM;
    }

    public static UserContext getThreadUserContext() {
        UserContext context = THREAD.get();
        return context != null ? context : getSystemUserContext();
    }

    /** Sets the thread's context and returns the one it had (null when none). */
    public static UserContext setThreadUserContext(UserContext inUserContext) {
        UserContext prior = THREAD.get();
        THREAD.set(inUserContext);
        return prior;
    }
}
