/*
 * Runs a child table of event effects and the create and update forms opened from it. In the
 * table, the field column shows the long name of the metafield id it stores. Both forms are built
 * by one form view factory that puts the flag fields above a box pane. That pane holds an entry
 * widget typed for the chosen field, and listeners keep it, the stored auto value text and the
 * auto-updated checkbox in step. Before changes are returned, both data commands reject an
 * auto-updated, required, non-boolean field that has no auto value. The logical entity and the
 * flags setting are read when a form view is configured, so they apply to forms opened after they
 * are set.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.presentation.ArgoLovFactory;
import com.talbero.argo.presentation.LogicalEntityFieldsLovKey;
import com.talbero.argo.ulc.server.application.controller.table.ArgoDefaultVariformChildTableViewController;
import com.talbero.framework.metafields.IMetafieldDictionary;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.persistence.HiberCache;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.command.IEntityCommand;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.metafields.FieldUsage;
import com.talbero.framework.presentation.metafields.MetafieldPresentationUtils;
import com.talbero.framework.presentation.table.DefaultValueConverter;
import com.talbero.framework.presentation.table.DelegatingValueConverter;
import com.talbero.framework.presentation.table.IValueConverter;
import com.talbero.framework.presentation.util.DisplayMode;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.variforms.Form;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.presentation.variforms.api.FormFieldItem;
import com.talbero.framework.ulc.server.application.controller.form.ICreateFormDataCommand;
import com.talbero.framework.ulc.server.application.controller.form.IUpdateFormDataCommand;
import com.talbero.framework.ulc.server.application.controller.form.ShowCreateFormCommand;
import com.talbero.framework.ulc.server.application.controller.form.ShowUpdateFormCommand;
import com.talbero.framework.ulc.server.application.controller.form.UpdateFormDataCommand;
import com.talbero.framework.ulc.server.application.controller.form.widget.DefaultVariformChildTableViewController;
import com.talbero.framework.ulc.server.application.controller.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.ulc.server.application.view.ViewHelper;
import com.talbero.framework.ulc.server.application.view.form.DefaultMetafieldFormViewFactory;
import com.talbero.framework.ulc.server.application.view.form.ILayoutStrategy;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldForm;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormViewFactory;
import com.talbero.framework.ulc.server.application.view.form.NullSafeLayoutStrategy;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractFormWidgetVisitor;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractLovFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.event.FormValueEvent;
import com.talbero.framework.ulc.server.application.view.panel.ComponentWrapperLayoutPanel;
import com.talbero.framework.ulc.server.application.view.panel.MultipleFieldLayoutPanel;
import com.talbero.framework.ulc.server.application.view.panel.TopBottomLayoutPanel;
import com.talbero.framework.ulc.server.application.view.table.IMetafieldTableView;
import com.talbero.framework.ulc.server.context.UlcRequestContextFactory;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;
import com.talbero.services.ServicesField;
import com.talbero.services.ServicesPropertyKeys;
import com.ulcjava.base.application.ULCBoxPane;
import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCRootPane;
import com.ulcjava.base.application.util.Dimension;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * The inner classes share two settings and two per-form widgets through the enclosing instance, so
 * the factory and its listeners always see the current values.
 */
public class EventEffectChildTableViewController extends ArgoDefaultVariformChildTableViewController {

  public EventEffectChildTableViewController(String inTableVariformId, String inFormVariformId, MetafieldId inMasterRefFieldId) {
    super(inTableVariformId,inFormVariformId, inMasterRefFieldId);
  }

  @Override
  protected void configureTableView(IMetafieldTableView inTableView) {
    super.configureTableView(inTableView);

    // Only the event-effect field-name column is converted. Its cell holds a metafield id as a
    // string, which becomes that field's long name for the current request; any other column goes
    // to the wrapped default converter.
    IValueConverter valueConverter = new DelegatingValueConverter(new DefaultValueConverter()) {

      public Object convert(Object inValue,  MetafieldId inColumn, ValueHolder inValueHolder) {

        Object value = null;
        if (ServicesField.EVNTEFF_FIELD_NAME.equals(inColumn)) {
          // The cast expects a String in this column; any other type would throw a
          // ClassCastException here.
          MetafieldId metafieldId = MetafieldIdFactory.valueOf((String) inValue);
          RequestContext requestContext = getRequestContext();
          value = MetafieldPresentationUtils.getFieldLongName(requestContext, metafieldId);
        } else {
          value = super.convert(inValue, inColumn, inValueHolder);
        }
        return value;
      }
    };
    // Set after the base configuration, so this converter takes the place of any converter set
    // before it on the table model.
    inTableView.getTable().getMetafieldTableModel().setValueConverter(valueConverter);

  }


