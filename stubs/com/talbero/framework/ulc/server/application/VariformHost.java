// Stand-in for the platform's screen host. It opens the screens of services-variforms.xml (a controller built from
// the table variform's class and constructor arguments) and keeps the form last opened; its public entry points do
// what a user does: open a screen or a master's child table, list rows, select one, run an action or double click
// it, set a widget, press EXECUTE.
package com.talbero.framework.ulc.server.application;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.command.IEntityCommand;
import com.talbero.framework.presentation.table.IQueryTableModel;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.variforms.Variforms;
import com.talbero.framework.ulc.server.application.controller.AbstractEntityCommand;
import com.talbero.framework.ulc.server.application.controller.form.widget.DefaultVariformChildTableViewController;
import com.talbero.framework.ulc.server.application.controller.table.DefaultVariformTableViewController;
import com.talbero.framework.ulc.server.application.controller.table.TableLocation;
import com.talbero.framework.ulc.server.application.ui.UlcForm;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.server.application.view.table.ULCMetafieldTable;
import com.talbero.framework.ulc.util.ULCFrameworkUtils;
import com.talbero.framework.util.BizFailure;
import com.ulcjava.base.application.ULCComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VariformHost {
    private static IMetafieldFormView OPENED_FORM;
    private static UlcForm OPENED_ULC_FORM;

    public static DefaultVariformTableViewController createController(String inTableVariformId) {
        Variforms.Table table = Variforms.getTable(inTableVariformId);
        Class[] types = new Class[table.getControllerArgs().length];
        Arrays.fill(types, String.class);
        try {
            return (DefaultVariformTableViewController) Class.forName(table.getControllerClassName())
                    .getConstructor(types).newInstance((Object[]) table.getControllerArgs());
        } catch (ReflectiveOperationException e) {
            throw BizFailure.wrap(e);
        }
    }

    /** The screen's controller with its table view configured. */
    public static DefaultVariformTableViewController openScreen(String inTableVariformId) {
        DefaultVariformTableViewController screen = createController(inTableVariformId);
        screen.getTableView();
        return screen;
    }

    /** A child table controller listing the rows of one master entity, as the master's form shows it. */
    public static DefaultVariformChildTableViewController openChildTable(String inTableVariformId, Serializable inMasterPrimaryKey) {
        DefaultVariformChildTableViewController controller = (DefaultVariformChildTableViewController) openScreen(inTableVariformId);
        controller.setMasterPrimaryKey(inMasterPrimaryKey);
        return controller;
    }

    /** The rows as shown, after the table's query has run again. */
    public static List<Object[]> listRows(DefaultVariformTableViewController inScreen) {
        IQueryTableModel model = inScreen.getTableView().getTable().getMetafieldTableModel();
        model.refresh();
        List<Object[]> rows = new ArrayList<>();
        for (int r = 0; r < model.getRowCount(); r++) {
            Object[] row = new Object[model.getColumns().size()];
            for (int c = 0; c < row.length; c++) {
                row[c] = model.getValueAt(r, c);
            }
            rows.add(row);
        }
        return rows;
    }

    public static void selectRow(DefaultVariformTableViewController inScreen, int inRow) {
        inScreen.getTableView().getTable().setSelectedRow(inRow);
    }

    /**
     * Runs a table action on the selected row; the form it opened, or null. A command that says how many rows it
     * works on (one bit per count: 1 none, 2 one, 4 several) does not run for another count, as its button is disabled.
     */
    public static IMetafieldFormView runAction(DefaultVariformTableViewController inScreen, String inUserAction) {
        ULCMetafieldTable table = inScreen.getTableView().getTable();
        int row = table.getSelectedRow();
        Serializable[] keys = row < 0 ? new Serializable[0] : new Serializable[]{table.getMetafieldTableModel().getPrimaryKey(row)};
        IMetafieldFormView before = OPENED_FORM;
        IEntityCommand command = inScreen.getActionCommand(inUserAction);
        if (command instanceof AbstractEntityCommand && (((AbstractEntityCommand) command).getPrimaryKeySupport() & (1 << keys.length)) == 0) {
            command = null;
        }
        if (command != null) {
            command.execute(inScreen.getEntityName(), keys);
        }
        return OPENED_FORM != before ? OPENED_FORM : null;
    }

    /** Runs the action a double click on the selected row runs; the form it opened, or null. */
    public static IMetafieldFormView doubleClick(DefaultVariformTableViewController inScreen) {
        return runAction(inScreen, inScreen.getActionIds(TableLocation.DOUBLE_CLICK).get(0));
    }

    public static void showUlcForm(UlcForm inForm) {
        OPENED_ULC_FORM = inForm;
    }

    public static UlcForm getOpenedUlcForm() {
        return OPENED_ULC_FORM;
    }

    public static void showForm(IMetafieldFormView inForm) {
        OPENED_FORM = inForm;
    }

    /** The form's widget of the field, else a widget of that field shown in the form, else null. */
    public static IFormWidget getWidget(IMetafieldFormView inForm, MetafieldId inFieldId) {
        return widget(inForm.getForm().getFormWidget(inFieldId), inForm.getComponent(), inFieldId);
    }

    /** The form's widget of the field, else a widget of that field shown in the form, else null. */
    public static IFormWidget getWidget(UlcForm inForm, MetafieldId inFieldId) {
        return widget(inForm.getFormWidget(inFieldId), inForm.getComponent(), inFieldId);
    }

    public static void setWidget(IMetafieldFormView inForm, MetafieldId inFieldId, Object inValue) {
        getWidget(inForm, inFieldId).setValue(inValue);
    }

    /** Presses EXECUTE; true when the form saved and closed. */
    public static boolean pressExecute(IMetafieldFormView inForm) {
        inForm.getButton(FrameworkUserActions.EXECUTE).doClick();
        return !inForm.getComponent().getParent().isVisible();
    }

    private static IFormWidget widget(IFormWidget inFormWidget, ULCComponent inFormComponent, MetafieldId inFieldId) {
        return inFormWidget != null ? inFormWidget : findShownWidget(inFormComponent, inFieldId);
    }

    private static IFormWidget findShownWidget(ULCComponent inComponent, MetafieldId inFieldId) {
        ULCComponent found = ULCFrameworkUtils.findFirst(inComponent, c -> c.getClientProperty(AbstractFormWidget.WIDGET_PROPERTY) != null
                && inFieldId.equals(((IFormWidget) c.getClientProperty(AbstractFormWidget.WIDGET_PROPERTY)).getMetafieldId()));
        return found == null ? null : (IFormWidget) found.getClientProperty(AbstractFormWidget.WIDGET_PROPERTY);
    }
}
