// Stand-in for the platform's user context: who runs the request, in which scope and locale.
package com.talbero.framework.portal;

import com.talbero.framework.util.scope.ScopeCoordinates;

import java.io.Serializable;
import java.util.Locale;

public class UserContext implements Serializable {
    private final String _userId;
    private ScopeCoordinates _scopeCoordinate;
    private boolean _covertAccess;

    public UserContext(String inUserId, ScopeCoordinates inScopeCoordinate) {
        _userId = inUserId;
        _scopeCoordinate = inScopeCoordinate;
    }

    public String getUserId() {
        return _userId;
    }

    public ScopeCoordinates getScopeCoordinate() {
        return _scopeCoordinate;
    }

    public void setScopeCoordinate(ScopeCoordinates inScopeCoordinate) {
        _scopeCoordinate = inScopeCoordinate;
    }

    /** Whether the user may see covert holds. */
    public boolean isCovertAccess() {
        return _covertAccess;
    }

    public void setCovertAccess(boolean inCovertAccess) {
        _covertAccess = inCovertAccess;
    }

    public Locale getUserLocale() {
        return Locale.US;
    }
}
