// Stand-in for the platform's command that opens an update form for the selected entity.
package com.talbero.framework.ulc.server.application.controller.form;

import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.ulcjava.base.application.ULCRootPane;

public class ShowUpdateFormCommand extends AbstractShowFormCommand {
    public ShowUpdateFormCommand(String inFormId) {
        super(inFormId, FormAction.UPDATE);
    }

    protected IUpdateFormDataCommand createCommand(ULCRootPane inFormWindow, IMetafieldFormView inMetafieldFormView) {
        return new UpdateFormDataCommand(inMetafieldFormView, inFormWindow);
    }
}
