// Stand-in for the platform's serviceable entity: one that events can be recorded on.
package com.talbero.argo.business.api;

import java.util.List;

public interface Serviceable extends LogicalEntity {
    List getGuardians();

    Boolean skipEventRecording();

    void postEventCreation(IEvent inEventCreated);
}
