/*
 * Reference table controller for event types whose create and update commands open forms through a
 * custom form view factory. The update command reads the selected row's built-in flag and hands it
 * to the factory, while create passes null. In configureView the factory wires a billable listener
 * and locks down the effects child table and most widgets for built-in types. It then wires an
 * applies-to listener that pushes the chosen logical entity into the effects child table and into
 * the predicate filter widget. Each call to configureView adds its listeners to the form it is
 * given.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.ulc.server.application.controller.table.ReferenceVariformTableViewController;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.presentation.command.IEntityCommand;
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
import com.talbero.framework.ulc.server.application.view.form.widget.ChildFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.PredicateFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.event.FormValueEvent;
import com.talbero.framework.ulc.server.application.view.table.IMetafieldTableView;
import com.talbero.framework.util.ValueHolder;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesField;
import com.talbero.services.ulc.server.application.view.form.EventTypeLayoutStrategy;

/**
 * The event type reference tables back end and frontend controllers
 *
 */
public class EventTypeTableViewController extends ReferenceVariformTableViewController {

	public EventTypeTableViewController(String inTableVariformId, String inFormVariformId) {
		super(inTableVariformId, inFormVariformId);
	}

	/**
	 * Create always passes null for the built-in flag, so none of the built-in restrictions in
	 * configureView apply to new event types.
	 */
	protected IEntityCommand createCreateCommand(String inFormId, final IMetafieldTableView inTableView) {

		return new ShowCreateFormCommand(inFormId) {
			protected IMetafieldFormViewFactory createFormViewFactory(Form inForm, FormAction inFormAction) {
				return new EventTypeMetafieldFormViewFactory(inForm, inFormAction, null);
			}
		};
	}

	protected IEntityCommand createUpdateCommand(String inFormId, final IMetafieldTableView inTableView) {
		return new ShowUpdateFormCommand(inFormId) {
			protected IMetafieldFormViewFactory createFormViewFactory(Form inForm, FormAction inFormAction) {
				// The row is read when the form view factory is created for the update form, from
				// the complete values of the currently selected row.
				int selectedRow = inTableView.getTable().getSelectedRow();
				ValueHolder values = inTableView.getTable().getMetafieldTableModel().getCompleteValues(selectedRow);

				// The value may be null; the factory treats null the same as false.
				Boolean isBuiltIn = (Boolean) values.getFieldValue(ServicesField.EVNTTYPE_IS_BUILT_IN_EVENT);
				return new EventTypeMetafieldFormViewFactory(inForm, inFormAction, isBuiltIn);
			}
		};
	}

	private static class EventTypeMetafieldFormViewFactory extends DefaultMetafieldFormViewFactory {

		/**
		 * Only Boolean.TRUE turns on the built-in restrictions; both null and FALSE leave the form
		 * fully editable.
		 */
		private Boolean _isBuiltInEventType;

		EventTypeMetafieldFormViewFactory(Form inForm, FormAction inFormAction, Boolean inIsBuiltInEventType) {
			super(inForm, inFormAction);
			_isBuiltInEventType = inIsBuiltInEventType;
		}

		protected ILayoutStrategy createLayout() {
			return new EventTypeLayoutStrategy();
		}

