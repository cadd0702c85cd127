// Stand-in for the platform's data command of an update form.
package com.talbero.framework.ulc.server.application.controller.form;

public interface IUpdateFormDataCommand extends IFormDataCommand {
}
