// Stand-in for the platform's child table controller: lists the rows whose master field holds the master key, and
// its create command fills the master field in; until the master has a key it lists nothing and offers no create.
package com.talbero.framework.ulc.server.application.controller.form.widget;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.query.DataQuery;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.presentation.command.IEntityCommand;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.ulc.server.application.controller.form.CreateFormDataCommand;
import com.talbero.framework.ulc.server.application.controller.table.DefaultVariformTableViewController;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.util.BizViolation;
import com.ulcjava.base.application.ULCRootPane;

import java.io.Serializable;

public class DefaultVariformChildTableViewController extends DefaultVariformTableViewController {
    private final MetafieldId _masterRefFieldId;
    protected Serializable _masterPrimaryKey;

    public DefaultVariformChildTableViewController(String inTableVariformId, String inFormVariformId, MetafieldId inMasterRefFieldId) {
        super(inTableVariformId, inFormVariformId);
        _masterRefFieldId = inMasterRefFieldId;
    }

    public void setMasterPrimaryKey(Serializable inMasterPrimaryKey) {
        _masterPrimaryKey = inMasterPrimaryKey;
        getTableView().getTable().getMetafieldTableModel().replaceBaseQuery(createQuery());
    }

    /** No rows until the master has a key. */
    protected DataQuery createQuery() {
        return ((DomainQuery) super.createQuery()).addDqPredicate(_masterPrimaryKey == null
                ? PredicateFactory.in(_masterRefFieldId, new Object[0]) : PredicateFactory.eq(_masterRefFieldId, _masterPrimaryKey));
    }

    /** No create until the master has a key. */
    public IEntityCommand getActionCommand(String inAction) {
        return _masterPrimaryKey == null && FrameworkUserActions.CREATE.equals(inAction) ? null : super.getActionCommand(inAction);
    }

    public static class ParentAwareCreateFormDataCommand extends CreateFormDataCommand {
        private final DefaultVariformChildTableViewController _controller;

        public ParentAwareCreateFormDataCommand(DefaultVariformChildTableViewController inController, IMetafieldFormView inFormView,
                                                ULCRootPane inFormWindow) {
            super(inFormView, inFormWindow);
            _controller = inController;
        }

        protected FieldChanges getFieldChanges() throws BizViolation {
            FieldChanges changes = super.getFieldChanges();
            changes.setFieldChange(_controller._masterRefFieldId, _controller._masterPrimaryKey);
            return changes;
        }
    }
}
