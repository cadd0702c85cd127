// Stand-in for the platform's query ordering on one field.
package com.talbero.framework.portal;

import com.talbero.framework.metafields.MetafieldId;

import java.io.Serializable;

public class Ordering implements Serializable {
    private final MetafieldId _field;
    private final boolean _ascending;

    private Ordering(MetafieldId inField, boolean inAscending) {
        _field = inField;
        _ascending = inAscending;
    }

    public static Ordering asc(MetafieldId inField) {
        return new Ordering(inField, true);
    }

    public static Ordering desc(MetafieldId inField) {
        return new Ordering(inField, false);
    }

    public MetafieldId getField() {
        return _field;
    }

    public boolean isAscending() {
        return _ascending;
    }
}
