// Stand-in for the platform's form layout: places the form's widgets (by field id, in form order) in a component.
package com.talbero.framework.ulc.server.application.view.form;

import com.ulcjava.base.application.ULCComponent;

import java.util.Map;

public interface ILayoutStrategy {
    ULCComponent layout(Map inOrderedFormWidgets);
}
