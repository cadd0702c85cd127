/*
 * Backs the notice request table and its create and update forms. The table shows only unit-level
 * notices that name a unit and carry an email or SMS address. It also requires that no
 * business-unit path or filter is set, and lists the newest requests first. New requests are saved
 * with their applied-to class and action preset, and both forms share a factory that applies the
 * notice request layout.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.ulc.server.application.controller.table.ArgoDefaultVariformTableViewController;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.Disjunction;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.portal.query.PredicateFactoryBase;
import com.talbero.framework.presentation.command.IEntityCommand;
import com.talbero.framework.presentation.table.IQueryTableModel;
import com.talbero.framework.presentation.variforms.Form;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.query.common.api.SortSequence;
import com.talbero.framework.ulc.server.application.controller.form.CreateFormDataCommand;
import com.talbero.framework.ulc.server.application.controller.form.ICreateFormDataCommand;
import com.talbero.framework.ulc.server.application.controller.form.ShowCreateFormCommand;
import com.talbero.framework.ulc.server.application.controller.form.ShowUpdateFormCommand;
import com.talbero.framework.ulc.server.application.view.form.DefaultMetafieldFormViewFactory;
import com.talbero.framework.ulc.server.application.view.form.ILayoutStrategy;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormViewFactory;
import com.talbero.framework.ulc.server.application.view.table.IMetafieldTableView;
import com.talbero.framework.util.BizViolation;
import com.talbero.services.ServicesField;
import com.talbero.services.business.atoms.NoticeActionEnum;
import com.talbero.services.ulc.server.application.view.form.CtrNoticeRequestLayoutStrategy;
import com.ulcjava.base.application.ULCRootPane;

import org.jetbrains.annotations.Nullable;

/**
 * Table view controller for CtrNoticeRequest
 */
@SuppressWarnings("serial")
public class CtrNoticeRequestTableViewController extends ArgoDefaultVariformTableViewController {

	/**
	 * Instantiates a new Ctr notice request table view controller.
	 *
	 * @param inTableVariformId the in table variform id
	 * @param inFormVariformId  the in form variform id
	 */
	public CtrNoticeRequestTableViewController(String inTableVariformId, String inFormVariformId) {
		super(inTableVariformId, inFormVariformId);
	}

	@Override
	protected IEntityCommand createCreateCommand(final String inFormId, final IMetafieldTableView inTableView) {
		// The create form overrides both the view factory and the save command, so the preset
		// values are added to whatever the user entered.
		return new ShowCreateFormCommand(inFormId) {
			@Override
			protected IMetafieldFormViewFactory createFormViewFactory(Form inForm,
			                                                                          FormAction inFormAction) {
				return new CtrNoticeRequestMetafieldFormViewFactory(inForm, inFormAction);
			}

			/**
			 * Creates a CtrNoticeRequest Entity, sets the Applied To Class value to UNIT and the action to EMAIL
			 * @param inFormWindow           the form window
			 * @param inMetafieldFormView    the metafield form view
			 * @return the create command
			 */
			@Override
			protected ICreateFormDataCommand createCommand(final ULCRootPane inFormWindow, IMetafieldFormView inMetafieldFormView) {
				// Save command whose field changes carry the two preset values on top of the
				// form's own changes.
				return new CreateFormDataCommand(inMetafieldFormView, inFormWindow) {
					@Nullable
					@Override
					protected FieldChanges getFieldChanges() {
						FieldChanges changes;
						try {
							// The presets are set after the form's changes are gathered, so they
							// overwrite any value the user gave for these two fields.
							changes = super.getFieldChanges();
							changes.setFieldChange(ServicesField.NOTICE_APPLIED_TO_CLASS, LogicalEntityEnum.UNIT);
							changes.setFieldChange(ServicesField.NOTICE_ACTION, NoticeActionEnum.EMAIL);
						}catch (BizViolation bizViolation) {
							changes = null; //TODO: Review/verify if we should return null
						}
						return changes;
					}
				};
			}
		};
	}

	@Override
	protected void configureTableView(IMetafieldTableView inTableView) {
		// Parent setup runs first so the table and its model exist before the base query is set.
		super.configureTableView(inTableView);
		IQueryTableModel tableModel = (IQueryTableModel) getTableView().getTable().getMetafieldTableModel();
		// All four conditions must hold: applied to units, a unit natural id present, no
		// business-unit email path and no filter.
		DomainQuery dq = QueryUtils.createDomainQuery("NoticeRequest")
				.addDqPredicate(PredicateFactory.eq(ServicesField.NOTICE_APPLIED_TO_CLASS, LogicalEntityEnum.UNIT))
				.addDqPredicate(PredicateFactory.isNotNull(ServicesField.NOTICE_APPLIED_TO_NATURAL_ID))
				.addDqPredicate(PredicateFactory.isNull(ServicesField.NOTICE_PATH_TO_EMAIL_BIZ_UNIT))
				.addDqPredicate(PredicateFactory.isNull(ServicesField.NOTICE_FILTER));
		// At least one delivery address is required. Example: empty email with SMS set passes, but
		// both empty is excluded.
		Disjunction disjunction = (Disjunction) PredicateFactoryBase.disjunction()
				.add(PredicateFactory.isNotNull(ServicesField.NOTICE_EMAIL_ADDRESS))
				.add(PredicateFactory.isNotNull(ServicesField.NOTICE_SMS_ADDRESS));
		dq.addDqPredicate(disjunction);
		// Sorts by creation time descending, so the latest request is at the top.
		SortSequence sort = new SortSequence(Ordering.desc(ServicesField.NOTICE_CREATED));
		tableModel.setOrderings(sort);
		// Installs this query as the model's base query in place of whatever base query it had.
		tableModel.replaceBaseQuery(dq);
	}

	@Override
	protected IEntityCommand createUpdateCommand(final String inFormId, final IMetafieldTableView inTableView) {
		// The update form uses the same factory but keeps the default save behaviour, so edits to
		// existing requests are not forced back to the preset values.
		return new ShowUpdateFormCommand(inFormId) {

			@Override
			protected IMetafieldFormViewFactory createFormViewFactory(Form inForm,
			                                                                          FormAction inFormAction) {
				return new CtrNoticeRequestMetafieldFormViewFactory(inForm, inFormAction);
			}
		};
	}

	/**
	 * Supplies the notice request layout; its view setup adds nothing to the default.
	 */
	private static class CtrNoticeRequestMetafieldFormViewFactory extends DefaultMetafieldFormViewFactory {

		CtrNoticeRequestMetafieldFormViewFactory(Form inForm, FormAction inFormAction) {
			super(inForm, inFormAction);
		}

		@Override
		protected ILayoutStrategy createLayout() {
			return new CtrNoticeRequestLayoutStrategy();
		}

		@Override
		protected void configureView(IMetafieldFormView inView) {
			super.configureView(inView);
		}
	}

}
