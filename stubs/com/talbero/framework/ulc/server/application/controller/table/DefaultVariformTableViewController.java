// Stand-in for the platform's variform table controller: its table shows the columns of the table variform over
// the rows of createQuery, and it offers the create and update actions, which open the table's form.
package com.talbero.framework.ulc.server.application.controller.table;

import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DataQuery;
import com.talbero.framework.presentation.command.IEntityCommand;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.table.QueryTableModel;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.variforms.Variforms;
import com.talbero.framework.ulc.server.application.controller.form.ShowCreateFormCommand;
import com.talbero.framework.ulc.server.application.controller.form.ShowUpdateFormCommand;
import com.talbero.framework.ulc.server.application.view.table.IMetafieldTableView;
import com.talbero.framework.ulc.server.application.view.table.ULCMetafieldTable;
import com.talbero.framework.ulc.server.context.UlcRequestContextFactory;

import java.util.HashMap;
import java.util.Map;

public class DefaultVariformTableViewController {
    private final String _tableVariformId;
    private final String _formVariformId;
    private final Map<String, IEntityCommand> _actions = new HashMap<>();
    private IMetafieldTableView _tableView;

    public DefaultVariformTableViewController(String inTableVariformId) {
        this(inTableVariformId, null);
    }

    public DefaultVariformTableViewController(String inTableVariformId, String inFormVariformId) {
        _tableVariformId = inTableVariformId;
        _formVariformId = inFormVariformId;
    }

    /** The table view; it is created and configured on first use. */
    public IMetafieldTableView getTableView() {
        if (_tableView == null) {
            ULCMetafieldTable table = new ULCMetafieldTable();
            _tableView = () -> table;
            configureTableView(_tableView);
        }
        return _tableView;
    }

    public String getEntityName() {
        String className = Variforms.getTable(_tableVariformId).getEntityClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /** The command of a table action, or null when the table does not offer it. */
    public IEntityCommand getActionCommand(String inAction) {
        return _actions.get(inAction);
    }

    protected void configureTableView(IMetafieldTableView inTableView) {
        inTableView.getTable().setMetafieldTableModel(
                new QueryTableModel(Variforms.getTable(_tableVariformId).getColumns(), createQuery()));
        _actions.put(FrameworkUserActions.CREATE, createCreateCommand(_formVariformId, inTableView));
        _actions.put(FrameworkUserActions.UPDATE, createUpdateCommand(_formVariformId, inTableView));
    }

    protected DataQuery createQuery() {
        return QueryUtils.createDomainQuery(getEntityName());
    }

    protected IEntityCommand createCreateCommand(String inFormId, IMetafieldTableView inTableView) {
        return inFormId == null ? null : new ShowCreateFormCommand(inFormId);
    }

    protected IEntityCommand createUpdateCommand(String inFormId, IMetafieldTableView inTableView) {
        return inFormId == null ? null : new ShowUpdateFormCommand(inFormId);
    }

    protected RequestContext getRequestContext() {
        return UlcRequestContextFactory.currentUlcRequestContext();
    }
}
