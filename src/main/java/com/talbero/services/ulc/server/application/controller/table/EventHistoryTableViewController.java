/*
 * Adds a show-details action to an event history table and opens an inspector form for the event
 * in the selected row. configureTableView registers the action, and its command calls
 * openEventInspector, which reads the selected row's primary key. It then fetches that event
 * through the "srvGetAnEvent" biz request and passes the first result row to
 * ServiceEventInspectorFormViewController. A private command class opens a record-event panel with
 * an empty key array. The filter search command is the superclass's, while the goto filter search
 * command is replaced by null.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.ArgoPropertyKeys;
import com.talbero.argo.presentation.util.ArgoUserActions;
import com.talbero.argo.ulc.server.application.controller.form.ServiceEventInspectorFormViewController;
import com.talbero.argo.ulc.server.application.controller.form.SimpleEntityRecordEventPanelController;
import com.talbero.argo.ulc.server.application.controller.table.ArgoDefaultVariformTableViewController;
import com.talbero.framework.portal.BizRequest;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.presentation.command.IEntityCommand;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.ulc.server.application.controller.AbstractEntityCommand;
import com.talbero.framework.ulc.server.application.controller.table.TableActionDescription;
import com.talbero.framework.ulc.server.application.controller.table.TableLocation;
import com.talbero.framework.ulc.server.application.view.table.IMetafieldTableView;
import com.talbero.framework.ulc.server.application.view.table.ULCMetafieldTable;
import com.talbero.framework.util.ValueHolder;
import com.talbero.services.ServicesField;

import java.io.Serializable;

public class EventHistoryTableViewController extends ArgoDefaultVariformTableViewController {

	public EventHistoryTableViewController(String inTableVariformId) {
		super(inTableVariformId);
	}

	protected void configureTableView(IMetafieldTableView inTableView) {

		super.configureTableView(inTableView);

		final ULCMetafieldTable table = inTableView.getTable();
		// The one action is reachable in three places: the context menu, the drop-down button pane
		// and a double click on a row.
		TableLocation detailsLocations = new TableLocation.TableLocationList()
				.add(TableLocation.CONTEXT_MENU)
				.add(TableLocation.DROP_DOWN_BUTTON_PANE)
				.add(TableLocation.DOUBLE_CLICK);
		TableActionDescription showDetails = new TableActionDescription();
		// The name is the property key's string form, while the displayed text is set from the key
		// object itself.
		showDetails.setName(ArgoPropertyKeys.SHOW_DETAILS.getKey());
		showDetails.setText(ArgoPropertyKeys.SHOW_DETAILS);
		// The anonymous command ignores the entity name and keys it is given and reads the
		// selection from the table captured above, so it acts on whatever row is selected when it
		// runs.
		addActionElement(FrameworkUserActions.SELECT_ACTION, ArgoUserActions.ARG_SHOW_EVENT_DETAILS, showDetails, detailsLocations,
				new AbstractEntityCommand() {
					public void execute(String inEntityName, Serializable[] inPrimaryKeys) {
						openEventInspector(table);
					}
					public int getPrimaryKeySupport() {
						return 2;
					}
				});
		// The separator follows the action in the context menu only, not in the drop-down pane.
		addSeparator(ArgoUserActions.ARG_SHOW_EVENT_DETAILS, TableLocation.CONTEXT_MENU);

	}

	protected void openEventInspector(ULCMetafieldTable inTable) {
		// Only the single row index returned here is used, so one event is inspected per
		// invocation.
		int selectedRow = inTable.getSelectedRow();
		Serializable selectedPk = inTable.getMetafieldTableModel().getPrimaryKey(selectedRow);

		// The request carries the current user's context, and the selected key is passed under the
		// event gkey field id.
		BizRequest req = new BizRequest( getRequestContext().getUserContext() );
   	req.setParameter(ServicesField.EVNT_GKEY.getFieldId(), selectedPk);
      BizResponse response = CrudDelegate.executeBizRequest(req, "srvGetAnEvent");
      QueryResult queryResult = response.getQueryResult();

		//Create an entity object value holder to pass into the form
      ValueHolder valueHolder = queryResult.getValueHolder(0);

		// The inspector is built from the fetched values and shown at once; no reference to it is
		// kept here.
		ServiceEventInspectorFormViewController inspector = new ServiceEventInspectorFormViewController(valueHolder);
		inspector.showEvent();

	}

	protected void showRecordEventTypePanel(Serializable[] inGkeys, ULCMetafieldTable inTable) {
		// The panel controller gets the given keys and a null second argument, and its panel is
		// made visible directly.
		SimpleEntityRecordEventPanelController recordEventController = new SimpleEntityRecordEventPanelController(inGkeys, null);
		recordEventController.getPanel().getComponent().setVisible(true);
	}

	/**
	 * Only delegates to the superclass, so filter search behaves as in the base table controller.
	 */
	@Override
	protected IEntityCommand createFilterSearchCommand() {
		return super.createFilterSearchCommand();
	}

	/**
	 * Returns null in place of a goto filter search command.
	 */
	protected IEntityCommand createGotoFilterSearchCommand() {
		return null;
	}


	/**
	 * Command whose execute ignores its arguments and always passes an empty key array, with the
	 * current table, to showRecordEventTypePanel.
	 */
	private class AddRecordEventCommand extends AbstractEntityCommand {
		public void execute(String inEntityName, Serializable[] inPrimaryKeys) {
			Serializable[] primaryKeys = new Serializable[0];
			ULCMetafieldTable table = getTableView().getTable();
			showRecordEventTypePanel(primaryKeys, table);
		}

		public int getPrimaryKeySupport() {
			return 7;
		}
	}

}
