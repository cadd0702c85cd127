// Stand-in for the platform's query table model: runs the base query over the store, orders the rows and keeps each
// row's column values (an entity as its key) and primary key; cells are shown through the value converter. A model
// over a custom query takes its rows from a source of query results instead.
package com.talbero.framework.presentation.table;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.query.DataQuery;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.query.common.api.SortSequence;
import com.talbero.framework.util.ValueHolder;

import java.io.Serializable;
import java.util.List;
import java.util.function.Supplier;

public class QueryTableModel implements IQueryTableModel {
    private final MetafieldIdList _columns;
    private DomainQuery _baseQuery;
    private SortSequence _orderings;
    private IValueConverter _converter = new DefaultValueConverter();
    private QueryResult _rows = new QueryResult();
    private Supplier<QueryResult> _source;

    public QueryTableModel(MetafieldIdList inColumns, DataQuery inBaseQuery) {
        _columns = inColumns;
        replaceBaseQuery(inBaseQuery);
    }

    /** A model over a source of query results; it has no rows until it is refreshed. */
    public QueryTableModel(MetafieldIdList inColumns, Supplier<QueryResult> inSource) {
        _columns = inColumns;
        _source = inSource;
    }

    public void replaceBaseQuery(DataQuery inQuery) {
        _baseQuery = (DomainQuery) inQuery;
        refresh();
    }

    public void setOrderings(SortSequence inOrderings) {
        _orderings = inOrderings;
        refresh();
    }

    public void setValueConverter(IValueConverter inConverter) {
        _converter = inConverter;
    }

    public void refresh() {
        if (_source != null) {
            _rows = _source.get();
            return;
        }
        List<Entity> found = HibernateApi.getInstance().findEntitiesByDomainQuery(_baseQuery);
        if (_orderings != null) {
            DomainQuery.sort(found, _orderings.getOrderings());
        }
        _rows = HibernateApi.rowsOf(_baseQuery.getEntityName(), found, _columns);
    }

    public MetafieldIdList getColumns() {
        return _columns;
    }

    public int getRowCount() {
        return _rows.getTotalResultCount();
    }

    public Object getValueAt(int inRow, int inColumn) {
        MetafieldId column = _columns.get(inColumn);
        return _converter.convert(_rows.getValue(inRow, column), column, _rows.getValueHolder(inRow));
    }

    public ValueHolder getCompleteValues(int inRow) {
        return _rows.getValueHolder(inRow);
    }

    public Serializable getPrimaryKey(int inRow) {
        return _rows.getPrimaryKey(inRow);
    }
}
