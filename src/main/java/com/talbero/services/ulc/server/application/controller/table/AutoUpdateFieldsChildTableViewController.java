/*
 * Manages a child table of auto-update field rows, each pairing a field id with a value stored as
 * a string. The table shows each field's long name instead of its raw id. Create and update forms
 * both use a nested form factory that lays out the field-name widget, the label of the stored
 * value widget and a holder pane that takes the place of that widget. When a field is picked, a
 * typed entry widget for that field goes into the holder, and listeners keep it and the stored
 * string in step through HiberCache conversions. The holder pane and the entry widget are
 * controller fields shared by every form opened here, and configureView resets them for each new
 * form.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.presentation.ArgoLovFactory;
import com.talbero.argo.presentation.LogicalEntityFieldsLovKey;
import com.talbero.argo.ulc.server.application.controller.table.ArgoDefaultVariformChildTableViewController;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.persistence.HiberCache;
import com.talbero.framework.presentation.command.IEntityCommand;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.metafields.MetafieldPresentationUtils;
import com.talbero.framework.presentation.table.DefaultValueConverter;
import com.talbero.framework.presentation.table.DelegatingValueConverter;
import com.talbero.framework.presentation.table.IValueConverter;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.variforms.Form;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.ulc.server.application.controller.form.ICreateFormDataCommand;
import com.talbero.framework.ulc.server.application.controller.form.ShowCreateFormCommand;
import com.talbero.framework.ulc.server.application.controller.form.ShowUpdateFormCommand;
import com.talbero.framework.ulc.server.application.controller.form.widget.DefaultVariformChildTableViewController;
import com.talbero.framework.ulc.server.application.controller.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.ulc.server.application.view.ViewHelper;
import com.talbero.framework.ulc.server.application.view.form.DefaultMetafieldFormViewFactory;
import com.talbero.framework.ulc.server.application.view.form.ILayoutStrategy;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldForm;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormViewFactory;
import com.talbero.framework.ulc.server.application.view.form.NullSafeLayoutStrategy;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractFormWidgetVisitor;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractLovFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.event.FormValueEvent;
import com.talbero.framework.ulc.server.application.view.table.IMetafieldTableView;
import com.talbero.framework.util.ValueHolder;
import com.talbero.services.ServicesField;
import com.ulcjava.base.application.ULCBoxPane;
import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCFiller;
import com.ulcjava.base.application.ULCRootPane;
import com.ulcjava.base.application.util.Dimension;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("serial")
public class AutoUpdateFieldsChildTableViewController extends ArgoDefaultVariformChildTableViewController {

  public AutoUpdateFieldsChildTableViewController(String inTableVariformId, String inFormVariformId, MetafieldId inMasterRefFieldId) {
    super(inTableVariformId, inFormVariformId, inMasterRefFieldId);
  }

  public AutoUpdateFieldsChildTableViewController(String inTableVariformId, String inFormVariformId, String inMasterRefFieldId) {
    this(inTableVariformId, inFormVariformId, MetafieldIdFactory.valueOf(inMasterRefFieldId));
  }

  /**
   * Should be set before a form is opened, because configureView reads it to build the field-name
   * LOV key.
   */
  public void setLogicalEntity(final LogicalEntityEnum inLogicalEntity) {
    _logicalEntity = inLogicalEntity;
  }

  @Override
  protected void configureTableView(final IMetafieldTableView inTableView) {
    super.configureTableView(inTableView);

    // Every column except the field-name column goes to the DefaultValueConverter unchanged.
    IValueConverter valueConverter = new DelegatingValueConverter(new DefaultValueConverter()) {

      @Override
      public Object convert(Object inValue, MetafieldId inColumn, ValueHolder inValueHolder) {

        if (ServicesField.AUTOFIELD_FIELD_NAME.equals(inColumn)) {
          // The stored cell value is a metafield id string; it is turned back into an id and shown
          // as that field's long name for the current request.
          MetafieldId metafieldId = MetafieldIdFactory.valueOf((String) inValue);
          RequestContext requestContext = AutoUpdateFieldsChildTableViewController.this.getRequestContext();
          return MetafieldPresentationUtils.getFieldLongName(requestContext, metafieldId);
        }

        return super.convert(inValue, inColumn, inValueHolder);
      }
    };
    inTableView.getTable().getMetafieldTableModel().setValueConverter(valueConverter);
  }

  @Nullable
  protected IEntityCommand createCreateCommand(String inFormId, IMetafieldTableView inTableView) {
    // With no create form id there is no create command at all.
    return inFormId == null ? null : new ShowCreateFormCommand(inFormId) {
      @Override
      protected IMetafieldFormViewFactory createFormViewFactory(Form inForm, FormAction inFormAction) {

        return new AutoUpdateFieldMetafieldFormViewFactory(inForm, inFormAction);
      }

      @Override
      protected ICreateFormDataCommand createCommand(ULCRootPane inFormWindow, IMetafieldFormView inMetafieldFormView) {

        // The data command is given this controller together with the form view and window, so the
        // new row is created in the context of this child table.
        return new DefaultVariformChildTableViewController.ParentAwareCreateFormDataCommand(AutoUpdateFieldsChildTableViewController.this, inMetafieldFormView, inFormWindow);
      }
    };

  }

  protected IEntityCommand createUpdateCommand(String inFormId, IMetafieldTableView inTableView) {
    // Update forms get the same custom layout and listeners as create forms.
    return new ShowUpdateFormCommand(inFormId) {
      @Override
      protected IMetafieldFormViewFactory createFormViewFactory(Form inForm, FormAction inFormAction) {

        return new AutoUpdateFieldMetafieldFormViewFactory(inForm, inFormAction);
      }
    };
  }

  /**
   * A one-cell pane whose single child is replaced with a fresh entry widget each time a field is
   * picked; the same instance is reused by every form.
   */
  private ULCBoxPane _valueSetterHolder = new ULCBoxPane(1, 1);

  /**
   * Entry widget for the chosen field's value; it is shown in place of the persisted value widget.
   */
  private IFormWidget _autovalueEntryWidget;
  /**
   * Used only to narrow the field-name LOV; it stays null if setLogicalEntity is never called.
   */
  private LogicalEntityEnum _logicalEntity;

  private class AutoUpdateFieldMetafieldFormViewFactory extends DefaultMetafieldFormViewFactory {
    AutoUpdateFieldMetafieldFormViewFactory(Form inForm, FormAction inFormAction) {
      super(inForm, inFormAction);
    }

    /**
     * Create the layout for the field name and the value setter.
     */
    @Override
    protected ILayoutStrategy createLayout() {
      return new NullSafeLayoutStrategy() {
        @Override
        protected ULCComponent safeLayout(final Map inOrderedFormWidgets) {

          // Two columns, so each label and component added in turn make up one row.
          final ULCBoxPane outerContentPane = new ULCBoxPane(2, 0);

          addFieldAndLabel(inOrderedFormWidgets, ServicesField.AUTOFIELD_FIELD_NAME, outerContentPane);

          IFormWidget updateValueWidget = (IFormWidget) inOrderedFormWidgets.get(ServicesField.AUTOFIELD_UPDATE_VALUE);
          // Only the label of the stored value widget is placed; the widget itself stays out of
          // the layout.
          outerContentPane.add(ULCBoxPane.BOX_LEFT_CENTER, updateValueWidget.getLabel());

          //the value setter holder is always shown in place of the value widget itself
          _valueSetterHolder.setPreferredSize(new Dimension(200, 20));
          // The 200 by 20 preferred size gives the holder room before any entry widget has been
          // put in it.
          outerContentPane.add(ULCBoxPane.BOX_EXPAND_CENTER, _valueSetterHolder);

          //stretch the remaining space so the fields stay at the top of the pane
          outerContentPane.add(2, ULCBoxPane.BOX_EXPAND_EXPAND, new ULCFiller(5, 5));
          // The filler is added with a span of two columns, so it fills the remaining space below
          // the label and component rows.
          return outerContentPane;
        }

        @SuppressWarnings("unchecked")
        public void addFieldAndLabel(Map inWidgetMap, MetafieldId inMetafield, ULCBoxPane inContentPane) {
          // A field that is missing from the form, or that has no component, is skipped without
          // adding its label.
          IFormWidget widget = (IFormWidget) inWidgetMap.get(inMetafield);
          if (widget == null) {
            return;
          }
          ULCComponent component = widget.getComponent();
          if (component == null) {
            return;
          }

          inContentPane.add(ULCBoxPane.BOX_LEFT_CENTER, widget.getLabel());
          inContentPane.add(ULCBoxPane.BOX_EXPAND_CENTER, component);
        }
      };
    }

    @Override
    protected void configureView(IMetafieldFormView inView) {
      super.configureView(inView);

      final IMetafieldForm form = inView.getForm();
      final IFormWidget autovaluePersistWidget = form.getFormWidget(ServicesField.AUTOFIELD_UPDATE_VALUE);
      final IFormWidget metafieldWidget = form.getFormWidget(ServicesField.AUTOFIELD_FIELD_NAME);

      final ULCButton executeButton = inView.getButton(FrameworkUserActions.EXECUTE);

      // Clearing these state fields drops the entry widget left from an earlier form; until a
      // field is chosen, the stored value listener below does nothing.
      _valueSetterHolder.removeAll();
      _autovalueEntryWidget = null;

      // The LOV key is set through the visitor's visit override for LOV widgets.
      metafieldWidget.accept(new AbstractFormWidgetVisitor() {
        public void visit(AbstractLovFormWidget inTarget) {
          LogicalEntityFieldsLovKey lovKey = new LogicalEntityFieldsLovKey(
                  ArgoLovFactory.LOGICAL_ENTITY_UPDATE_FIELDS, _logicalEntity);
          inTarget.setLovKey(lovKey);
        }
      });

      metafieldWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
        @Override
        public void safeValueChanged(final FormValueEvent inEvent) {
          // The widget values are cast to String, so both the field-name value and the stored
          // value are expected as strings.
          String mfidStr = (String) metafieldWidget.getValue();
          MetafieldId mfid = MetafieldIdFactory.valueOf(mfidStr);
          String valueAsString = (String) autovaluePersistWidget.getValue();

          Object value = null;
          try {
            // Parses the existing stored string as the newly chosen field's type; if parsing
            // throws, value stays null and is still written back.
            value = HiberCache.string2Property(mfid, valueAsString);
          } catch (Exception e) {
            //We will set  it anyway.
          }
          // Converting back normalises the stored string to the new field's format; a value that
          // failed to parse is written back as whatever property2String produces for null.
          valueAsString = HiberCache.property2String(mfid, value);
          // The entry widget is assigned before the stored value is set, so the stored value
          // listener works on the new widget and not on one for a previously chosen field.
          _autovalueEntryWidget = ViewHelper.createDefaultWidget(mfid);
          autovaluePersistWidget.setValue(valueAsString);
          _valueSetterHolder.removeAll();
          _valueSetterHolder.add(ULCBoxPane.BOX_EXPAND_CENTER, _autovalueEntryWidget.getComponent());

          // Typed edits in the entry widget are converted with the field id captured at selection
          // time and copied into the stored string widget.
          _autovalueEntryWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
            public void safeValueChanged(FormValueEvent inEvent) {

              Object value = _autovalueEntryWidget.getValue();
              String asString = HiberCache.property2String(mfid, value);
              autovaluePersistWidget.setValue(asString);
            }
          });

        }
      });

      // Carries changes of the stored string back into the typed entry widget and enables Execute,
      // but only once a field has been chosen.
      autovaluePersistWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
        @Override
        public void safeValueChanged(final FormValueEvent inEvent) {
          if (_autovalueEntryWidget != null) {
            String mfidStr = (String) metafieldWidget.getValue();
            MetafieldId mfid = MetafieldIdFactory.valueOf(mfidStr);
            String valueAsString = (String) autovaluePersistWidget.getValue();
            // Unlike the parse on field selection, this conversion has no catch.
            Object value = HiberCache.string2Property(mfid, valueAsString);
            _autovalueEntryWidget.setValue(value);
            executeButton.setEnabled(true);
          }
        }
      });
    }
  }
}
