package com.talbero.services.ulc.server.application.view.form;

import com.talbero.framework.presentation.ui.ICarinaWidget;

import java.util.List;

/**
 * The record event form's part that shows the field update widgets of the chosen event type.
 */
public interface IRecordEventUiProcessor {

    void addComponentsToConfiguredPanel(List<ICarinaWidget> inCarinaWidgetList);

    void clearConfiguredPanelWidgets();
}
