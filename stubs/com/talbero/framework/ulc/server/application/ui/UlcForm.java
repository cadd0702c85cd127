// Stand-in for the platform's variform form run by a form controller: composed from its variform (a widget per
// field, the named grid the variform asks for, an EXECUTE button that runs the controller and keeps its failures).
package com.talbero.framework.ulc.server.application.ui;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.controller.FormController;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.variforms.Form;
import com.talbero.framework.presentation.variforms.Variforms;
import com.talbero.framework.ulc.server.application.VariformHost;
import com.talbero.framework.ulc.server.application.view.ViewHelper;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.server.application.view.panel.MultipleFieldLayoutPanel;
import com.talbero.framework.util.BizFailure;
import com.ulcjava.base.application.ULCBoxPane;
import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.ULCComponent;

import java.util.LinkedHashMap;
import java.util.Map;

public class UlcForm {
    private FormController _formController;
    private final ULCBoxPane _component = new ULCBoxPane(1, 0);
    private final Map<MetafieldId, IFormWidget> _widgets = new LinkedHashMap<>();
    private final ULCButton _executeButton = new ULCButton(FrameworkUserActions.EXECUTE);

    public static UlcForm open(String inVariformId, Map<String, Object> inAttributes) {
        return open(Variforms.getForm(inVariformId), inAttributes);
    }

    /** Builds the variform's form and controller classes, hands the controller the attributes and composes the form. */
    public static UlcForm open(Form inVariform, Map<String, Object> inAttributes) {
        try {
            UlcForm form = (UlcForm) Class.forName(inVariform.getFormClassName()).getDeclaredConstructor().newInstance();
            FormController controller = (FormController) Class.forName(inVariform.getControllerClassName()).getDeclaredConstructor().newInstance();
            controller.setAttributes(inAttributes);
            form.compose(inVariform, controller);
            VariformHost.showUlcForm(form);
            return form;
        } catch (ReflectiveOperationException e) {
            throw BizFailure.wrap(e);
        }
    }

    private void compose(Form inVariform, FormController inController) {
        _formController = inController;
        doPreCompose();
        MultipleFieldLayoutPanel fields = new MultipleFieldLayoutPanel(_widgets);
        for (Form.Field field : inVariform.getFields()) {
            _widgets.put(field.getId(), ViewHelper.createDefaultWidget(field.getId(), field.isLov()));
            fields.addFieldAndLabel(field.getId());
        }
        _component.add(fields.getComponent());
        if (inVariform.getGridName() != null) {
            ULCBoxPane grid = new ULCBoxPane(1, 0);
            grid.setName(inVariform.getGridName());
            _component.add(grid);
        }
        _component.add(_executeButton);
        inController.configure(this);
        _executeButton.setAction(() -> {
            try {
                inController.execute();
            } catch (RuntimeException e) {
                inController.getMessageCollector().appendError(e);
            }
        });
    }

    public void doPreCompose() {
    }

    public FormController getFormController() {
        return _formController;
    }

    public ULCComponent getComponent() {
        return _component;
    }

    public IFormWidget getFormWidget(MetafieldId inFieldId) {
        return _widgets.get(inFieldId);
    }

    public ULCButton getButton(String inUserAction) {
        return FrameworkUserActions.EXECUTE.equals(inUserAction) ? _executeButton : null;
    }
}
