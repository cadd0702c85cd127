/*
 * Layout for the event type form that hands the shared fields-and-tables layout nine header fields
 * and one child table, the event effects.
 */
package com.talbero.services.ulc.server.application.view.form;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesField;

/**
 * Event type form: the event type's fields and filter above its event effects.
 */
public class EventTypeLayoutStrategy extends FieldsAndTablesLayoutStrategy {
    public EventTypeLayoutStrategy() {
        // The filter value object is the last header field. With a single child table, the bottom
        // box holds one column, the effects table.
        super(new MetafieldId[]{ServicesField.EVNTTYPE_ID, ServicesField.EVNTTYPE_DESCRIPTION, ServicesField.EVNTTYPE_APPLIES_TO,
                ServicesField.EVNTTYPE_FUNCTIONAL_AREA, ServicesField.EVNTTYPE_IS_BILLABLE, ServicesField.EVNTTYPE_IS_AUTO_EXTRACTABLE,
                ServicesField.EVNTTYPE_IS_NOTIFIABLE, ServicesField.EVNTTYPE_IS_ACKNOWLEDGEABLE, ServicesBizMetafield.EVENT_TYPE_FILTER_VAO},
                ServicesBizMetafield.EVNTTYPE_EVENT_EFFECTS_TABLE_KEY);
    }
}