  /**
   * Turns the master reference field id string into a MetafieldId and delegates to the main
   * constructor.
   */
  public EventEffectChildTableViewController(String inTableVariformId, String inFormVariformId, String inMasterRefFieldId) {
    this(inTableVariformId, inFormVariformId,MetafieldIdFactory.valueOf(inMasterRefFieldId));
  }

  /**
   * The logical entity whose update fields fill the field-name LOV; it stays null until this is
   * called, and it is read each time a form view is configured.
   */
  public void setLogicalEntity(LogicalEntityEnum inLogicalEntity) {
    _logicalEntity = inLogicalEntity;
  }

  /**
   * Only Boolean.FALSE makes the three flag checkboxes read-only, because setCheckboxEnabling
   * compares with Boolean.FALSE.equals; TRUE or null leave them editable.
   */
  public void setAllowAllFlags(Boolean inAllowAllFlags) {
    _allowAllFlags = inAllowAllFlags;
  }

  /**
   * Create form uses the event effect layout and checks that an auto-updated required field has a default value.
   */
   @Nullable
   protected IEntityCommand createCreateCommand(String inFormId, IMetafieldTableView inTableView) {
    // A null form id gives no command at all, as @Nullable warns. Otherwise the show-create
    // command swaps in the event-effect form factory and the validating create data command.
    return (inFormId == null)
           ? null
           : new ShowCreateFormCommand(inFormId) {
             protected IMetafieldFormViewFactory createFormViewFactory(Form inForm, FormAction inFormAction) {
               return new EventEffectsMetafieldFormViewFactory(inForm, inFormAction, _allowAllFlags);
             }

             protected ICreateFormDataCommand createCommand(ULCRootPane inFormWindow, IMetafieldFormView inMetafieldFormView) {
               return new EventEffectsParentAwareCreateFormDataCommand(inMetafieldFormView, inFormWindow);
             }
           };
  }

  @Override
  protected IEntityCommand createUpdateCommand(String inFormId, IMetafieldTableView inTableView) {
    // Unlike the create path, the form id is not checked for null here; the same factory is used,
    // with the update data command that applies the same auto value rule.
    return new ShowUpdateFormCommand(inFormId) {
      protected IMetafieldFormViewFactory createFormViewFactory(Form inForm, FormAction inFormAction) {
        return new EventEffectsMetafieldFormViewFactory(inForm, inFormAction, _allowAllFlags);
      }

      @Override
      protected IUpdateFormDataCommand createCommand(ULCRootPane inFormWindow, IMetafieldFormView inMetafieldFormView) {
        return new EventEffectsUpdateFormDataCommand(inMetafieldFormView, inFormWindow);
      }
    };
  }

  /**
   * The parent-aware base command gets this controller as its owner through the outer instance.
   */
  private class EventEffectsParentAwareCreateFormDataCommand extends DefaultVariformChildTableViewController.ParentAwareCreateFormDataCommand {
    EventEffectsParentAwareCreateFormDataCommand(IMetafieldFormView inFormView, ULCRootPane inFormWindow) {
      super(EventEffectChildTableViewController.this, inFormView, inFormWindow);
    }

