package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.presentation.ArgoLovFactory;
import com.talbero.argo.presentation.LogicalEntityFieldsLovKey;
import com.talbero.argo.ulc.server.application.controller.table.ArgoDefaultVariformTableViewController;
import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.presentation.command.IEntityCommand;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.lovs.key.IDomainQueryLovKey;
import com.talbero.framework.presentation.lovs.key.LovKeyFactory;
import com.talbero.framework.presentation.metafields.MetafieldPresentationUtils;
import com.talbero.framework.presentation.table.DefaultValueConverter;
import com.talbero.framework.presentation.table.DelegatingValueConverter;
import com.talbero.framework.presentation.table.IValueConverter;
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
import com.talbero.framework.ulc.server.application.view.form.widget.PredicateFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.event.FormValueEvent;
import com.talbero.framework.ulc.server.application.view.table.IMetafieldTableView;
import com.talbero.framework.util.ValueHolder;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesField;
import com.talbero.services.business.atoms.NoticeActionEnum;
import com.talbero.services.ulc.server.application.view.form.NoticeRequestLayoutStrategy;

/**
 * Table of notice requests whose create and update forms use a custom layout. Their lovs and
 * visible fields follow the chosen entity type and notice action.
 */
public class NoticeRequestTableViewController extends ArgoDefaultVariformTableViewController {

	/**
	 * Constructor.
	 *
	 * @param inTableVariformId the variform ID of the table view
	 * @param inFormVariformId the variform ID of the create/update form
	 */
	public NoticeRequestTableViewController(String inTableVariformId, String inFormVariformId) {
		super(inTableVariformId, inFormVariformId);
	}

	/**
	 * Override to provide a custom create form view factory.
	 */
	@Override
	protected IEntityCommand createCreateCommand(String inFormVariformId, IMetafieldTableView inTableView) {
		// Create and update both use this factory, so both forms get the same layout and
		// listeners.
		return new ShowCreateFormCommand(inFormVariformId) {
			@Override
			protected IMetafieldFormViewFactory createFormViewFactory(Form inForm, FormAction inFormAction) {
				return new NoticeRequestMetafieldFormViewFactory(inForm, inFormAction);
			}
		};
	}

	@Override
	protected void configureTableView(IMetafieldTableView inTableView) {
		super.configureTableView(inTableView);

		// Only the email-path column is relabelled. Every other column is passed to the wrapped
		// DefaultValueConverter.
		IValueConverter valueConverter = new DelegatingValueConverter(new DefaultValueConverter()) {
			@Override
			public Object convert(Object inValue, MetafieldId inColumn, ValueHolder inValueHolder) {
				// handle NOTICE_PATH_TO_EMAIL_BIZ_UNIT... display the field's long name instead of its ID
				if (ServicesField.NOTICE_PATH_TO_EMAIL_BIZ_UNIT.equals(inColumn) && inValue != null) {
					// The cell value is cast to String and read as a metafield ID, so this column
					// must hold field IDs. Null values take the default conversion below.
					MetafieldId mid = MetafieldIdFactory.valueOf((String) inValue);
					RequestContext requestContext = getRequestContext();
					return MetafieldPresentationUtils.getFieldLongName(requestContext, mid);
				} else {
					// otherwise, just use the default conversion
					return super.convert(inValue, inColumn, inValueHolder);
				}
			}
		};

		// This replaces the converter on the table model, so it applies to every column of this
		// table.
		inTableView.getTable().getMetafieldTableModel().setValueConverter(valueConverter);
	}

	/**
	 * Override to provide a custom update form view factory.
	 */
	@Override
	protected IEntityCommand createUpdateCommand(String inFormVariformId, IMetafieldTableView inTableView) {
		// Same factory as the create command, so update forms behave like create forms.
		return new ShowUpdateFormCommand(inFormVariformId) {
			@Override
			protected IMetafieldFormViewFactory createFormViewFactory(Form inForm, FormAction inFormAction) {
				return new NoticeRequestMetafieldFormViewFactory(inForm, inFormAction);
			}
		};
	}

