/*
 * Shows the event history of a master entity in a child table. The rows come from the business
 * request argGetEventHistory, which carries the master key, the entity name and the viewable
 * fields. Double-click, the context menu and the drop-down button open an event inspector on the
 * selected row, in place of the update action on double-click. Create opens variform SRV022 for
 * the base entity, and setMasterPrimaryKey keeps that command's base entity key current once the
 * command exists. Both filter-search factories return null.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.ArgoBizMetafield;
import com.talbero.argo.ArgoPropertyKeys;
import com.talbero.argo.presentation.util.ArgoUserActions;
import com.talbero.argo.ulc.server.application.controller.form.ServiceEventInspectorFormViewController;
import com.talbero.argo.ulc.server.application.controller.table.AbstractCustomQueryResultChildTableViewController;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.BizRequest;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.presentation.command.IEntityCommand;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.ulc.server.application.controller.AbstractEntityCommand;
import com.talbero.framework.ulc.server.application.controller.table.TableActionDescription;
import com.talbero.framework.ulc.server.application.controller.table.TableLocation;
import com.talbero.framework.ulc.server.application.view.table.IMetafieldTableView;
import com.talbero.framework.ulc.server.application.view.table.ULCMetafieldTable;
import com.talbero.framework.ulc.server.context.UlcRequestContext;
import com.talbero.framework.ulc.server.context.UlcRequestContextFactory;
import com.talbero.framework.util.ValueObject;

import java.io.Serializable;

public class EventHistoryChildTableViewController extends AbstractCustomQueryResultChildTableViewController {

  /**
   * Kept so setMasterPrimaryKey can update its key attribute; it is null until createCreateCommand
   * runs.
   */
  protected VariformUiCommand _createCommand;

  public EventHistoryChildTableViewController(String inTableVariformId, MetafieldId inMasterRefFieldId,
                                              String inEntityName) {
    super(inTableVariformId, inMasterRefFieldId, inEntityName);
  }

  /**
   * Converts the master reference field id string to a MetafieldId before calling the base
   * constructor.
   */
  public EventHistoryChildTableViewController(String inTableVariformId, String inMasterRefFieldId, String inEntityName) {
        super(inTableVariformId, MetafieldIdFactory.valueOf(inMasterRefFieldId), inEntityName);
      }


  @Override
  protected void configureTableView(IMetafieldTableView inTableView) {
    super.configureTableView(inTableView);

    final ULCMetafieldTable table = inTableView.getTable();

    // The three places where the show-details action appears.
    TableLocation detailsLocations  = new TableLocation.TableLocationList()
          .add(TableLocation.CONTEXT_MENU)
          .add(TableLocation.DROP_DOWN_BUTTON_PANE)
          .add(TableLocation.DOUBLE_CLICK);

    // Removing the update binding leaves double-click to run show details alone.
    removeActionElement(FrameworkUserActions.UPDATE, TableLocation.DOUBLE_CLICK);

    TableActionDescription showDetails = new TableActionDescription();
    showDetails.setName(ArgoPropertyKeys.SHOW_DETAILS.getKey());
    showDetails.setText(ArgoPropertyKeys.SHOW_DETAILS);

    // The command ignores the entity name and keys it is given, and reads the selected row
    // straight from the table.
    addActionElement(FrameworkUserActions.SELECT_ACTION,
        ArgoUserActions.ARG_SHOW_EVENT_DETAILS,
        showDetails,
        detailsLocations, new AbstractEntityCommand() {
          public void execute(String inEntityName, Serializable[] inPrimaryKeys) {
            openEventInspector(table);
          }

          public int getPrimaryKeySupport() {
            return 2;
          }
        });
    // Sets the show-details entry apart in the context menu.
    addSeparator(ArgoUserActions.ARG_SHOW_EVENT_DETAILS, TableLocation.CONTEXT_MENU);
  }

  protected IEntityCommand createCreateCommand(String inFormId, IMetafieldTableView inTableView) {
    // Each call makes and stores a new command. The base entity key is not set here; only
    // setMasterPrimaryKey sets it, and only once this command exists.
    _createCommand = new VariformUiCommand("SRV022");
    _createCommand.setAttribute("baseEntityName", _entityName);
    _createCommand.setAttribute("formAction", FormAction.CREATE);
    _createCommand.setAttribute("enable", "zeroOrMoreSources");
    return _createCommand;
  }

    @Override
    public void setMasterPrimaryKey(Serializable inMasterPrimaryKey) {
      // The base class stores the key first, so _masterPrimaryKey holds the new value when it is
      // wrapped in a one-element array for the create command.
      super.setMasterPrimaryKey(inMasterPrimaryKey);
      if (_createCommand != null) {
        Serializable[] primaryKeys = {_masterPrimaryKey};
        _createCommand.setAttribute("baseEntityGkey", primaryKeys);
      }
    }

    protected void openEventInspector(ULCMetafieldTable inTable) {
    
      // The complete value object of the selected row, not just its visible columns, is handed to
      // the inspector.
      int selectedRow = inTable.getSelectedRow();
      ValueObject vao = (ValueObject) inTable.getMetafieldTableModel().getCompleteValues(selectedRow);
      ServiceEventInspectorFormViewController inspector = new ServiceEventInspectorFormViewController(vao);
      // the value object comes from the selected row, not from an input command
      inspector.showEvent();
    }


  protected BizResponse fetchTableData() {

      // The query runs again on every fetch, with the user context of the current request.
      UlcRequestContext requestContext = UlcRequestContextFactory.currentUlcRequestContext();

      BizRequest req = new BizRequest(requestContext.getUserContext());
      req.setParameter(ArgoBizMetafield.EVENT_AFFECTED_ENTITY_KEY.getFieldId(), _masterPrimaryKey);
      req.setParameter(ArgoBizMetafield.EVENT_AFFECTED_ENTITY_CLASS.getFieldId(), _entityName);
      // The table's viewable fields are sent along so the request names exactly the columns this
      // table shows.
      MetafieldIdList fieldList = getTable().getViewableFields(requestContext);
      req.setParameter(ArgoBizMetafield.EVENT_VIEWABLE_FIELDS.getFieldId(), fieldList);
      return CrudDelegate.executeBizRequest(req, "argGetEventHistory");
  }

    /**
     * Both filter-search factories return null rather than a command.
     */
    protected IEntityCommand createFilterSearchCommand() {
      return null;
    }

    protected IEntityCommand createGotoFilterSearchCommand() {
      return null;
    }

}
