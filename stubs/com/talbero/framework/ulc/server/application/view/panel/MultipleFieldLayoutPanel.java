// Stand-in for the platform's field panel: label and widget in two columns, one field a row; a field the form
// lacks is skipped.
package com.talbero.framework.ulc.server.application.view.panel;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.ulcjava.base.application.ULCBoxPane;

import java.util.Map;

public class MultipleFieldLayoutPanel extends AbstractLayoutPanel {
    private final Map _widgets;

    public MultipleFieldLayoutPanel(Map inWidgets) {
        super(2, 0);
        _widgets = inWidgets;
    }

    public void addFieldAndLabel(MetafieldId inFieldId) {
        IFormWidget widget = (IFormWidget) _widgets.get(inFieldId);
        if (widget != null) {
            _pane.add(ULCBoxPane.BOX_LEFT_CENTER, widget.getLabel());
            _pane.add(ULCBoxPane.BOX_EXPAND_CENTER, widget.getComponent());
        }
    }
}
