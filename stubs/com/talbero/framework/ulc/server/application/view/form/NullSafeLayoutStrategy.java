// Stand-in for the platform's layout base that never hands a null widget map to the layout nor returns no component.
package com.talbero.framework.ulc.server.application.view.form;

import com.ulcjava.base.application.ULCBoxPane;
import com.ulcjava.base.application.ULCComponent;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class NullSafeLayoutStrategy implements ILayoutStrategy {

    public ULCComponent layout(Map inOrderedFormWidgets) {
        ULCComponent component = safeLayout(inOrderedFormWidgets == null ? new LinkedHashMap() : inOrderedFormWidgets);
        return component == null ? new ULCBoxPane(1, 0) : component;
    }

    protected abstract ULCComponent safeLayout(Map inOrderedFormWidgets);
}
