// Stand-in for the platform's child table filled from a custom query: its rows are the query result of
// fetchTableData, fetched again when the master key is set.
package com.talbero.argo.ulc.server.application.controller.table;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.presentation.table.IQueryTableModel;
import com.talbero.framework.presentation.table.QueryTableModel;

public abstract class AbstractCustomQueryResultChildTableViewController extends ArgoDefaultVariformChildTableViewController {
    protected final String _entityName;

    public AbstractCustomQueryResultChildTableViewController(String inTableVariformId, MetafieldId inMasterRefFieldId, String inEntityName) {
        super(inTableVariformId, null, inMasterRefFieldId);
        _entityName = inEntityName;
    }

    protected IQueryTableModel createTableModel(MetafieldIdList inColumns) {
        return new QueryTableModel(inColumns, () -> fetchTableData().getQueryResult());
    }

    protected abstract BizResponse fetchTableData();
}
