// Stand-in for the platform's child table widget: shows the child controller's table; its value is the master key,
// which the child table lists its rows by.
package com.talbero.framework.ulc.server.application.view.form.widget;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.metafields.FieldUsage;
import com.talbero.framework.ulc.server.application.controller.form.widget.DefaultVariformChildTableViewController;

import java.io.Serializable;

public class ChildFormWidget extends AbstractFormWidget {
    private final DefaultVariformChildTableViewController _childPanelController;

    public ChildFormWidget(MetafieldId inMetafieldId, DefaultVariformChildTableViewController inChildPanelController) {
        super(inMetafieldId, new FieldUsage(false), inChildPanelController.getTableView().getTable());
        _childPanelController = inChildPanelController;
    }

    public DefaultVariformChildTableViewController getChildPanelController() {
        return _childPanelController;
    }

    public void setValue(Object inValue) {
        super.setValue(inValue);
        _childPanelController.setMasterPrimaryKey((Serializable) inValue);
    }

    public void accept(AbstractFormWidgetVisitor inVisitor) {
        inVisitor.visit(this);
    }
}
