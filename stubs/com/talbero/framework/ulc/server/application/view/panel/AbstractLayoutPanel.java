// Stand-in for the platform's layout panel base: a box pane holding the panel's parts.
package com.talbero.framework.ulc.server.application.view.panel;

import com.ulcjava.base.application.ULCBoxPane;
import com.ulcjava.base.application.ULCComponent;

public abstract class AbstractLayoutPanel {
    protected final ULCBoxPane _pane;

    protected AbstractLayoutPanel(int inColumns, int inRows) {
        _pane = new ULCBoxPane(inColumns, inRows);
    }

    public ULCComponent getComponent() {
        return _pane;
    }
}
