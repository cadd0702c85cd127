// Stand-in for the platform's MBean registry (bean "mbeanRegistry"): registers standard MBeans with the JVM's
// MBean server.
package com.talbero.framework.health.mbean;

import com.talbero.framework.util.BizFailure;

import java.lang.management.ManagementFactory;
import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class MBeanRegistry {
    private final MBeanServer _server = ManagementFactory.getPlatformMBeanServer();

    /** Replaces any MBean of that name. */
    public void register(String inObjectName, Object inMBean) {
        try {
            unregister(inObjectName);
            _server.registerMBean(inMBean, new ObjectName(inObjectName));
        } catch (JMException e) {
            throw BizFailure.wrap(e);
        }
    }

    public void unregister(String inObjectName) {
        try {
            if (isRegistered(inObjectName)) {
                _server.unregisterMBean(new ObjectName(inObjectName));
            }
        } catch (JMException e) {
            throw BizFailure.wrap(e);
        }
    }

    public boolean isRegistered(String inObjectName) {
        try {
            return _server.isRegistered(new ObjectName(inObjectName));
        } catch (JMException e) {
            throw BizFailure.wrap(e);
        }
    }
}
