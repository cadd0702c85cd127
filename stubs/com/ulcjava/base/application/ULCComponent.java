// Stand-in for the ULC toolkit's component: holds its state (name, enabled, visible, parent, client properties);
// nothing is rendered, so a preferred size is not kept.
package com.ulcjava.base.application;

import com.ulcjava.base.application.util.Dimension;

import java.util.HashMap;
import java.util.Map;

public class ULCComponent {
    private String _name;
    private boolean _enabled = true;
    private boolean _visible = true;
    private ULCContainer _parent;
    private final Map<Object, Object> _clientProperties = new HashMap<>();

    public String getName() {
        return _name;
    }

    public void setName(String inName) {
        _name = inName;
    }

    public boolean isEnabled() {
        return _enabled;
    }

    public void setEnabled(boolean inEnabled) {
        _enabled = inEnabled;
    }

    public boolean isVisible() {
        return _visible;
    }

    public void setVisible(boolean inVisible) {
        _visible = inVisible;
    }

    public void setPreferredSize(Dimension inPreferredSize) {
    }

    public ULCContainer getParent() {
        return _parent;
    }

    void setParent(ULCContainer inParent) {
        _parent = inParent;
    }

    public Object getClientProperty(Object inKey) {
        return _clientProperties.get(inKey);
    }

    public void putClientProperty(Object inKey, Object inValue) {
        _clientProperties.put(inKey, inValue);
    }
}
