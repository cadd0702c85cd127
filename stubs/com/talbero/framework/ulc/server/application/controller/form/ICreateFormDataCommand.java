// Stand-in for the platform's data command of a create form.
package com.talbero.framework.ulc.server.application.controller.form;

public interface ICreateFormDataCommand extends IFormDataCommand {
}