    protected FieldChanges getFieldChanges() throws BizViolation {

      // The base field changes are gathered first, so their own violations come before this check.
      // The check can only add a BizViolation; the changes are returned unchanged.
      FieldChanges fieldChanges = super.getFieldChanges();

      final IMetafieldFormView formView = getFormView();
      IFormWidget isAutoUpdatedWidget = formView.getForm().getFormWidget(ServicesField.EVNTEFF_IS_AUTO_UPDATED);
      // The cast and unboxing need the auto-updated checkbox to hold a non-null Boolean, or a
      // NullPointerException is thrown.
      if ((Boolean) isAutoUpdatedWidget.getValue()) {

        IFormWidget fieldWidget = formView.getForm().getFormWidget(ServicesField.EVNTEFF_FIELD_NAME);
        String fieldMfid = (String) fieldWidget.getValue();
        // The Java class of the chosen field decides the branch: Boolean fields skip the required
        // check entirely.
        Class fieldClass = HiberCache.getFieldClass(fieldMfid);

        if (!Boolean.class.equals(fieldClass)) {

          // A default widget for the selected field is built only to read its field usage, which
          // says whether that field requires entry.
          IFormWidget selectedFieldWidget = ViewHelper.createDefaultWidget(MetafieldIdFactory.valueOf(fieldMfid));
          FieldUsage fieldUsage = ((AbstractFormWidget) selectedFieldWidget).getFieldUsage();
          boolean fieldRequiresEntry = fieldUsage.isRequired();

          if (fieldRequiresEntry) {

            IFormWidget autoValueWidget = formView.getForm().getFormWidget(ServicesField.EVNTEFF_AUTO_VALUE);
            Object autoValue = autoValueWidget.getValue();

            // Example: auto-updated is checked, a required text field is chosen and no auto value
            // was entered. A BizViolation carrying the field's displayed name is thrown instead of
            // returning the changes.
            if (autoValue == null) {
              throw BizViolation.create(ServicesPropertyKeys.EVENT_EFFECT_WITH_AUTOUPDATE_REQUIRED_FILED_HAS_NO_DEFAULT_VALUE, null, fieldWidget.getUiValue());
            }
          }
        }
      }
      return fieldChanges;
    }
  }

  /**
   * The update counterpart of the create data command, with no parent-aware base class.
   */
  private class EventEffectsUpdateFormDataCommand extends UpdateFormDataCommand {

    EventEffectsUpdateFormDataCommand(IMetafieldFormView inFormView, ULCRootPane inFormWindow) {
      super(inFormView, inFormWindow);
    }

    @Override
    protected FieldChanges getFieldChanges() throws BizViolation {

      // Applies the same rule as the create command, in the same order: base changes first, then
      // the auto-updated, boolean-type, required and empty-value tests.
      FieldChanges fieldChanges = super.getFieldChanges();

      final IMetafieldFormView formView = getFormView();
      IFormWidget isAutoUpdatedWidget = formView.getForm().getFormWidget(ServicesField.EVNTEFF_IS_AUTO_UPDATED);
      if ((Boolean) isAutoUpdatedWidget.getValue()) {

        IFormWidget fieldWidget = formView.getForm().getFormWidget(ServicesField.EVNTEFF_FIELD_NAME);
        String fieldMfid = (String) fieldWidget.getValue();
        Class fieldClass = HiberCache.getFieldClass(fieldMfid);

        if (!Boolean.class.equals(fieldClass)) {

          IFormWidget selectedFieldWidget = ViewHelper.createDefaultWidget(MetafieldIdFactory.valueOf(fieldMfid));
          FieldUsage fieldUsage = ((AbstractFormWidget) selectedFieldWidget).getFieldUsage();
          boolean fieldRequiresEntry = fieldUsage.isRequired();

          if (fieldRequiresEntry) {

            IFormWidget autoValueWidget = formView.getForm().getFormWidget(ServicesField.EVNTEFF_AUTO_VALUE);
            Object autoValue = autoValueWidget.getValue();

            if (autoValue == null) {
              throw BizViolation.create(ServicesPropertyKeys.EVENT_EFFECT_WITH_AUTOUPDATE_REQUIRED_FILED_HAS_NO_DEFAULT_VALUE, null, fieldWidget.getUiValue());
            }
          }
        }
      }
      return fieldChanges;
    }
  }

  /**
   * Builds the layout and the listeners for one event-effect form.
   */
  private class EventEffectsMetafieldFormViewFactory extends DefaultMetafieldFormViewFactory {

    EventEffectsMetafieldFormViewFactory(Form inForm, FormAction inFormAction, Boolean inAllowAllFlags) {
      super(inForm, inFormAction);
      // Each form gets its own holder and entry widget, so none is left from a form opened before.
      _valueSetterHolder = null;
      _autovalueEntryWidget = null;
    }

