// Stand-in for the platform's scope coordinates; the host's reference scope is one facility.
package com.talbero.framework.util.scope;

import java.io.Serializable;

public class ScopeCoordinates implements Serializable {
    private final Serializable _facilityGkey;

    public ScopeCoordinates(Serializable inFacilityGkey) {
        _facilityGkey = inFacilityGkey;
    }

    public Serializable getFacilityGkey() {
        return _facilityGkey;
    }
}
