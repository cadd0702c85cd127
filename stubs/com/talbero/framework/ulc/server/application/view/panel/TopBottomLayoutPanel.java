// Stand-in for the platform's panel of a top and a bottom panel.
package com.talbero.framework.ulc.server.application.view.panel;

import com.ulcjava.base.application.ULCBoxPane;

public class TopBottomLayoutPanel extends AbstractLayoutPanel {

    public TopBottomLayoutPanel() {
        super(1, 2);
    }

    public void setTopPanel(AbstractLayoutPanel inPanel) {
        _pane.add(ULCBoxPane.BOX_EXPAND_EXPAND, inPanel.getComponent());
    }

    public void setBottomPanel(AbstractLayoutPanel inPanel) {
        _pane.add(ULCBoxPane.BOX_EXPAND_EXPAND, inPanel.getComponent());
    }
}
