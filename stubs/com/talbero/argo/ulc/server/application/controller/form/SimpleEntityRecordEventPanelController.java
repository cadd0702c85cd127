// Stand-in for the platform's panel that records an event on the entities with the given keys (a panel that is
// hidden until shown).
package com.talbero.argo.ulc.server.application.controller.form;

import com.talbero.framework.ulc.server.application.view.panel.AbstractLayoutPanel;

import java.io.Serializable;

public class SimpleEntityRecordEventPanelController {
    private final AbstractLayoutPanel _panel = new AbstractLayoutPanel(1, 0) {
    };

    public SimpleEntityRecordEventPanelController(Serializable[] inGkeys, String inEntityName) {
        _panel.getComponent().setVisible(false);
    }

    public AbstractLayoutPanel getPanel() {
        return _panel;
    }
}
