// Stand-in for the platform's query-backed table model.
package com.talbero.framework.presentation.table;

import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.query.DataQuery;
import com.talbero.framework.query.common.api.SortSequence;
import com.talbero.framework.util.ValueHolder;

import java.io.Serializable;

public interface IQueryTableModel {
    void replaceBaseQuery(DataQuery inQuery);

    void setOrderings(SortSequence inOrderings);

    void setValueConverter(IValueConverter inConverter);

    /** Runs the base query again. */
    void refresh();

    MetafieldIdList getColumns();

    int getRowCount();

    /** The shown (converted) value of a cell. */
    Object getValueAt(int inRow, int inColumn);

    /** All stored values of a row; entity values as their keys. */
    ValueHolder getCompleteValues(int inRow);

    Serializable getPrimaryKey(int inRow);
}
