/*
 * Lays out dynamically supplied field widgets inside the form's grid named fieldUpdatesPanelGrid,
 * and clears them again on request. During doPreCompose the form registers itself with a
 * DefaultConfigurableFormController, which can then call addComponentsToConfiguredPanel and
 * clearConfiguredPanelWidgets. Both methods first resolve the grid through
 * initConfiguredPanelGridIfNeeded, which caches it in _configuredPane and fails if it is missing.
 * getMainPane splits the widgets into sub panels, places them in a two-column box pane with
 * fillers, and makes any value change enable the execute button.
 */
package com.talbero.services.ulc.server.application.view.form;

import com.talbero.argo.presentation.controller.DefaultConfigurableFormController;
import com.talbero.argo.presentation.view.IArgoCustomUiProcessor;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.presentation.ui.event.CarinaFormValueEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.ulc.server.application.ui.UlcForm;
import com.talbero.framework.ulc.server.application.view.panel.MultipleFieldLayoutPanel;
import com.talbero.framework.ulc.util.ULCFrameworkUtils;
import com.talbero.framework.util.BizFailure;
import com.ulcjava.base.application.ULCBoxPane;
import com.ulcjava.base.application.ULCContainer;
import com.ulcjava.base.application.ULCFiller;
import com.ulcjava.base.application.util.Dimension;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class DefaultConfigurableUlcForm provides facility to add dynamic elements.
 * <p>
 * The configurable fields are laid out in the form's grid with id "fieldUpdatesPanelGrid".
 */
public abstract class DefaultConfigurableUlcForm extends UlcForm implements IArgoCustomUiProcessor {

    protected static final int HSPACE = 20;
    protected static final int VSPACE = 5;

