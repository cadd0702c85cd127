// Stand-in for the platform's stored record of an event posted to the cluster.
package com.talbero.framework.events.handler;

import com.talbero.framework.persistence.Entity;

public class ComponentEvent extends Entity {

    public Long getComevtGkey() {
        return (Long) getPrimaryKey();
    }
}
