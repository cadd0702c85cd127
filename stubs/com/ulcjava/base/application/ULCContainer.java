// Stand-in for the ULC toolkit's container: holds its children in order.
package com.ulcjava.base.application;

import java.util.ArrayList;
import java.util.List;

public class ULCContainer extends ULCComponent {
    private final List<ULCComponent> _components = new ArrayList<>();

    public void add(ULCComponent inComponent) {
        _components.add(inComponent);
        inComponent.setParent(this);
    }

    public void removeAll() {
        _components.clear();
    }

    public List<ULCComponent> getComponents() {
        return new ArrayList<>(_components);
    }
}
