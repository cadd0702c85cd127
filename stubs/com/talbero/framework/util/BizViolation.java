// Stand-in for the platform's business rule violation: a property key with parameters, chained to earlier violations.
package com.talbero.framework.util;

import com.talbero.framework.util.internationalization.PropertyKey;

import java.util.Arrays;

public class BizViolation extends Exception {
    private final PropertyKey _propertyKey;
    private final Object[] _parameters;
    private final BizViolation _next;

    protected BizViolation(PropertyKey inKey, BizViolation inNext, Object[] inParameters) {
        super(inKey + (inParameters == null || inParameters.length == 0 ? "" : " " + Arrays.toString(inParameters)));
        _propertyKey = inKey;
        _next = inNext;
        _parameters = inParameters;
    }

    public static BizViolation create(PropertyKey inKey, BizViolation inNext, Object... inParameters) {
        return new BizViolation(inKey, inNext, inParameters);
    }

    public Object[] getParameters() {
        return _parameters;
    }

    /** True when this violation or one chained to it carries the key. */
    public boolean hasKey(PropertyKey inKey) {
        for (BizViolation v = this; v != null; v = v._next) {
            if (v._propertyKey.equals(inKey)) {
                return true;
            }
        }
        return false;
    }
}
