// Stand-in for the platform's stored record of an event posted to the cluster.
package com.talbero.framework.events.handler;

import com.talbero.framework.events.cluster.ClusterableEvents;
import com.talbero.framework.persistence.Entity;

public class ComponentEvent extends Entity {
    private ClusterableEvents _comevtEventType;

    public Long getComevtGkey() {
        return (Long) getPrimaryKey();
    }

    public void setComevtEventType(ClusterableEvents inComevtEventType) {
        _comevtEventType = inComevtEventType;
    }
}
