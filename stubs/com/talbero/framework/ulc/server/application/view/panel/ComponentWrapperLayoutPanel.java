// Stand-in for the platform's panel that wraps one component under an optional title, which the host does not render.
package com.talbero.framework.ulc.server.application.view.panel;

import com.talbero.framework.util.internationalization.PropertyKey;
import com.ulcjava.base.application.ULCBoxPane;
import com.ulcjava.base.application.ULCComponent;

public class ComponentWrapperLayoutPanel extends AbstractLayoutPanel {
    public ComponentWrapperLayoutPanel(ULCComponent inComponent) {
        super(1, 1);
        _pane.add(ULCBoxPane.BOX_EXPAND_EXPAND, inComponent);
    }

    public void setTitle(PropertyKey inTitle) {
    }
}
