// Stand-in for the platform's business request: the user context and named parameters of one biz task call.
package com.talbero.framework.portal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BizRequest implements Serializable {
    private final UserContext _userContext;
    private final Map<String, Object> _parameters = new HashMap<>();

    public BizRequest(UserContext inUserContext) {
        _userContext = inUserContext;
    }

    public UserContext getUserContext() {
        return _userContext;
    }

    public void setParameter(String inName, Object inValue) {
        _parameters.put(inName, inValue);
    }

    public Object getParameter(String inName) {
        return _parameters.get(inName);
    }
}
