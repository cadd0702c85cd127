// Stand-in for the platform's widget visitor: each visit does nothing unless overridden.
package com.talbero.framework.ulc.server.application.view.form.widget;

public abstract class AbstractFormWidgetVisitor {
    public void visit(AbstractLovFormWidget inTarget) {
    }

    public void visit(ChildFormWidget inTarget) {
    }
}
