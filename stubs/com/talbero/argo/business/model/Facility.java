// Stand-in for the platform's facility entity (host reference data). The host boots one complex and facility and
// scopes its system user context to that facility.
package com.talbero.argo.business.model;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.context.UserContextUtils;
import com.talbero.framework.util.scope.ScopeCoordinates;

public class Facility extends Entity {
    private String _fcyId;
    private Complex _fcyComplex;

    /** Bean factory method of the host's reference scope. */
    public static Facility createReferenceScope(String inFacilityId) {
        Complex complex = new Complex();
        complex.setCpxId("CPX");
        HibernateApi.getInstance().save(complex);
        Facility facility = new Facility();
        facility.setFcyId(inFacilityId);
        facility.setFcyComplex(complex);
        HibernateApi.getInstance().save(facility);
        UserContextUtils.getSystemUserContext().setScopeCoordinate(new ScopeCoordinates(facility.getFcyGkey()));
        return facility;
    }

    public MetafieldId getNaturalKeyField() {
        return MetafieldIdFactory.valueOf("fcyId");
    }

    public Long getFcyGkey() {
        return (Long) getPrimaryKey();
    }

    public String getFcyId() {
        return _fcyId;
    }

    public void setFcyId(String inFcyId) {
        _fcyId = inFcyId;
    }

    public Complex getFcyComplex() {
        return _fcyComplex;
    }

    public void setFcyComplex(Complex inFcyComplex) {
        _fcyComplex = inFcyComplex;
    }
}
