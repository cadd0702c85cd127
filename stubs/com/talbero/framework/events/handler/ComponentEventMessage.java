// Stand-in for the platform's delivery of a cluster event to a component: the event and its parameters.
package com.talbero.framework.events.handler;

import java.io.Serializable;
import java.util.Map;

public class ComponentEventMessage {
    private final ComponentEvent _event;
    private final Map<String, Serializable> _params;

    public ComponentEventMessage(ComponentEvent inEvent, Map<String, Serializable> inParams) {
        _event = inEvent;
        _params = inParams;
    }

    public ComponentEvent getEvent() {
        return _event;
    }

    public Map<String, Serializable> getParams() {
        return _params;
    }
}
