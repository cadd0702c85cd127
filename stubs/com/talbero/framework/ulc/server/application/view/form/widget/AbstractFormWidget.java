// Stand-in for the platform's form widget base: holds the field's value (a Boolean field reads false when unset),
// its usage, a label with the field's long name and a component that knows its widget (client property
// WIDGET_PROPERTY); a changed value fires a FormValueEvent to the listeners.
package com.talbero.framework.ulc.server.application.view.form.widget;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.HiberCache;
import com.talbero.framework.presentation.metafields.FieldUsage;
import com.talbero.framework.presentation.metafields.MetafieldPresentationUtils;
import com.talbero.framework.ulc.server.application.controller.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.ulc.server.application.view.form.widget.event.FormValueEvent;
import com.talbero.framework.ulc.server.context.UlcRequestContextFactory;
import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class AbstractFormWidget implements IFormWidget {
    public static final String WIDGET_PROPERTY = "formWidget";

    private final MetafieldId _metafieldId;
    private final FieldUsage _fieldUsage;
    private final Class _fieldClass;
    private final ULCLabel _label;
    private final ULCComponent _component;
    private final List<AbstractCarinaFormValueListener> _listeners = new ArrayList<>();
    private Object _value;

    protected AbstractFormWidget(MetafieldId inMetafieldId, FieldUsage inFieldUsage, ULCComponent inComponent) {
        _metafieldId = inMetafieldId;
        _fieldUsage = inFieldUsage;
        _fieldClass = HiberCache.getFieldClass(inMetafieldId.getFieldId());
        _label = new ULCLabel(MetafieldPresentationUtils.getFieldLongName(UlcRequestContextFactory.currentUlcRequestContext(), inMetafieldId));
        _component = inComponent;
        _component.putClientProperty(WIDGET_PROPERTY, this);
    }

    public MetafieldId getMetafieldId() {
        return _metafieldId;
    }

    public FieldUsage getFieldUsage() {
        return _fieldUsage;
    }

    public Object getValue() {
        return _value == null && Boolean.class.equals(_fieldClass) ? Boolean.FALSE : _value;
    }

    public void setValue(Object inValue) {
        if (!Objects.equals(_value, inValue)) {
            _value = inValue;
            FormValueEvent event = new FormValueEvent(this);
            for (AbstractCarinaFormValueListener listener : new ArrayList<>(_listeners)) {
                listener.valueChanged(event);
            }
        }
    }

    public String getUiValue() {
        return HiberCache.property2String(_metafieldId, getValue());
    }

    public ULCLabel getLabel() {
        return _label;
    }

    public ULCComponent getComponent() {
        return _component;
    }

    public void setEnabled(boolean inEnabled) {
        _component.setEnabled(inEnabled);
    }

    public void setVisible(boolean inVisible) {
        _component.setVisible(inVisible);
        _label.setVisible(inVisible);
    }

    public void addFormValueListener(AbstractCarinaFormValueListener inListener) {
        _listeners.add(inListener);
    }

    public void accept(AbstractFormWidgetVisitor inVisitor) {
    }
}
