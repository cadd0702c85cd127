// Stand-in for the platform's variform table controller: its table shows the columns of the table variform over
// the rows of createQuery, and it offers the create and update actions, which open the table's form. Actions are
// offered at table locations; a double click runs the first action of DOUBLE_CLICK (update, unless removed).
package com.talbero.framework.ulc.server.application.controller.table;

import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DataQuery;
import com.talbero.framework.presentation.command.IEntityCommand;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.table.IQueryTableModel;
import com.talbero.framework.presentation.table.QueryTableModel;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.variforms.Variforms;
import com.talbero.framework.ulc.server.application.controller.form.ShowCreateFormCommand;
import com.talbero.framework.ulc.server.application.controller.form.ShowUpdateFormCommand;
import com.talbero.framework.ulc.server.application.view.table.IMetafieldTableView;
import com.talbero.framework.ulc.server.application.view.table.ULCMetafieldTable;
import com.talbero.framework.ulc.server.context.UlcRequestContextFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultVariformTableViewController {
    private final String _tableVariformId;
    private final String _formVariformId;
    public static final String SEPARATOR = "-";
    private final Map<String, IEntityCommand> _actions = new HashMap<>();
    private final Map<TableLocation, List<String>> _locations = new HashMap<>();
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
        inTableView.getTable().setMetafieldTableModel(createTableModel(Variforms.getTable(_tableVariformId).getColumns()));
        _actions.put(FrameworkUserActions.CREATE, createCreateCommand(_formVariformId, inTableView));
        IEntityCommand updateCommand = createUpdateCommand(_formVariformId, inTableView);
        if (updateCommand != null) {
            _actions.put(FrameworkUserActions.UPDATE, updateCommand);
            getActionIds(TableLocation.DOUBLE_CLICK).add(FrameworkUserActions.UPDATE);
        }
    }

    public ULCMetafieldTable getTable() {
        return getTableView().getTable();
    }

    /** The action ids offered at a single location, in order (SEPARATOR between groups). */
    public List<String> getActionIds(TableLocation inLocation) {
        return _locations.computeIfAbsent(inLocation, l -> new ArrayList<>());
    }

    public void addActionElement(String inUserAction, String inActionId, TableActionDescription inDescription, TableLocation inLocations,
                                 IEntityCommand inCommand) {
        _actions.put(inActionId, inCommand);
        for (TableLocation location : inLocations.getLocations()) {
            getActionIds(location).add(inActionId);
        }
    }

    public void removeActionElement(String inActionId, TableLocation inLocation) {
        getActionIds(inLocation).remove(inActionId);
    }

    public void addSeparator(String inActionId, TableLocation inLocation) {
        List<String> ids = getActionIds(inLocation);
        ids.add(ids.indexOf(inActionId) + 1, SEPARATOR);
    }

    protected IEntityCommand createFilterSearchCommand() {
        return null;
    }

    /** The table's rows: those of its base query. */
    protected IQueryTableModel createTableModel(MetafieldIdList inColumns) {
        return new QueryTableModel(inColumns, createQuery());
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