    /**
     * {@inheritDoc}
     */
    @Override
    public void doPreCompose() {
        // The superclass step runs first, and only a controller of the configurable type gets this
        // form as its processor.
        super.doPreCompose();
        if (getFormController() instanceof DefaultConfigurableFormController) {
            ((DefaultConfigurableFormController) getFormController()).setCustomUiProcessor(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addComponentsToConfiguredPanel(List<ICarinaWidget> inCarinaWidgetList) {
        initConfiguredPanelGridIfNeeded();
        getConfiguredPane().add(getMainPane(inCarinaWidgetList));
    }

    /**
     * Gets main pane initialized with list of widgets which are to be added to field updates panel
     */
    public ULCContainer getMainPane(List<ICarinaWidget> inCarinaWidgetList) {
        initConfiguredPanelGridIfNeeded();
        // columns should be atleast 2
        int columnCount = 2;
        // Two columns, with HSPACE and VSPACE as the gaps; each sub panel and filler added below
        // takes the next cell.
        ULCBoxPane mainPane = new ULCBoxPane(columnCount, 0, HSPACE, VSPACE);
        mainPane.setPreferredSize(getPreferredDynamicPanelDimension());
        Map<MetafieldId, ICarinaWidget> metafieldWidgetMap = getMetafieldWidgetMap(inCarinaWidgetList);
        MultipleFieldLayoutPanel subPanel = new MultipleFieldLayoutPanel(metafieldWidgetMap);
        int count = 0;
        int i = 0;
        for (ICarinaWidget carinaWidget : inCarinaWidgetList) {
            // With the default count of 11, new sub panels start at index 11 and at index 22, so
            // 25 widgets give panels of 11, 11 and 3. There is no further split, so every widget
            // from index 22 on lands in the third panel, which wraps to a second row.
            if (i == getDynamicFieldsPerColumnCount() || i == getDynamicFieldsPerColumnCount() * 2) {
                mainPane.add(ULCBoxPane.BOX_EXPAND_TOP, subPanel.getComponent());
                subPanel = new MultipleFieldLayoutPanel(metafieldWidgetMap);
                count++;
            }
            subPanel.addFieldAndLabel(carinaWidget.getMetafieldId());
            // Each widget gets its own listener, so a change in any dynamic field enables the
            // execute button; the button is looked up on each change, and nothing happens if there
            // is none.
            carinaWidget.addFormValueListener(new AbstractCarinaFormValueListener() {

                @Override
                protected void safeValueChanged(CarinaFormValueEvent inEvent) {
                    CarinaButton executeButton = DefaultConfigurableUlcForm.this.getFormController()
                            .getButton(FrameworkUserActions.EXECUTE);
                    if (executeButton != null) {
                        executeButton.setEnabled(true);
                    }
                }
            });
            i++;
        }
        // The last sub panel is always added; for an empty list it holds no fields and count ends
        // at 1.
        mainPane.add(ULCBoxPane.BOX_EXPAND_TOP, subPanel.getComponent());
        count++;

        // Pads the first row with fillers up to columnCount cells. A list of 11 or fewer fields gets
        // one filler.
        while (count < columnCount) {
            mainPane.add(ULCBoxPane.BOX_EXPAND_EXPAND, new ULCFiller());
            count++;
        }

        // This filler spans columnCount cells and expands both ways to take up the space left under
        // the field columns.
        mainPane.add(columnCount, ULCBoxPane.BOX_EXPAND_EXPAND, new ULCFiller());
        return mainPane;
    }

    /**
     * Gets metafield widget map
     */
    public Map<MetafieldId, ICarinaWidget> getMetafieldWidgetMap(
            List<ICarinaWidget> inCarinaWidgetList) {

        Map<MetafieldId, ICarinaWidget> metafieldIdICarinaWidgetMap =
                new LinkedHashMap<MetafieldId, ICarinaWidget>();

        for (ICarinaWidget carinaWidget : inCarinaWidgetList) {
            // The LinkedHashMap keeps list order. If two widgets share a metafield id, the later
            // widget replaces the earlier one, but the entry keeps its first position.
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
    public Dimension getPreferredDynamicPanelDimension() {
        return new Dimension(getConfigurablePaneWidth(), getConfigurablePaneHeight());
    }

    /**
     * Inits configured panel grid if needed
     */
    public void initConfiguredPanelGridIfNeeded() {
        if (_configuredPane == null) {
            _configuredPane = getConfiguredPane();
            // getConfiguredPane returns null when no child has that name, so this check is what
            // turns a missing grid into a failure.
            if (_configuredPane == null){
                throw BizFailure.create("No grid with id 'fieldUpdatesPanelGrid' found in the form");
            }
        }
    }

    public ULCContainer getConfiguredPane() {
        // Looks the grid up by name only while the cache is empty and may return null; callers
        // that need a grid go through initConfiguredPanelGridIfNeeded.
        if (_configuredPane == null) {
            try {
                // A child with that name that is not a ULCContainer fails the cast and is reported
                // as a BizFailure.
                _configuredPane = (ULCContainer) ULCFrameworkUtils.getFirstChildByName(getComponent(), FIELD_UPDATES_PANEL_GRID);
            } catch (ClassCastException e) {
                throw BizFailure.create("The component with id 'fieldUpdatesPanelGrid' found in the form is not a grid");
            }
        }
        return _configuredPane;
    }

    public int getConfigurablePaneHeight() {
        return _configurablePaneHeight;
    }

    public void setConfigurablePaneHeight(int inConfigurablePaneHeight) {
        _configurablePaneHeight = inConfigurablePaneHeight;
    }

    public int getConfigurablePaneWidth() {
        return _configurablePaneWidth;
    }

    /**
     * Gets the number of dynamic fields per column.
     *
     * @return dynamic field count per column.
     */
    public int getDynamicFieldsPerColumnCount() {
        return DYNAMIC_FIELDS_PER_COLUMN_COUNT;
    }

    /**
     * The default pane size of 510 by 310 feeds getPreferredDynamicPanelDimension; in this class
     * only the height has a setter.
     */
    private int _configurablePaneHeight = 310;
    private int _configurablePaneWidth = 510;
    private static final int DYNAMIC_FIELDS_PER_COLUMN_COUNT = 11;
    private ULCContainer _configuredPane;
    public static final String FIELD_UPDATES_PANEL_GRID = "fieldUpdatesPanelGrid";

}
