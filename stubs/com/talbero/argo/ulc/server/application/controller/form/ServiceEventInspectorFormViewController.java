// Stand-in for the platform's event inspector: a window showing one event's values (converted as the table model shows
// them) and its field changes (the event's synthesized EVENT_FIELD_CHANGES); the host keeps the inspector last shown.
package com.talbero.argo.ulc.server.application.controller.form;

import com.talbero.argo.ArgoBizMetafield;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.metafields.MetafieldPresentationUtils;
import com.talbero.framework.presentation.table.DefaultValueConverter;
import com.talbero.framework.ulc.server.context.UlcRequestContextFactory;
import com.talbero.framework.util.ValueHolder;
import com.ulcjava.base.application.ULCLabel;
import com.ulcjava.base.application.ULCRootPane;

import java.util.List;

public class ServiceEventInspectorFormViewController {
    private static ServiceEventInspectorFormViewController SHOWN;

    private final ValueHolder _event;
    private final ULCRootPane _window = new ULCRootPane();
    private List<ValueHolder> _fieldChanges;

    public ServiceEventInspectorFormViewController(ValueHolder inEvent) {
        _event = inEvent;
    }

    public void showEvent() {
        RequestContext context = UlcRequestContextFactory.currentUlcRequestContext();
        DefaultValueConverter converter = new DefaultValueConverter();
        for (MetafieldId field : _event.getFields()) {
            _window.add(new ULCLabel(MetafieldPresentationUtils.getFieldLongName(context, field)
                    + ": " + converter.convert(_event.getFieldValue(field), field, _event)));
        }
        _fieldChanges = (List<ValueHolder>) context.getIMetafieldDictionary()
                .findMetafield(ArgoBizMetafield.EVENT_FIELD_CHANGES).getFieldValue(_event);
        for (ValueHolder change : _fieldChanges) {
            _window.add(new ULCLabel(MetafieldPresentationUtils.getFieldLongName(context,
                    (MetafieldId) change.getFieldValue(ArgoBizMetafield.EVENT_FIELD_CHANGE_METAFIELD_ID)) + ": "
                    + change.getFieldValue(ArgoBizMetafield.EVENT_FIELD_CHANGE_PREV_VALUE) + " -> "
                    + change.getFieldValue(ArgoBizMetafield.EVENT_FIELD_CHANGE_NEW_VALUE)));
        }
        _window.setVisible(true);
        SHOWN = this;
    }

    public static ServiceEventInspectorFormViewController getShown() {
        return SHOWN;
    }

    public ValueHolder getEvent() {
        return _event;
    }

    public List<ValueHolder> getFieldChanges() {
        return _fieldChanges;
    }

    public ULCRootPane getWindow() {
        return _window;
    }
}
