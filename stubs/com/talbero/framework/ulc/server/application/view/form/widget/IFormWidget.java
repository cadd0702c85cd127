// Stand-in for the platform's form widget: a field's value, label and component; value changes go to its listeners.
package com.talbero.framework.ulc.server.application.view.form.widget;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.ulc.server.application.controller.listener.AbstractCarinaFormValueListener;
import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCLabel;

public interface IFormWidget extends ICarinaWidget {
    MetafieldId getMetafieldId();

    Object getValue();

    void setValue(Object inValue);

    /** The value as text. */
    String getUiValue();

    ULCLabel getLabel();

    ULCComponent getComponent();

    void setEnabled(boolean inEnabled);

    void setVisible(boolean inVisible);

    void addFormValueListener(AbstractCarinaFormValueListener inListener);

    void accept(AbstractFormWidgetVisitor inVisitor);
}
