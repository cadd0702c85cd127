/*
 * Manages a child table of auto-update flag rows and restricts their flag-type choices to one
 * logical entity. Create and update commands are wired as in the field controller, both using the
 * nested form factory. That factory keeps the default layout and only replaces the flag-type
 * widget's LOV key with one listing flag types for auto-flag rules of _logicalEntity. The table
 * setup is left as inherited.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.ulc.server.application.controller.table.ArgoDefaultVariformChildTableViewController;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.presentation.command.IEntityCommand;
import com.talbero.framework.presentation.variforms.Form;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.ulc.server.application.controller.form.ICreateFormDataCommand;
import com.talbero.framework.ulc.server.application.controller.form.ShowCreateFormCommand;
import com.talbero.framework.ulc.server.application.controller.form.ShowUpdateFormCommand;
import com.talbero.framework.ulc.server.application.controller.form.widget.DefaultVariformChildTableViewController;
import com.talbero.framework.ulc.server.application.view.form.DefaultMetafieldFormViewFactory;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldForm;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormViewFactory;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractFormWidgetVisitor;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractLovFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.server.application.view.table.IMetafieldTableView;
import com.talbero.services.ServicesField;
import com.talbero.services.presentation.FlagTypesForRuleLovKey;
import com.talbero.services.presentation.ServicesLovFactory;
import com.ulcjava.base.application.ULCRootPane;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("serial")
public class AutoUpdateFlagsChildTableViewController extends ArgoDefaultVariformChildTableViewController {

  public AutoUpdateFlagsChildTableViewController(final String inTableVariformId, final String inFormVariformId, final MetafieldId inMasterRefFieldId) {
    super(inTableVariformId, inFormVariformId, inMasterRefFieldId);
  }

  public AutoUpdateFlagsChildTableViewController(final String inTableVariformId, final String inFormVariformId, final String inMasterRefFieldId) {
    this(inTableVariformId, inFormVariformId, MetafieldIdFactory.valueOf(inMasterRefFieldId));
  }

  /**
   * Should be set before a form is opened, since the flag-type LOV key is built from it in
   * configureView.
   */
  public void setLogicalEntity(final LogicalEntityEnum inLogicalEntity) {
    _logicalEntity = inLogicalEntity;
  }

  @Override
  protected void configureTableView(final IMetafieldTableView inTableView) {
    super.configureTableView(inTableView);
  }

  @Nullable
  protected IEntityCommand createCreateCommand(final String inFormId, final IMetafieldTableView inTableView) {
    // With no create form id there is no create command at all.
    return inFormId == null ? null : new ShowCreateFormCommand(inFormId) {
      @Override
      protected IMetafieldFormViewFactory createFormViewFactory(final Form inForm, final FormAction inFormAction) {
        return new AutoUpdateFieldMetafieldFormViewFactory(inForm, inFormAction);
      }

      @Override
      protected ICreateFormDataCommand createCommand(final ULCRootPane inFormWindow, final IMetafieldFormView inMetafieldFormView) {
        // The data command is given this controller together with the form view and window, so the
        // new row is created in the context of this child table.
        return new DefaultVariformChildTableViewController.ParentAwareCreateFormDataCommand(AutoUpdateFlagsChildTableViewController.this, inMetafieldFormView, inFormWindow);
      }
    };
  }

  protected IEntityCommand createUpdateCommand(final String inFormId, final IMetafieldTableView inTableView) {
    return new ShowUpdateFormCommand(inFormId) {
      @Override
      protected IMetafieldFormViewFactory createFormViewFactory(final Form inForm, final FormAction inFormAction) {
        // Update forms use the same factory as create forms, so both get the narrowed flag-type
        // list.
        return new AutoUpdateFieldMetafieldFormViewFactory(inForm, inFormAction);
      }
    };
  }

  /**
   * Stays null if setLogicalEntity is never called, in which case the LOV key is built with a null
   * entity.
   */
  private LogicalEntityEnum _logicalEntity;

  private class AutoUpdateFieldMetafieldFormViewFactory extends DefaultMetafieldFormViewFactory {
    AutoUpdateFieldMetafieldFormViewFactory(Form inForm, FormAction inFormAction) {
      super(inForm, inFormAction);
    }

    @Override
    protected void configureView(final IMetafieldFormView inView) {
      // The default view setup runs first, and only afterwards is the flag-type widget's LOV key
      // replaced.
      super.configureView(inView);

      final IMetafieldForm form = inView.getForm();
      final IFormWidget flagTypeWidget = form.getFormWidget(ServicesField.AUTOFLAG_FLAG_TYPE);

      // The LOV key is set through the visitor's visit override for LOV widgets.
      flagTypeWidget.accept(new AbstractFormWidgetVisitor() {
        public void visit(final AbstractLovFormWidget inTarget) {
          // The key combines the auto-flag-rule flag-type LOV with this controller's logical
          // entity; the second and fourth constructor arguments are passed as null.
          FlagTypesForRuleLovKey lovKey = new FlagTypesForRuleLovKey(ServicesLovFactory.FLAG_TYPES_FOR_AUTO_FLAG_RULE_KEY, null, _logicalEntity, null);
          inTarget.setLovKey(lovKey);
        }
      });
    }
  }
}
