// Stand-in for the platform's query result: one value holder per row, with the row's primary key.
package com.talbero.framework.query.common.api;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.util.ValueHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryResult implements Serializable {
    private final List<ValueHolder> _rows = new ArrayList<>();
    private final List<Serializable> _keys = new ArrayList<>();

    public void addRow(Serializable inPrimaryKey, ValueHolder inValues) {
        _keys.add(inPrimaryKey);
        _rows.add(inValues);
    }

    public int getTotalResultCount() {
        return _rows.size();
    }

    public Object getValue(int inRow, MetafieldId inField) {
        return _rows.get(inRow).getFieldValue(inField);
    }

    public ValueHolder getValueHolder(int inRow) {
        return _rows.get(inRow);
    }

    public Serializable getPrimaryKey(int inRow) {
        return _keys.get(inRow);
    }
}
