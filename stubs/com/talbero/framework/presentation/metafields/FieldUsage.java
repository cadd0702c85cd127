// Stand-in for the platform's field usage: whether a field must have a value.
package com.talbero.framework.presentation.metafields;

public class FieldUsage {
    private final boolean _required;

    public FieldUsage(boolean inRequired) {
        _required = inRequired;
    }

    public boolean isRequired() {
        return _required;
    }
}
