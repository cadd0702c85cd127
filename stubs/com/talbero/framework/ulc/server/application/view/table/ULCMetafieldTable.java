// Stand-in for the platform's table component: its model and selected row (-1 when none).
package com.talbero.framework.ulc.server.application.view.table;

import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.table.IQueryTableModel;
import com.ulcjava.base.application.ULCComponent;

public class ULCMetafieldTable extends ULCComponent {
    private IQueryTableModel _model;
    private int _selectedRow = -1;

    public IQueryTableModel getMetafieldTableModel() {
        return _model;
    }

    public void setMetafieldTableModel(IQueryTableModel inModel) {
        _model = inModel;
    }

    /** The columns the user sees. */
    public MetafieldIdList getViewableFields(RequestContext inContext) {
        return _model.getColumns();
    }

    public int getSelectedRow() {
        return _selectedRow;
    }

    public void setSelectedRow(int inRow) {
        _selectedRow = inRow;
    }
}
