// Stand-in for the platform's command that opens a create form.
package com.talbero.framework.ulc.server.application.controller.form;

import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.ulcjava.base.application.ULCRootPane;

public class ShowCreateFormCommand extends AbstractShowFormCommand {
    public ShowCreateFormCommand(String inFormId) {
        super(inFormId, FormAction.CREATE);
    }

    protected ICreateFormDataCommand createCommand(ULCRootPane inFormWindow, IMetafieldFormView inMetafieldFormView) {
        return new CreateFormDataCommand(inMetafieldFormView, inFormWindow);
    }
}
