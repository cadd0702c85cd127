// Stand-in for the platform's value object: an entity name and its field values in order.
package com.talbero.framework.util;

import com.talbero.framework.metafields.MetafieldId;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ValueObject implements ValueHolder, Serializable {
    private final String _entityName;
    private final Map<MetafieldId, Object> _values = new LinkedHashMap<>();

    public ValueObject(String inEntityName) {
        _entityName = inEntityName;
    }

    public String getEntityName() {
        return _entityName;
    }

    public Object getFieldValue(MetafieldId inFieldId) {
        return _values.get(inFieldId);
    }

    public void setFieldValue(MetafieldId inFieldId, Object inValue) {
        _values.put(inFieldId, inValue);
    }

    public Set<MetafieldId> getFields() {
        return _values.keySet();
    }

    public String toString() {
        return _entityName + _values;
    }
}
