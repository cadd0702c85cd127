/*
 * Lays out record event fields inside the form's grid named fieldUpdatesPanelGrid, in two columns
 * of sub panels, and clears them on request. doPreCompose registers the form with a
 * RecordEventFormController, which then drives addComponentsToConfiguredPanel and
 * clearConfiguredPanelWidgets. Both methods start by resolving and caching the grid in
 * _configuredPane. Unlike DefaultConfigurableUlcForm, this form adds no value listeners and uses a
 * fixed width of 355.
 */
package com.talbero.services.ulc.server.application.view.form;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.ulc.server.application.ui.UlcForm;
import com.talbero.framework.ulc.server.application.view.panel.MultipleFieldLayoutPanel;
import com.talbero.framework.ulc.util.ULCFrameworkUtils;
import com.talbero.framework.util.BizFailure;
import com.talbero.services.presentation.controller.RecordEventFormController;
import com.ulcjava.base.application.ULCBoxPane;
import com.ulcjava.base.application.ULCContainer;
import com.ulcjava.base.application.ULCFiller;
import com.ulcjava.base.application.util.Dimension;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RecordEventUlcForm helps to display the configurable fields on Record events
 */
public class RecordEventUlcForm extends UlcForm implements IRecordEventUiProcessor {

    /**
     * {@inheritDoc}
     */
    @Override
    public void doPreCompose() {
        super.doPreCompose();
        // Only a RecordEventFormController receives this form as its processor; with any other
        // controller, nothing is registered.
        if (getFormController() instanceof RecordEventFormController) {
            ((RecordEventFormController) getFormController()).setRecordEventUiProcessor(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addComponentsToConfiguredPanel(List<ICarinaWidget> inCarinaWidgetList) {
        // Throws a BizFailure before any pane is built if the grid is missing or is not a
        // container.
        initConfiguredPanelGridIfNeeded();
        // columns should be atleast 2
        int columnCount = 2;
        ULCBoxPane mainPane = new ULCBoxPane(columnCount, 0, HSPACE, VSPACE);
        mainPane.setPreferredSize(getPreferredDynamicPanelDimension());
        Map<MetafieldId, ICarinaWidget> metafieldWidgetMap = getMetafieldWidgetMap(inCarinaWidgetList);
        MultipleFieldLayoutPanel subPanel = new MultipleFieldLayoutPanel(metafieldWidgetMap);
        int count = 0;
        int i = 0;
        for (ICarinaWidget carinaWidget : inCarinaWidgetList) {
            // Splits at the 11th and 22nd field. For example, 15 fields give sub panels of 11 and
            // 4 side by side. Widgets from index 22 on all stay in the third panel, which wraps to
            // a second row.
            if (i == DYNAMIC_FIELDS_PER_COLUMN_COUNT || i == DYNAMIC_FIELDS_PER_COLUMN_COUNT * 2) {
                mainPane.add(ULCBoxPane.BOX_EXPAND_TOP, subPanel.getComponent());
                subPanel = new MultipleFieldLayoutPanel(metafieldWidgetMap);
                count++;
            }
            subPanel.addFieldAndLabel(carinaWidget.getMetafieldId());
            i++;
        }
        // The last sub panel is added unconditionally, so an empty list still yields one empty
        // panel plus a filler.
        mainPane.add(ULCBoxPane.BOX_EXPAND_TOP, subPanel.getComponent());
        count++;

        // Pads the first row with fillers to columnCount cells.
        while (count < columnCount) {
            mainPane.add(ULCBoxPane.BOX_EXPAND_EXPAND, new ULCFiller());
            count++;
        }
        // This filler spans columnCount cells and absorbs the remaining space under the columns.
        mainPane.add(columnCount, ULCBoxPane.BOX_EXPAND_EXPAND, new ULCFiller());
        // The built pane is appended to the cached grid, and earlier content stays unless
        // clearConfiguredPanelWidgets has emptied it.
        _configuredPane.add(mainPane);
    }

    /**
     * Gets metafield widget map
     */
    private Map<MetafieldId, ICarinaWidget> getMetafieldWidgetMap(
            List<ICarinaWidget> inCarinaWidgetList) {

        Map<MetafieldId, ICarinaWidget> metafieldIdICarinaWidgetMap =
                new LinkedHashMap<MetafieldId, ICarinaWidget>();

        for (ICarinaWidget carinaWidget : inCarinaWidgetList) {
            // Order follows the list; a repeated metafield id keeps its first position but maps to
            // the last widget.
            metafieldIdICarinaWidgetMap.put(carinaWidget.getMetafieldId(), carinaWidget);
        }
        return metafieldIdICarinaWidgetMap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearConfiguredPanelWidgets() {
        initConfiguredPanelGridIfNeeded();
        _configuredPane.removeAll();
    }

    /**
     * Gets preferred dynamic panel dimension
     */
    private Dimension getPreferredDynamicPanelDimension() {
        // Only the height can be changed; the width is fixed at 355.
        return new Dimension(355, getConfigurablePaneHeight());
    }

    /**
     * Inits configured panel grid if needed
     */
    private void initConfiguredPanelGridIfNeeded() {
        // Looks the grid up once and caches it. A wrongly typed child and a missing child both end
        // in a BizFailure, so after this method _configuredPane is non-null.
        if (_configuredPane == null) {
            try {
                _configuredPane = (ULCContainer) ULCFrameworkUtils.getFirstChildByName(getComponent(), FIELD_UPDATES_PANEL_GRID);
            } catch (ClassCastException e) {
                throw BizFailure.create("The component with id 'fieldUpdatesPanelGrid' found in the form is not a grid");
            }
            if (_configuredPane == null){
                throw BizFailure.create("No grid with id 'fieldUpdatesPanelGrid' found in the form");
            }
        }
    }

    public int getConfigurablePaneHeight() {
        return _configurablePaneHeight;
    }

    public void setConfigurablePaneHeight(int inConfigurablePaneHeight) {
        _configurablePaneHeight = inConfigurablePaneHeight;
    }

    /**
     * The height read by getPreferredDynamicPanelDimension is 310 unless it is changed through
     * setConfigurablePaneHeight.
     */
    private int _configurablePaneHeight = 310;
    private static final int HSPACE = 20;
    private static final int VSPACE = 5;
    private static final int DYNAMIC_FIELDS_PER_COLUMN_COUNT = 11;
    private ULCContainer _configuredPane;
    public static final String FIELD_UPDATES_PANEL_GRID = "fieldUpdatesPanelGrid";
}
