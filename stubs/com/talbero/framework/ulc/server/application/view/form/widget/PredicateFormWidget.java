// Stand-in for the platform's filter widget: its value, a ValueHolder of field -> required value, keeps only the
// predicate fields offered; once made non-enableable it stays disabled.
package com.talbero.framework.ulc.server.application.view.form.widget;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.presentation.metafields.FieldUsage;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.ulcjava.base.application.ULCComponent;

public class PredicateFormWidget extends AbstractFormWidget {
    private MetafieldIdList _predicateFields = new MetafieldIdList();
    private boolean _enableable = true;

    public PredicateFormWidget(MetafieldId inMetafieldId, FieldUsage inFieldUsage) {
        super(inMetafieldId, inFieldUsage, new ULCComponent());
    }

    /** The fields the filter may use; the current filter is dropped when asked. */
    public void setPredicateFields(MetafieldIdList inPredicateFields, boolean inClearValue) {
        _predicateFields = inPredicateFields;
        if (inClearValue) {
            setValue(null);
        }
    }

    public MetafieldIdList getPredicateFields() {
        return _predicateFields;
    }

    public void setEnableable(boolean inEnableable) {
        _enableable = inEnableable;
        setEnabled(inEnableable);
    }

    public void setEnabled(boolean inEnabled) {
        super.setEnabled(inEnabled && _enableable);
    }

    public Object getValue() {
        ValueHolder value = (ValueHolder) super.getValue();
        if (value == null) {
            return null;
        }
        ValueObject filter = new ValueObject(value.getEntityName());
        for (MetafieldId field : value.getFields()) {
            if (_predicateFields.contains(field)) {
                filter.setFieldValue(field, value.getFieldValue(field));
            }
        }
        return filter;
    }
}