		@Override
		protected void configureView(IMetafieldFormView inView) {

			// The superclass configuration runs first, so the enabled-state changes below are
			// applied on top of it rather than overwritten by it.
			super.configureView(inView);

			IMetafieldForm form = inView.getForm();

			createIsBillableListener(form);
			IFormWidget fieldRuleWidget = form.getFormWidget(ServicesBizMetafield.EVNTTYPE_EVENT_EFFECTS_TABLE_KEY);
			// For a built-in type, the effects child table's controller is told not to allow all
			// flags; this check does not depend on the form action.
			if(_isBuiltInEventType != null &&  _isBuiltInEventType){
				EventEffectChildTableViewController effectsController = (EventEffectChildTableViewController) ((ChildFormWidget) fieldRuleWidget).getChildPanelController();
				effectsController.setAllowAllFlags(Boolean.FALSE);
			}

			// Limit what is updatable on a builtin event type
			if (getFormAction().equals(FormAction.UPDATE) && _isBuiltInEventType != null && _isBuiltInEventType) {
				// Every widget is first switched off; predicate widgets are made non-enableable
				// instead of merely disabled.
				IFormWidget[] formWidgets = form.getFormWidgets();
				for (IFormWidget formWidget : formWidgets) {
					if (formWidget instanceof PredicateFormWidget) {
						((PredicateFormWidget) formWidget).setEnableable(false);
					} else {
						formWidget.setEnabled(false);
					}
				}

				// These lines must follow the loop, which disabled everything. They re-enable only
				// billable, notifiable, acknowledgeable and description, while functional area
				// stays off.
				form.getFormWidget(ServicesField.EVNTTYPE_IS_BILLABLE).setEnabled(true);
				form.getFormWidget(ServicesField.EVNTTYPE_IS_NOTIFIABLE).setEnabled(true);
				form.getFormWidget(ServicesField.EVNTTYPE_IS_ACKNOWLEDGEABLE).setEnabled(true);
				form.getFormWidget(ServicesField.EVNTTYPE_DESCRIPTION).setEnabled(true);
				form.getFormWidget(ServicesField.EVNTTYPE_FUNCTIONAL_AREA).setEnabled(false);
			}

			// The applies-to listener is attached after the enable changes, so changing the entity
			// later does not re-enable locked widgets.
			createEntityTypeListener(form);
		}

		/**
		 * When applies-to changes, the chosen entity goes to the effects child table, and its
		 * predicate fields go to the filter widget. A null entity gives an empty field list.
		 */
		private void createEntityTypeListener(IMetafieldForm inForm) {

			IFormWidget entityTypeWidget = inForm.getFormWidget(ServicesField.EVNTTYPE_APPLIES_TO);
			entityTypeWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
				public void safeValueChanged(FormValueEvent inEvent) {
					final LogicalEntityEnum entityType = (LogicalEntityEnum)entityTypeWidget.getValue();
					final IFormWidget fieldRuleWidget = inForm.getFormWidget(ServicesBizMetafield.EVNTTYPE_EVENT_EFFECTS_TABLE_KEY);
					// The visitor reacts only through its ChildFormWidget overload, where it casts
					// the child controller to EventEffectChildTableViewController.
					fieldRuleWidget.accept(new AbstractFormWidgetVisitor() {
						public void visit(ChildFormWidget inTarget) {
							EventEffectChildTableViewController effectsController = (EventEffectChildTableViewController) inTarget.getChildPanelController();
							effectsController.setLogicalEntity(entityType);
						}
					});

					MetafieldIdList fields = entityType == null ? new MetafieldIdList() : entityType.getPredicateFields();
					IFormWidget predicateWidget = inForm.getFormWidget(ServicesBizMetafield.EVENT_TYPE_FILTER_VAO);
					// The filter widget is updated only if it is a PredicateFormWidget; any other
					// widget kind is left as is.
					if (predicateWidget instanceof PredicateFormWidget) {
						((PredicateFormWidget) predicateWidget).setPredicateFields(fields, true);
					}
				}
			});
		}

		/**
		 * Ties auto-extractable to billable. For example, when billable is unchecked,
		 * auto-extractable is cleared to null and disabled; when it is checked again,
		 * auto-extractable is enabled but keeps its value as null.
		 */
		private void createIsBillableListener(IMetafieldForm inForm) {
			final IFormWidget billableWidget = inForm.getFormWidget(ServicesField.EVNTTYPE_IS_BILLABLE);
			// If the form has no billable widget, no listener is added and auto-extractable is
			// left untouched.
			if(billableWidget != null){
				billableWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
					public void safeValueChanged(FormValueEvent inEvent) {
                        Boolean isBillable = (Boolean)billableWidget.getValue();
                        // A null value from the widget counts as not billable.
                        isBillable = (isBillable != null && isBillable);
                        IFormWidget autoExtractableWidget = inForm.getFormWidget(ServicesField.EVNTTYPE_IS_AUTO_EXTRACTABLE);
                        if(isBillable){
                            autoExtractableWidget.setEnabled(true);
                        }
                        else{
                            // The value is cleared before disabling so that a disabled field does
                            // not keep an earlier true value.
                            autoExtractableWidget.setValue(null);
                            autoExtractableWidget.setEnabled(false);
                        }
					}
				});
			}

		}
	}
}
