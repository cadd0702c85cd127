/*
 * Reference table for flag types that hides covert-hold flag types from users without covert
 * access and opens create and update forms through one factory. createQuery adds an
 * is-null-or-false predicate on the covert-hold field when ArgoSecurityHelper.covertAccess() is
 * false. The factory applies FlagTypeLayoutStrategy, and for those same users it disables and
 * hides the covert-hold field. It also wires an applies-to listener that rebuilds the LOV keys of
 * the apply and veto event type widgets for the chosen entity. That entity is held in the
 * factory's _appliesTo field, which both visitors read.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.business.security.ArgoSecurityHelper;
import com.talbero.argo.ulc.server.application.controller.table.ReferenceVariformTableViewController;
import com.talbero.framework.portal.query.DataQuery;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.portal.query.PredicateIntf;
import com.talbero.framework.presentation.command.IEntityCommand;
import com.talbero.framework.presentation.lovs.key.LovKey;
import com.talbero.framework.presentation.variforms.Form;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.ulc.server.application.controller.form.ShowCreateFormCommand;
import com.talbero.framework.ulc.server.application.controller.form.ShowUpdateFormCommand;
import com.talbero.framework.ulc.server.application.controller.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.ulc.server.application.view.form.DefaultMetafieldFormViewFactory;
import com.talbero.framework.ulc.server.application.view.form.ILayoutStrategy;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldForm;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormViewFactory;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractFormWidgetVisitor;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractLovFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.event.FormValueEvent;
import com.talbero.framework.ulc.server.application.view.table.IMetafieldTableView;
import com.talbero.services.ServicesField;
import com.talbero.services.presentation.EventTypesForFlagTypeLovKey;
import com.talbero.services.presentation.ServicesLovFactory;
import com.talbero.services.ulc.server.application.view.form.FlagTypeLayoutStrategy;

public class FlagTypeTableViewController extends ReferenceVariformTableViewController {

	public FlagTypeTableViewController(String inTableVariformId, String inFormVariformId) {
		super(inTableVariformId, inFormVariformId);
	}

	@Override
	protected DataQuery createQuery() {
		// The cast requires the superclass query to be a DomainQuery; otherwise a
		// ClassCastException is thrown here.
		DomainQuery dq = (DomainQuery) super.createQuery();
		//only add the filter if the user doesn't have Covert Access
		if (!ArgoSecurityHelper.covertAccess()) {
			//don't display any covert flags (display anything which is null or false for the covert flag)
			PredicateIntf nullPredicate = PredicateFactory.isNull(ServicesField.FLGTYP_IS_COVERT_HOLD_REQUIRED);
			// Together with the null check, a row passes when the covert-hold field is null or
			// false. For example, of three flag types with null, false and true, only the first
			// two are listed.
			PredicateIntf falsePredicate = PredicateFactory.eq(ServicesField.FLGTYP_IS_COVERT_HOLD_REQUIRED, Boolean.FALSE);
			dq.addDqPredicate(PredicateFactory.disjunction().add(nullPredicate).add(falsePredicate));
		}
		// With covert access the query is returned exactly as the superclass built it.
		return dq;
	}

	/**
	 * Create and update build identical factories; neither reads the table view or the selected
	 * row.
	 */
	protected IEntityCommand createCreateCommand(String inFormId, final IMetafieldTableView inTableView) {

		return new ShowCreateFormCommand(inFormId) {
			protected IMetafieldFormViewFactory createFormViewFactory(Form inForm, FormAction inFormAction) {
				return new FlagTypeMetafieldFormViewFactory(inForm, inFormAction);
			}
		};
	}

	protected IEntityCommand createUpdateCommand(String inFormId, final IMetafieldTableView inTableView) {
		return new ShowUpdateFormCommand(inFormId) {
			protected IMetafieldFormViewFactory createFormViewFactory(Form inForm, FormAction inFormAction) {
				return new FlagTypeMetafieldFormViewFactory(inForm, inFormAction);
			}
		};
	}

	private static class FlagTypeMetafieldFormViewFactory extends DefaultMetafieldFormViewFactory {

		/**
		 * Written by the applies-to listener and read by both LOV visitors; it stays null until
		 * that widget's value first changes.
		 */
		private LogicalEntityEnum _appliesTo;

		FlagTypeMetafieldFormViewFactory(Form inForm, FormAction inFormAction) {
			super(inForm, inFormAction);
		}

		protected ILayoutStrategy createLayout() {
			return new FlagTypeLayoutStrategy();
		}

		@Override
		protected void configureView(IMetafieldFormView inView) {

			// The superclass configuration runs first, so the changes below act on the widgets it
			// has set up.
			super.configureView(inView);

			IMetafieldForm form = inView.getForm();
			// The applies-to listener is attached for every user, before the covert-access check.
			createAppliesToListener(form);
			// We don't want users with no Covert User Authorization to be able to modify the Covert Flag
			if (!ArgoSecurityHelper.covertAccess()) {
				IFormWidget widget = inView.getForm().getFormWidget(ServicesField.FLGTYP_IS_COVERT_HOLD_REQUIRED);
				// A form without the covert-hold widget is left untouched.
				if (widget != null) {
					// For users without covert access, the widget is both disabled and hidden, so
					// they can neither see nor edit it.
					widget.setEnabled(false);
					widget.setVisible(false);
				}
			}
		}

		private void createAppliesToListener(IMetafieldForm inForm) {

			IFormWidget appliesToWidget = inForm.getFormWidget(ServicesField.FLGTYP_APPLIES_TO);
			appliesToWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
				public void safeValueChanged(FormValueEvent inEvent) {

					// Each change overwrites the shared field, so both visitors below use the
					// newly chosen entity, which may be null.
					_appliesTo = (LogicalEntityEnum) appliesToWidget.getValue();
					IFormWidget applyEventTypeWidget = inForm.getFormWidget(ServicesField.FLGTYP_APPLY_EVENT_TYPE);

					// The visitor acts only through its AbstractLovFormWidget overload, replacing
					// that widget's LOV key.
					applyEventTypeWidget.accept(new AbstractFormWidgetVisitor() {
						public void visit(AbstractLovFormWidget inTarget) {
							// A new key is built on each change from the factory key and the
							// current entity, so the list of choices follows the applies-to value.
							LovKey lovKey = new EventTypesForFlagTypeLovKey(ServicesLovFactory.EVENT_TYPES_FOR_FLAG_TYPE_KEY, _appliesTo);
							inTarget.setLovKey(lovKey);
						}
					});

					// The veto widget gets a key built the same way, so apply and veto offer the
					// same event types for the chosen entity.
					IFormWidget vetoEventTypeWidget = inForm.getFormWidget(ServicesField.FLGTYP_VETO_EVENT_TYPE);
					vetoEventTypeWidget.accept(new AbstractFormWidgetVisitor() {
						public void visit(AbstractLovFormWidget inTarget) {
							LovKey lovKey = new EventTypesForFlagTypeLovKey(ServicesLovFactory.EVENT_TYPES_FOR_FLAG_TYPE_KEY, _appliesTo);
							inTarget.setLovKey(lovKey);
						}
					});
				}
			});
		}
	}
}
