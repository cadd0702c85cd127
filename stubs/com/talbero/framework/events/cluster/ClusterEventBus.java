// Stand-in for the platform's cluster event bus (bean "clusterEventBus"). The host is one node: a posted event is
// stored and delivered to each registered component of its kind on this node.
package com.talbero.framework.events.cluster;

import com.talbero.framework.events.handler.ComponentEvent;
import com.talbero.framework.events.handler.ComponentEventMessage;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.util.message.MessageCollector;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ClusterEventBus {
    private final Set<AbstractClusterableComponent> _components = new LinkedHashSet<>();

    public synchronized void register(AbstractClusterableComponent inComponent) {
        _components.add(inComponent);
    }

    /** Returns the messages the components left. */
    public synchronized MessageCollector post(ClusterableEvents inEventType, Map<String, Serializable> inParams) {
        ComponentEvent event = new ComponentEvent();
        HibernateApi.getInstance().save(event);
        ComponentEventMessage message = new ComponentEventMessage(event, inParams);
        MessageCollector mc = new MessageCollector();
        for (AbstractClusterableComponent component : _components) {
            if (component.getEventTypeId() == inEventType) {
                component.onEvent(message, mc);
            }
        }
        return mc;
    }
}
