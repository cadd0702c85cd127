// Stand-in for the platform's form view factory.
package com.talbero.framework.ulc.server.application.view.form;

import java.io.Serializable;

public interface IMetafieldFormViewFactory {
    /** Builds the view; for an update (a key) the entity's values are then set into the widgets. */
    IMetafieldFormView createFormView(Serializable inPrimaryKey);
}
