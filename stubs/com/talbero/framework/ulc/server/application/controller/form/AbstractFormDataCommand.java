// Stand-in for the platform's form data command: a required field left empty is refused; the field changes are the
// form's values that differ from the entity's (all set values on create); they go to CrudDelegate and the window
// closes, or the violation or failure is kept in the form's messages for the user.
package com.talbero.framework.ulc.server.application.controller.form;

import com.talbero.framework.FrameworkPropertyKeys;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.portal.FieldChange;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.ChildFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.ulcjava.base.application.ULCRootPane;

public abstract class AbstractFormDataCommand implements IFormDataCommand {
    private final IMetafieldFormView _formView;
    private final ULCRootPane _formWindow;

    protected AbstractFormDataCommand(IMetafieldFormView inFormView, ULCRootPane inFormWindow) {
        _formView = inFormView;
        _formWindow = inFormWindow;
    }

    protected IMetafieldFormView getFormView() {
        return _formView;
    }

    /** The entity the form updates, or null for a create form. */
    private Entity getEntity() {
        return _formView.getPrimaryKey() == null ? null
                : (Entity) HibernateApi.getInstance().load(_formView.getVariform().getEntityClass(), _formView.getPrimaryKey());
    }

    protected FieldChanges getFieldChanges() throws BizViolation {
        Entity entity = getEntity();
        FieldChanges changes = new FieldChanges();
        for (IFormWidget widget : _formView.getForm().getFormWidgets()) {
            Object prior = entity == null ? null : entity.getFieldValue(widget.getMetafieldId());
            if (!(widget instanceof ChildFormWidget) && !QueryUtils.sameValue(prior, widget.getValue())) {
                changes.setFieldChange(new FieldChange(widget.getMetafieldId(), prior, widget.getValue()));
            }
        }
        return changes;
    }

    public void execute() {
        try {
            for (IFormWidget widget : _formView.getForm().getFormWidgets()) {
                if (((AbstractFormWidget) widget).getFieldUsage().isRequired() && (widget.getValue() == null || "".equals(widget.getValue()))) {
                    throw BizViolation.create(FrameworkPropertyKeys.REQUIRED_FIELD_HAS_NO_VALUE, null, widget.getLabel().getText());
                }
            }
            FieldChanges changes = getFieldChanges();
            if (changes != null) {
                Entity entity = getEntity();
                if (entity == null) {
                    CrudDelegate.create(_formView.getVariform().getEntityClass(), changes);
                } else {
                    CrudDelegate.update(entity, changes);
                }
                _formWindow.setVisible(false);
            }
        } catch (BizViolation | BizFailure e) {
            _formView.getMessageCollector().appendError(e);
        }
    }
}
