// Stand-in for the platform's context helpers.
package com.talbero.argo;

import com.talbero.argo.business.atoms.ScopeEnum;
import com.talbero.argo.business.model.Facility;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.UserContextUtils;
import com.talbero.framework.util.scope.ScopeCoordinates;

import java.io.Serializable;

public class ContextHelper {

    public static UserContext getThreadUserContext() {
        return UserContextUtils.getThreadUserContext();
    }

    /** The facility the thread's user context is scoped to, or null. */
    public static Facility getThreadFacility() {
        ScopeCoordinates scope = getThreadUserContext().getScopeCoordinate();
        return scope == null ? null : (Facility) HibernateApi.getInstance().get(Facility.class, scope.getFacilityGkey());
    }

    /** A system user context scoped to the given facility (the only scope level the host has). */
    public static UserContext getSystemUserContextForScope(ScopeEnum inScopeLevel, Serializable inScopeKey) {
        return new UserContext(UserContextUtils.getSystemUserContext().getUserId(), new ScopeCoordinates(inScopeKey));
    }
}
