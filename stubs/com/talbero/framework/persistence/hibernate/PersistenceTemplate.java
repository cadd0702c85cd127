// Stand-in for the platform's transaction template: runs the callback with the thread's user context set and
// collects any failure as an error (there is no rollback in the in-memory store).
package com.talbero.framework.persistence.hibernate;

import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.UserContextUtils;
import com.talbero.framework.util.message.MessageCollector;

import org.apache.log4j.Logger;

public class PersistenceTemplate {
    private final UserContext _userContext;

    public PersistenceTemplate(UserContext inUserContext) {
        _userContext = inUserContext;
    }

    public MessageCollector invoke(CarinaPersistenceCallback inCallback) {
        MessageCollector mc = new MessageCollector();
        UserContext prior = UserContextUtils.setThreadUserContext(_userContext);
        try {
            inCallback.doInTransaction();
        } catch (Throwable t) {
            LOGGER.warn("transaction failed: " + t);
            mc.appendError(t);
        } finally {
            UserContextUtils.setThreadUserContext(prior);
        }
        return mc;
    }

    private static final Logger LOGGER = Logger.getLogger(PersistenceTemplate.class);
}
