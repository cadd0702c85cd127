// Stand-in for the platform's portal bean lookup; it shares the host's one bean factory.
package com.talbero.framework.portal.context;

import com.talbero.framework.business.Roastery;

public class PortalApplicationContext {
    public static Object getBean(String inName) {
        return Roastery.getBean(inName);
    }
}