	/**
	 * Custom form view factory for the Notice Request create/update form.
	 */
	private static class NoticeRequestMetafieldFormViewFactory extends DefaultMetafieldFormViewFactory {

		NoticeRequestMetafieldFormViewFactory(Form inForm, FormAction inFormAction) {
			super(inForm, inFormAction);
		}

		@Override
		protected ILayoutStrategy createLayout() {
			return new NoticeRequestLayoutStrategy();
		}

		@Override
		protected void configureView(IMetafieldFormView inView) {
			super.configureView(inView);

			// Both listeners close over this form and look up their target widgets on each value
			// change.
			final IMetafieldForm form = inView.getForm();
			createEntityTypeListener(form);
			createNoticeActionListener(form);
		}

		private void createEntityTypeListener(final IMetafieldForm inForm) {
			// Wire up a form value listener for the entity type to update the event type and field lovs.
			final IFormWidget entityTypeWidget = inForm.getFormWidget(ServicesField.NOTICE_APPLIED_TO_CLASS);
			entityTypeWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
				@Override
				public void safeValueChanged(FormValueEvent inEvent) {
					// The cast expects the entity type widget to hold a LogicalEntityEnum. The
					// same value filters all three dependent widgets below.
					final LogicalEntityEnum entityType = (LogicalEntityEnum) entityTypeWidget.getValue();

					// update the event type lov, filtered to the selected entity type
					IFormWidget eventTypeWidget = inForm.getFormWidget(ServicesField.NOTICE_EVENT_TYPE);
					// Only the AbstractLovFormWidget visit is overridden, so the event type widget
					// gets a new lov only when it is an lov widget.
					eventTypeWidget.accept(new AbstractFormWidgetVisitor() {
						@Override
						public void visit(AbstractLovFormWidget inTarget) {
							// create a domain query lov key of active, notifiable event types for the chosen entity type
							DomainQuery dq =
									QueryUtils.createDomainQuery("EventType")
											.addDqPredicate(PredicateFactory.eq(ServicesField.EVNTTYPE_LIFE_CYCLE_STATE,
													LifeCycleStateEnum.ACTIVE))
											.addDqPredicate(PredicateFactory.eq(ServicesField.EVNTTYPE_IS_NOTIFIABLE, Boolean.TRUE))
											.addDqPredicate(PredicateFactory.eq(ServicesField.EVNTTYPE_APPLIES_TO, entityType))
											.addDqField(ServicesField.EVNTTYPE_ID)
											.addDqField(ServicesField.EVNTTYPE_DESCRIPTION)
											.addDqOrdering(Ordering.asc(ServicesField.EVNTTYPE_ID));
							// The lov lists only active, notifiable event types that apply to the
							// chosen entity, ordered by ID and showing ID and description.
							IDomainQueryLovKey lovKey = LovKeyFactory.valueOf(dq);
							inTarget.setLovKey(lovKey);
						}
					});

					// update the notice path lov, filtered to the selected entity type
					IFormWidget pathWidget = inForm.getFormWidget(ServicesField.NOTICE_PATH_TO_EMAIL_BIZ_UNIT);
					// The path lov offers only the bizunit fields of the chosen entity type. This
					// is the same field ID the table converter turns into a long name.
					pathWidget.accept(new AbstractFormWidgetVisitor() {
						@Override
						public void visit(AbstractLovFormWidget inTarget) {
							// create a logical entity fields lov key, and filter the lov to bizunit fields of the chosen type
							LogicalEntityFieldsLovKey lovKey =
									new LogicalEntityFieldsLovKey(ArgoLovFactory.LOGICAL_ENTITY_BIZUNITS, entityType);
							inTarget.setLovKey(lovKey);
						}
					});

					// filter available predicate fields by the selected entity type
					MetafieldIdList fields = entityType == null ? new MetafieldIdList() : entityType.getPredicateFields();
					IFormWidget predicateWidget = inForm.getFormWidget(ServicesBizMetafield.NOTICE_FILTER_VAO);
					// Predicate fields are set only when the filter widget is a
					// PredicateFormWidget. Other widget types keep their current fields.
					if (predicateWidget instanceof PredicateFormWidget) {
						((PredicateFormWidget) predicateWidget).setPredicateFields(fields, true);
					}
				}
			});
		}

		private void createNoticeActionListener(final IMetafieldForm inForm) {
			// Wire up a form value listener for the notice action to show/hide the action parameter fields.
			final IFormWidget actionWidget = inForm.getFormWidget(ServicesField.NOTICE_ACTION);
			actionWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
				@Override
				public void safeValueChanged(FormValueEvent inEvent) {
					NoticeActionEnum action = (NoticeActionEnum) actionWidget.getValue();
					// Keep the email, SMS and print calls before the code-extension and workflow
					// calls. Each show() call also sets the message template's enabled state, and
					// only the earlier calls re-enable it. A null action matches no enum, so every
					// parameter field is hidden and the template stays enabled.
					show(inForm, ServicesField.NOTICE_EMAIL_ADDRESS, NoticeActionEnum.EMAIL.equals(action));
					show(inForm, ServicesField.NOTICE_PATH_TO_EMAIL_BIZ_UNIT, NoticeActionEnum.EMAIL.equals(action));
					show(inForm, ServicesField.NOTICE_SMS_ADDRESS, NoticeActionEnum.SMS.equals(action));
					show(inForm, ServicesField.NOTICE_PRINTER_HOST_ADDRESS, NoticeActionEnum.PRINT.equals(action));
					show(inForm, ServicesField.NOTICE_CODE_EXTENSION, NoticeActionEnum.CODE_EXTENSION.equals(action));
					show(inForm, ServicesField.NOTICE_WORKFLOW_RESOURCE_GROUP, NoticeActionEnum.WORK_FLOW.equals(action));
					show(inForm, ServicesField.NOTICE_WORKFLOW_ACTION, NoticeActionEnum.WORK_FLOW.equals(action));
				}
			});
		}

		/**
		 * Set the visible flag on a form field.
		 *
		 * @param inForm the notice request form
		 * @param inFieldId the ID of the field to set visibility on
		 * @param inIsShown true if field should be visible, false otherwise.
		 */
		private void show(IMetafieldForm inForm, MetafieldId inFieldId, boolean inIsShown) {
			IFormWidget widget = inForm.getFormWidget(inFieldId);
			IFormWidget msgTemplate = inForm.getFormWidget(ServicesField.NOTICE_MSG_TEMPLATE);
			widget.setVisible(inIsShown);

			// If a CODE EXTENSION or WORKFLOW field is shown, then disable MESSAGE_TEMPLATE field;
			// hidden CODE EXTENSION/WORKFLOW fields leave it as set by the fields before them.
			boolean isCodeOrWorkflowField = ServicesField.NOTICE_CODE_EXTENSION.equals(inFieldId) ||
					ServicesField.NOTICE_WORKFLOW_RESOURCE_GROUP.equals(inFieldId) ||
					ServicesField.NOTICE_WORKFLOW_ACTION.equals(inFieldId);
			// With show() called in the listener's order, the last shown field decides the
			// template state. For action CODE_EXTENSION, the email call enables the template, the
			// code-extension call disables it, and the hidden workflow calls leave it disabled.
			// For EMAIL, the template ends enabled.
			if (isCodeOrWorkflowField && inIsShown) {
				msgTemplate.setEnabled(false);
			} else if (!isCodeOrWorkflowField) {
				msgTemplate.setEnabled(true);
			}
		}
	}
}
