// Stand-in for the platform's base of a component that the cluster event bus hands events of one kind to.
package com.talbero.framework.events.cluster;

import com.talbero.framework.events.handler.ComponentEventMessage;
import com.talbero.framework.util.message.MessageCollector;

public abstract class AbstractClusterableComponent {
    private final ClusterableEvents _eventTypeId;

    protected AbstractClusterableComponent(ClusterableEvents inEventTypeId) {
        _eventTypeId = inEventTypeId;
    }

    public ClusterableEvents getEventTypeId() {
        return _eventTypeId;
    }

    public abstract void onEvent(ComponentEventMessage inEventMsg, MessageCollector inOutMc);
}
