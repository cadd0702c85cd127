// Stand-in for the platform's ordered set of field changes, one per field.
package com.talbero.framework.portal;

import com.talbero.framework.metafields.MetafieldId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FieldChanges implements Serializable {
    private final Map<MetafieldId, FieldChange> _changes = new LinkedHashMap<>();

    public void setFieldChange(FieldChange inChange) {
        _changes.put(inChange.getMetafieldId(), inChange);
    }

    public void setFieldChange(MetafieldId inMetafieldId, Object inNewValue) {
        setFieldChange(new FieldChange(inMetafieldId, inNewValue));
    }

    public FieldChange getFieldChange(MetafieldId inMetafieldId) {
        return _changes.get(inMetafieldId);
    }

    public Iterator<FieldChange> getIterator() {
        return new ArrayList<>(_changes.values()).iterator();
    }

    public String toString() {
        return _changes.values().toString();
    }
}
