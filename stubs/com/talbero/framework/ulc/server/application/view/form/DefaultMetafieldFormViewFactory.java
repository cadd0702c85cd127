// Stand-in for the platform's form view factory: a widget per variform field (a child table widget holds its
// controller), the layout, then configureView, then for an update the entity's values are set into the widgets
// (firing their listeners; an entity value as its key).
package com.talbero.framework.ulc.server.application.view.form;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.variforms.Form;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.ulc.server.application.VariformHost;
import com.talbero.framework.ulc.server.application.controller.form.widget.DefaultVariformChildTableViewController;
import com.talbero.framework.ulc.server.application.view.ViewHelper;
import com.talbero.framework.ulc.server.application.view.form.widget.ChildFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.server.application.view.panel.MultipleFieldLayoutPanel;
import com.talbero.framework.util.message.MessageCollector;
import com.ulcjava.base.application.ULCBoxPane;
import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.ULCComponent;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultMetafieldFormViewFactory implements IMetafieldFormViewFactory {
    private final Form _form;
    private final FormAction _formAction;

    public DefaultMetafieldFormViewFactory(Form inForm, FormAction inFormAction) {
        _form = inForm;
        _formAction = inFormAction;
    }

    protected FormAction getFormAction() {
        return _formAction;
    }

    /** Labels and widgets in form order. */
    protected ILayoutStrategy createLayout() {
        return new NullSafeLayoutStrategy() {
            protected ULCComponent safeLayout(Map inOrderedFormWidgets) {
                MultipleFieldLayoutPanel panel = new MultipleFieldLayoutPanel(inOrderedFormWidgets);
                for (Object fieldId : inOrderedFormWidgets.keySet()) {
                    panel.addFieldAndLabel((MetafieldId) fieldId);
                }
                return panel.getComponent();
            }
        };
    }

    protected void configureView(IMetafieldFormView inView) {
    }

    public IMetafieldFormView createFormView(Serializable inPrimaryKey) {
        Map<MetafieldId, IFormWidget> widgets = new LinkedHashMap<>();
        for (Form.Field field : _form.getFields()) {
            widgets.put(field.getId(), field.getChildTableId() != null
                    ? new ChildFormWidget(field.getId(), (DefaultVariformChildTableViewController) VariformHost.createController(field.getChildTableId()))
                    : ViewHelper.createDefaultWidget(field.getId(), field.isLov()));
        }
        FormView view = new FormView(_form, widgets, createLayout().layout(widgets), inPrimaryKey);
        configureView(view);
        if (inPrimaryKey != null) {
            Entity entity = (Entity) HibernateApi.getInstance().load(_form.getEntityClass(), inPrimaryKey);
            for (IFormWidget widget : widgets.values()) {
                widget.setValue(HibernateApi.readValue(entity, widget.getMetafieldId()));
            }
        }
        return view;
    }

    private static class FormView implements IMetafieldFormView, IMetafieldForm {
        private final Form _variform;
        private final Map<MetafieldId, IFormWidget> _widgets;
        private final Serializable _primaryKey;
        private final ULCBoxPane _component = new ULCBoxPane(1, 2);
        private final ULCButton _executeButton = new ULCButton(FrameworkUserActions.EXECUTE);
        private final MessageCollector _messageCollector = new MessageCollector();

        FormView(Form inVariform, Map<MetafieldId, IFormWidget> inWidgets, ULCComponent inLayout, Serializable inPrimaryKey) {
            _variform = inVariform;
            _widgets = inWidgets;
            _primaryKey = inPrimaryKey;
            _component.add(ULCBoxPane.BOX_EXPAND_EXPAND, inLayout);
            _component.add(ULCBoxPane.BOX_LEFT_CENTER, _executeButton);
        }

        public IMetafieldForm getForm() {
            return this;
        }

        public ULCButton getButton(String inUserAction) {
            return FrameworkUserActions.EXECUTE.equals(inUserAction) ? _executeButton : null;
        }

        public ULCComponent getComponent() {
            return _component;
        }

        public Form getVariform() {
            return _variform;
        }

        public Serializable getPrimaryKey() {
            return _primaryKey;
        }

        public MessageCollector getMessageCollector() {
            return _messageCollector;
        }

        public IFormWidget getFormWidget(MetafieldId inFieldId) {
            return _widgets.get(inFieldId);
        }

        public IFormWidget[] getFormWidgets() {
            return _widgets.values().toArray(new IFormWidget[0]);
        }
    }
}