    protected ILayoutStrategy createLayout() {
      // The top panel lists six fields in a fixed order. The bottom panel wraps the shared holder
      // in which the typed entry widget is placed.
      return new NullSafeLayoutStrategy() {
        protected ULCComponent safeLayout(Map inOrderedFormWidgets) {

          final MultipleFieldLayoutPanel topPanel = new MultipleFieldLayoutPanel(inOrderedFormWidgets);
          topPanel.addFieldAndLabel(ServicesField.EVNTEFF_FIELD_NAME);
          topPanel.addFieldAndLabel(ServicesField.EVNTEFF_FIELD_ORDER);
          topPanel.addFieldAndLabel(ServicesField.EVNTEFF_IS_TRACEABLE);
          topPanel.addFieldAndLabel(ServicesField.EVNTEFF_IS_UPDATABLE);
          topPanel.addFieldAndLabel(ServicesField.EVNTEFF_IS_REQUIRED);
          topPanel.addFieldAndLabel(ServicesField.EVNTEFF_IS_AUTO_UPDATED);

          // The holder is made here if no field listener has created it yet. Both places give it
          // the same 2 by 1 grid and a 350 by 60 preferred size.
          if (_valueSetterHolder == null) {
            _valueSetterHolder = new ULCBoxPane(2, 1);
            _valueSetterHolder.setPreferredSize(new Dimension(350, 60));
          }

          final ComponentWrapperLayoutPanel bottomPanel = new ComponentWrapperLayoutPanel(_valueSetterHolder);
          // The stored auto value widget is not put into either panel; only its label text is
          // reused as the bottom panel's title.
          IFormWidget widget = (IFormWidget) inOrderedFormWidgets.get(ServicesField.EVNTEFF_AUTO_VALUE);
          if (widget != null) {
            // The title is set only when the form has an auto value widget.
            bottomPanel.setTitle(PropertyKeyFactory.valueOf(widget.getLabel().getText()));
          }


          TopBottomLayoutPanel panel = new TopBottomLayoutPanel();
          panel.setTopPanel(topPanel);
          panel.setBottomPanel(bottomPanel);

          return panel.getComponent();
        }
      };
    }

    @Override
    protected void configureView(IMetafieldFormView inView) {
      // The base configuration runs first, so the form widgets and the execute button exist before
      // they are looked up.
      super.configureView(inView);

      final IMetafieldForm form = inView.getForm();
      final IFormWidget isAutoUpdatedWidget = form.getFormWidget(ServicesField.EVNTEFF_IS_AUTO_UPDATED);
      final IFormWidget autovaluePersistWidget = form.getFormWidget(ServicesField.EVNTEFF_AUTO_VALUE);
      final IFormWidget metafieldWidget = form.getFormWidget(ServicesField.EVNTEFF_FIELD_NAME);

      // This button is enabled again whenever the stored auto value changes while an entry widget
      // exists.
      final ULCButton executeButton = inView.getButton(FrameworkUserActions.EXECUTE);

      isAutoUpdatedWidget.addFormValueListener(new AbstractCarinaFormValueListener() {               // enables or disables the auto value entry widget
        public void safeValueChanged(FormValueEvent inEvent) {
          final boolean isAutoUpdated = (Boolean) isAutoUpdatedWidget.getValue();
          // When the box is unchecked, the whole holder and its entry widget are disabled, and the
          // stored text is cleared.
          ViewHelper.setEnabled(_valueSetterHolder, isAutoUpdated);
          if (!isAutoUpdated) {
            autovaluePersistWidget.setValue(null);  // clear any stored auto value
          }
        }
      });

      // The visitor acts only on LOV widgets. The LOV key pairs the update-fields list with the
      // current logical entity.
      metafieldWidget.accept(new AbstractFormWidgetVisitor() { // limit the field LOV to the logical entity's updatable fields
        @Override
        public void visit(AbstractLovFormWidget inTarget) {

          LogicalEntityFieldsLovKey lovKey = new LogicalEntityFieldsLovKey(ArgoLovFactory.LOGICAL_ENTITY_UPDATE_FIELDS, _logicalEntity);
          inTarget.setLovKey(lovKey);
        }

      });

      metafieldWidget.addFormValueListener(new AbstractCarinaFormValueListener() { // build a new auto value entry widget for the selected field and convert the stored value

        // On a field change, the old stored text is read as the new field's type and formatted
        // again. A fresh entry widget is built for the new field, and the text is stored once
        // more.
        public void safeValueChanged(FormValueEvent inEvent) {

          String mfidStr = (String) metafieldWidget.getValue();
          MetafieldId mfid = MetafieldIdFactory.valueOf(mfidStr);
          String valueAsString = (String) autovaluePersistWidget.getValue();

          Object value = null;
          try {
            // Example: text "12" read for a numeric field yields a number and its formatted text.
            // Text that does not parse leaves the value null, and the stored text becomes whatever
            // property2String gives for null.
            value = HiberCache.string2Property(mfid, valueAsString);
          } catch (Exception e) {                                     // value stays null if the stored text does not fit the field
          }
          valueAsString = HiberCache.property2String(mfid, value);

          RequestContext requestContext = UlcRequestContextFactory.currentUlcRequestContext();
          IMetafieldDictionary mfd = requestContext.getIMetafieldDictionary();
          FormFieldItem ffi = new FormFieldItem(mfid, mfd, DisplayMode.EDITABLE);
          // The new widget is editable and built from the current request's metafield dictionary.
          // It is assigned before the text is stored, so any listener fired by that store sees the
          // new widget and not the previous field's one.
          _autovalueEntryWidget = ViewHelper.createDefaultWidget(ffi);

          autovaluePersistWidget.setValue(valueAsString);


          if (_valueSetterHolder != null) {
            // Clearing the holder keeps one label and one component in it when the field changes
            // more than once.
            _valueSetterHolder.removeAll();
          } else {
            _valueSetterHolder = new ULCBoxPane(2, 1);
            _valueSetterHolder.setPreferredSize(new Dimension(350, 60));
          }

          _valueSetterHolder.add(ULCBoxPane.BOX_LEFT_CENTER, _autovalueEntryWidget.getLabel());
          _valueSetterHolder.add(ULCBoxPane.BOX_EXPAND_CENTER, _autovalueEntryWidget.getComponent());

          // A new widget stays disabled while auto update is off, matching the checkbox listener.
          final boolean isAutoUpdated = (Boolean) isAutoUpdatedWidget.getValue();
          ViewHelper.setEnabled(_valueSetterHolder, isAutoUpdated);

          // The other direction of the sync: each edit in the entry widget is turned into text for
          // the new field and stored in the persisted widget.
          _autovalueEntryWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
            public void safeValueChanged(FormValueEvent inEvent) {
              Object value = _autovalueEntryWidget.getValue();
              String asString = HiberCache.property2String(mfid, value);
              autovaluePersistWidget.setValue(asString);
            }
          });
        }
      });

      autovaluePersistWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
        public void safeValueChanged(FormValueEvent inEvent) {

          // Before any field has been chosen there is no entry widget, so changes to the stored
          // text have no effect.
          if (_autovalueEntryWidget != null) { // sync the entry widget and enable the OK button

            String mfidStr = (String) metafieldWidget.getValue();
            MetafieldId mfid = MetafieldIdFactory.valueOf(mfidStr);
            String valueAsString = (String) autovaluePersistWidget.getValue();
            // The stored text is parsed as the currently selected field's type before it is pushed
            // into the entry widget.
            Object value = HiberCache.string2Property(mfid, valueAsString);
            _autovalueEntryWidget.setValue(value);
            executeButton.setEnabled(true);
          }
        }
      });

      setCheckboxEnabling(form);
    }

     /**
      * With flags not allowed, the auto-updated, updatable and required checkboxes are shown but
      * cannot be changed.
      */
     private void setCheckboxEnabling( final IMetafieldForm inForm){
      if(Boolean.FALSE.equals(_allowAllFlags)){
        final IFormWidget isAutoUpdatedWidget = inForm.getFormWidget(ServicesField.EVNTEFF_IS_AUTO_UPDATED);
        final IFormWidget isUpdatableWidget = inForm.getFormWidget(ServicesField.EVNTEFF_IS_UPDATABLE);
        final IFormWidget isRequiredWidget = inForm.getFormWidget(ServicesField.EVNTEFF_IS_REQUIRED);

        isAutoUpdatedWidget.setEnabled(false);
        isUpdatableWidget.setEnabled(false);
        isRequiredWidget.setEnabled(false);
      }
    }

  }

  /**
   * Defaults to TRUE, so the flags stay editable unless setAllowAllFlags(false) is called.
   */
  private Boolean _allowAllFlags = Boolean.TRUE;
  private LogicalEntityEnum _logicalEntity;

  /**
   * The holder and the entry widget are single fields of the controller. Each form opened from it
   * starts them anew.
   */
  private ULCBoxPane _valueSetterHolder;

  /**
   * Replaced on every field-name change. The listeners read it through the enclosing instance, so
   * they always use the newest one.
   */
  private IFormWidget _autovalueEntryWidget;
}
