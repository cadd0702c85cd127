// Stand-in for the platform's command that opens a form in a window: the factory builds the form view (loading the
// selected entity for an update, which needs one selected row) and EXECUTE runs the form's data command.
package com.talbero.framework.ulc.server.application.controller.form;

import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.variforms.Form;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.presentation.variforms.Variforms;
import com.talbero.framework.ulc.server.application.VariformHost;
import com.talbero.framework.ulc.server.application.controller.AbstractEntityCommand;
import com.talbero.framework.ulc.server.application.view.form.DefaultMetafieldFormViewFactory;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormViewFactory;
import com.ulcjava.base.application.ULCRootPane;

import java.io.Serializable;

public abstract class AbstractShowFormCommand extends AbstractEntityCommand {
    private final String _formId;
    private final FormAction _formAction;

    protected AbstractShowFormCommand(String inFormId, FormAction inFormAction) {
        _formId = inFormId;
        _formAction = inFormAction;
    }

    protected IMetafieldFormViewFactory createFormViewFactory(Form inForm, FormAction inFormAction) {
        return new DefaultMetafieldFormViewFactory(inForm, inFormAction);
    }

    protected abstract IFormDataCommand createCommand(ULCRootPane inFormWindow, IMetafieldFormView inMetafieldFormView);

    public int getPrimaryKeySupport() {
        return FormAction.UPDATE.equals(_formAction) ? 2 : 7;
    }

    public void execute(String inEntityName, Serializable[] inPrimaryKeys) {
        Serializable key = FormAction.UPDATE.equals(_formAction) ? inPrimaryKeys[0] : null;
        IMetafieldFormView view = createFormViewFactory(Variforms.getForm(_formId), _formAction).createFormView(key);
        ULCRootPane window = new ULCRootPane();
        window.add(view.getComponent());
        IFormDataCommand command = createCommand(window, view);
        view.getButton(FrameworkUserActions.EXECUTE).setAction(command::execute);
        window.setVisible(true);
        VariformHost.showForm(view);
    }
}
