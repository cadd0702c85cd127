/*
 * Base layout that lists the given fields with labels in one panel and, when child table ids were
 * given, places the table widgets found in the form in a one-row box beneath it. Subclasses supply
 * only the two id arrays through the constructor. safeLayout receives the form's widgets keyed by
 * metafield id and returns the assembled component.
 */
package com.talbero.services.ulc.server.application.view.form;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.ulc.server.application.view.form.NullSafeLayoutStrategy;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.server.application.view.panel.ComponentWrapperLayoutPanel;
import com.talbero.framework.ulc.server.application.view.panel.MultipleFieldLayoutPanel;
import com.talbero.framework.ulc.server.application.view.panel.TopBottomLayoutPanel;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;
import com.ulcjava.base.application.ULCBoxPane;
import com.ulcjava.base.application.ULCComponent;

import java.util.Map;

/**
 * Lays out the fields, label beside widget, and below them the child tables side by side, each titled with its
 * field's label. Fields and tables the form lacks are left out.
 */
public abstract class FieldsAndTablesLayoutStrategy extends NullSafeLayoutStrategy {

    protected FieldsAndTablesLayoutStrategy(MetafieldId[] inFields, MetafieldId... inChildTables) {
        _fields = inFields;
        _childTables = inChildTables;
    }

    protected ULCComponent safeLayout(Map inOrderedFormWidgets) {
        MultipleFieldLayoutPanel fieldPanel = new MultipleFieldLayoutPanel(inOrderedFormWidgets);
        for (MetafieldId field : _fields) {
            fieldPanel.addFieldAndLabel(field);
        }
        // With no child tables, the field panel is returned on its own without the top and bottom
        // wrapper.
        if (_childTables.length == 0) {
            return fieldPanel.getComponent();
        }
        // The box gets one column for every child table id, including ids the form lacks, in one
        // row.
        ULCBoxPane tablePane = new ULCBoxPane(_childTables.length, 1);
        for (MetafieldId childTable : _childTables) {
            IFormWidget widget = (IFormWidget) inOrderedFormWidgets.get(childTable);
            // A table id with no widget in the map is skipped rather than failing the layout.
            if (widget != null) {
                ComponentWrapperLayoutPanel tablePanel = new ComponentWrapperLayoutPanel(widget.getComponent());
                // The title is built from the label's displayed text, so the table is titled with
                // whatever its label reads.
                tablePanel.setTitle(PropertyKeyFactory.valueOf(widget.getLabel().getText()));
                tablePane.add(ULCBoxPane.BOX_EXPAND_EXPAND, tablePanel.getComponent());
            }
        }
        TopBottomLayoutPanel panel = new TopBottomLayoutPanel();
        panel.setTopPanel(fieldPanel);
        panel.setBottomPanel(new ComponentWrapperLayoutPanel(tablePane));
        return panel.getComponent();
    }

    private final MetafieldId[] _fields;
    private final MetafieldId[] _childTables;
}
