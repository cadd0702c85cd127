/*
 * Backs the auto-update rule table and its create and update forms. When the user lacks covert
 * access, the table query is narrowed so that rules touching covert-hold flag types stay out of
 * view. Create and update both open forms built by one nested factory, which applies a custom
 * layout and wires up the event type field. Each change of event type is looked up for the entity
 * it applies to. That entity is then pushed into the two child tables and the filter widget so
 * they offer matching choices.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.business.security.ArgoSecurityHelper;
import com.talbero.argo.ulc.server.application.controller.table.ReferenceVariformTableViewController;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.metafields.entity.EntityId;
import com.talbero.framework.metafields.entity.EntityIdFactory;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DataQuery;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.presentation.command.IEntityCommand;
import com.talbero.framework.presentation.variforms.Form;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.ulc.server.application.controller.form.ShowCreateFormCommand;
import com.talbero.framework.ulc.server.application.controller.form.ShowUpdateFormCommand;
import com.talbero.framework.ulc.server.application.controller.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.ulc.server.application.view.ViewHelper;
import com.talbero.framework.ulc.server.application.view.form.DefaultMetafieldFormViewFactory;
import com.talbero.framework.ulc.server.application.view.form.ILayoutStrategy;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldForm;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormViewFactory;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractFormWidgetVisitor;
import com.talbero.framework.ulc.server.application.view.form.widget.ChildFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.PredicateFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.event.FormValueEvent;
import com.talbero.framework.ulc.server.application.view.table.IMetafieldTableView;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesField;
import com.talbero.services.ulc.server.application.view.form.AutoUpdateRuleLayoutStrategy;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AutoUpdateRuleTableViewController extends ReferenceVariformTableViewController {

	/**
	 * Instantiates a new Auto update rule table view controller.
	 *
	 * @param inTableVariformId        the in table variform id
	 * @param inFormVariformId the in form variform id
	 */
	public AutoUpdateRuleTableViewController(String inTableVariformId,  String inFormVariformId) {
		super(inTableVariformId, inFormVariformId);
	}

	/**
	 * Create the query definition for the corresponding table model
	 */
	@Override
	protected DataQuery createQuery() {
		// Starts from the query the parent class builds, so any filtering the parent applies is
		// kept and only extended here.
		DomainQuery dq = (DomainQuery) super.createQuery();
		// without covert access, hide rules that update flags whose type requires a covert hold
		if (!ArgoSecurityHelper.covertAccess()) {
			// The alias names the outer AutoUpdateRule row so the flag subquery below can refer to
			// its gkey.
			String autoRuleAlias = "e";
			EntityId arEntityId = EntityIdFactory.valueOf("AutoUpdateRule", autoRuleAlias);
			// An alias-aware field id points the inner predicate at the outer rule's gkey rather
			// than at a column of AutoUpdateFlag. This makes the subquery correlated to each outer
			// rule.
			MetafieldId outerRuleGkey = MetafieldIdFactory.getEntityAwareMetafieldId(arEntityId, ServicesField.AUTORL_GKEY);
			// Inner query: the flags of the current rule, returning the rule key of each matching
			// flag row.
			DomainQuery ruleFlagsQuery = QueryUtils.createDomainQuery("AutoUpdateFlag")
					.addDqPredicate(PredicateFactory.eq(ServicesField.AUTOFLAG_AUTO_UPDATE_RULE, outerRuleGkey))
					.addDqField(ServicesField.AUTOFLAG_AUTO_UPDATE_RULE);
			DomainQuery covertFlagTypesQuery = QueryUtils.createDomainQuery("FlagType")
					.addDqPredicate(PredicateFactory.eq(ServicesField.FLGTYP_IS_COVERT_HOLD_REQUIRED, Boolean.TRUE))
					.addDqField(ServicesField.FLGTYP_GKEY);
			// Keeps only flags whose type requires a covert hold, so the subquery yields the
			// rule's gkey only if at least one such flag exists.
			ruleFlagsQuery.addDqPredicate(PredicateFactory.subQueryIn(covertFlagTypesQuery, ServicesField.AUTOFLAG_FLAG_TYPE));

			// Example: rule A updates flags of types X and Y, and Y requires a covert hold, so the
			// subquery returns A's gkey and A is dropped. Rule B has no flags, or only non-covert
			// ones, so its subquery returns nothing and B stays listed.
			dq.addDqPredicate(PredicateFactory.subQueryNotIn(ruleFlagsQuery, ServicesField.AUTORL_GKEY));
		}
		return dq;
	}

	@Override
	protected IEntityCommand createCreateCommand(final String inFormId, final IMetafieldTableView inTableView) {
		// Create and update differ only in the base command. Both swap in the same form view
		// factory so the layout and event type wiring match.
		return new ShowCreateFormCommand(inFormId) {

			@Override
			protected IMetafieldFormViewFactory createFormViewFactory(Form inForm,
			                                                                          FormAction inFormAction) {
				return new AutoUpdateRuleMetafieldFormViewFactory(inForm, inFormAction);
			}
		};
	}

	@Override
	protected IEntityCommand createUpdateCommand(final String inFormId, final IMetafieldTableView inTableView) {
		return new ShowUpdateFormCommand(inFormId) {
			@Override
			protected IMetafieldFormViewFactory createFormViewFactory(Form inForm,
			                                                                          FormAction inFormAction) {
				return new AutoUpdateRuleMetafieldFormViewFactory(inForm, inFormAction);
			}
		};
	}

	/**
	 * Builds the form view with the auto-update rule layout and, after the default setup, links
	 * the event type field to the widgets that depend on it.
	 */
	private static class AutoUpdateRuleMetafieldFormViewFactory extends DefaultMetafieldFormViewFactory {

		AutoUpdateRuleMetafieldFormViewFactory(Form inForm, FormAction inFormAction) {
			super(inForm,  inFormAction);
		}

		@Override
		protected ILayoutStrategy createLayout() {
			return new AutoUpdateRuleLayoutStrategy();
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		protected void configureView(final IMetafieldFormView inView) {
			// Default configuration runs first so the form and its widgets exist before the
			// listener is attached to them.
			super.configureView(inView);

			final IMetafieldForm form = inView.getForm();
			final IFormWidget eventTypeWidget = form.getFormWidget(ServicesField.AUTORL_EVENT_TYPE);
			// pass the event type's logical entity on to the child tables and the filter widget
			eventTypeWidget.addFormValueListener(new AbstractCarinaFormValueListener() {

				@Override
				public void safeValueChanged(FormValueEvent inEvent) {
					// Reads the applies-to field of the selected EventType, giving the logical
					// entity the rule acts on. The code below allows this value to be null.
					LogicalEntityEnum entityType = (LogicalEntityEnum) ViewHelper.getEntityFieldValue("EventType", (Serializable) eventTypeWidget.getValue(), ServicesField.EVNTTYPE_APPLIES_TO);
					final IFormWidget autoUpdateFieldsWidget = form.getFormWidget(ServicesBizMetafield.AUTORL_UPDATE_FIELD_TABLE_KEY);
					// Only the ChildFormWidget case is overridden, so the entity is passed on only
					// when the widget is a child table. The child controller is cast to the fields
					// table controller type, so that panel must use that type.
					autoUpdateFieldsWidget.accept(new AbstractFormWidgetVisitor() {

						@Override
						public void visit(ChildFormWidget inTarget) {
							AutoUpdateFieldsChildTableViewController autoUpdateFieldsController = (AutoUpdateFieldsChildTableViewController) inTarget.getChildPanelController();
							autoUpdateFieldsController.setLogicalEntity(entityType);
						}
					});
					// Same hand-off for the flags child table, so fields and flags are both
					// limited to the same entity.
					final IFormWidget autoUpdateFlagsWidget = form.getFormWidget(ServicesBizMetafield.AUTORL_UPDATE_FLAG_TABLE_KEY);
					autoUpdateFlagsWidget.accept(new AbstractFormWidgetVisitor() {

						@Override
						public void visit(ChildFormWidget inTarget) {
							AutoUpdateFlagsChildTableViewController autoUpdateFlagsController = (AutoUpdateFlagsChildTableViewController) inTarget.getChildPanelController();
							autoUpdateFlagsController.setLogicalEntity(entityType);
						}
					});
					// With no entity the filter widget gets an empty list, so it is left with no
					// fields instead of those of the previous event type's entity.
					final MetafieldIdList predicateFields = entityType == null ? new MetafieldIdList() : entityType.getPredicateFields();
					final IFormWidget predicateWidget = form.getFormWidget(ServicesBizMetafield.AUTO_RULE_FILTER_VAO);
					// The filter widget is updated only when it is a predicate widget; any other
					// widget under that key is left unchanged.
					if(predicateWidget instanceof PredicateFormWidget){
						((PredicateFormWidget) predicateWidget).setPredicateFields(predicateFields, true);
					}
				}
			});
		}
	}
}
