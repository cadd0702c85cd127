/*
 * Stores one row of an auto update rule: the name of a field and the value the rule assigns it.
 * The value is kept as text, so any conversion to the field's type happens outside this class.
 */
package com.talbero.services.business.rules;

import com.talbero.framework.persistence.Entity;

/**
 * A field that an auto update rule sets, with the new value as stored text.
 */
public class AutoUpdateField extends Entity {
    private AutoUpdateRule _autofieldAutoUpdateRule;
    private String _autofieldFieldName;
    private String _autofieldUpdateValue;

    public AutoUpdateRule getAutofieldAutoUpdateRule() {
        return _autofieldAutoUpdateRule;
    }

    public void setAutofieldAutoUpdateRule(AutoUpdateRule inAutofieldAutoUpdateRule) {
        _autofieldAutoUpdateRule = inAutofieldAutoUpdateRule;
    }

    public String getAutofieldFieldName() {
        return _autofieldFieldName;
    }

    public void setAutofieldFieldName(String inAutofieldFieldName) {
        _autofieldFieldName = inAutofieldFieldName;
    }

    /**
     * Plain text; nothing here parses or checks it against the named field.
     */
    public String getAutofieldUpdateValue() {
        return _autofieldUpdateValue;
    }

    public void setAutofieldUpdateValue(String inAutofieldUpdateValue) {
        _autofieldUpdateValue = inAutofieldUpdateValue;
    }
}
