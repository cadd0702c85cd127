/*
 * Helpers that the screen tests share: they find rows, open create or update forms through the
 * framework's user actions, read and set widgets, and judge EXECUTE outcomes. Every helper goes
 * through VariformHost. The thread's user context is set by runAs and cleared after every test by
 * resetUser, so a covert or non-covert user never carries into the next test. create clears the
 * selection before CREATE, and update selects the row found by rowOf before UPDATE.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.UserContextUtils;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.ulc.server.application.VariformHost;
import com.talbero.framework.ulc.server.application.controller.table.DefaultVariformTableViewController;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.services.business.rules.FlagType;

import java.util.List;
import java.util.Objects;

import org.junit.After;

/** Drives the screens through the host's entry points, as a user would. */
public abstract class ScreenTestSupport {

    @After
    public void resetUser() {
        // Clears the user that runAs may have set on this thread.
        UserContextUtils.setThreadUserContext(null);
    }

    /** A logical entity of its own whose entity class is FlagType, so its fields are known to the mapping. */
    protected static LogicalEntityEnum logicalEntity(String inKey) {
        // The constructor is protected and this class sits in another package, so an anonymous
        // subclass is needed. The key doubles as description and code resource key, and colors and
        // icon are empty.
        return new LogicalEntityEnum(inKey, inKey, inKey, "", "", "", FlagType.class.getName()) {
        };
    }

    protected static void runAs(boolean inCovertAccess) {
        // The test user borrows the system context's scope coordinate, so only the covert access
        // differs from the system user.
        UserContext user = new UserContext("tester", UserContextUtils.getSystemUserContext().getScopeCoordinate());
        user.setCovertAccess(inCovertAccess);
        UserContextUtils.setThreadUserContext(user);
    }

    /** The index of the row shown with that first column, or -1. */
    protected static int rowOf(DefaultVariformTableViewController inScreen, Object inFirstColumn) {
        List<Object[]> rows = VariformHost.listRows(inScreen);
        for (int i = 0; i < rows.size(); i++) {
            // Objects.equals lets a null first column match null. On duplicate values the first
            // row wins.
            if (Objects.equals(rows.get(i)[0], inFirstColumn)) {
                return i;
            }
        }
        return -1;
    }

    protected static IMetafieldFormView create(DefaultVariformTableViewController inScreen) {
        // -1 selects no row, so CREATE starts from an empty selection.
        VariformHost.selectRow(inScreen, -1);
        return VariformHost.runAction(inScreen, FrameworkUserActions.CREATE);
    }

    protected static IMetafieldFormView update(DefaultVariformTableViewController inScreen, Object inFirstColumn) {
        // A value that is not listed gives -1, and UPDATE then runs with no row selected.
        VariformHost.selectRow(inScreen, rowOf(inScreen, inFirstColumn));
        return VariformHost.runAction(inScreen, FrameworkUserActions.UPDATE);
    }

    protected static IFormWidget widget(IMetafieldFormView inForm, MetafieldId inField) {
        return VariformHost.getWidget(inForm, inField);
    }

    protected static void set(IMetafieldFormView inForm, MetafieldId inField, Object inValue) {
        VariformHost.setWidget(inForm, inField, inValue);
    }

    protected static boolean enabled(IMetafieldFormView inForm, MetafieldId inField) {
        return widget(inForm, inField).getComponent().isEnabled();
    }

    /** True when EXECUTE left the form open with a violation of that key among its messages. */
    protected static boolean refused(IMetafieldFormView inForm, PropertyKey inKey) {
        // A successful EXECUTE means nothing was refused.
        if (VariformHost.pressExecute(inForm)) {
            return false;
        }
        List<Throwable> errors = inForm.getMessageCollector().getErrors();
        // Only the newest error counts, so an earlier violation with this key is ignored. With no
        // errors, last is null and the instanceof check gives false.
        Throwable last = errors.isEmpty() ? null : errors.get(errors.size() - 1);
        return last instanceof BizViolation && ((BizViolation) last).hasKey(inKey);
    }
}
