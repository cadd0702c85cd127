package com.talbero.services.ulc.server.application.view.form;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.services.ServicesField;

/**
 * Container notice request form: the event, the unit's id and the addresses the notice goes to.
 */
public class CtrNoticeRequestLayoutStrategy extends FieldsAndTablesLayoutStrategy {
    public CtrNoticeRequestLayoutStrategy() {
        super(new MetafieldId[]{ServicesField.NOTICE_EVENT_TYPE, ServicesField.NOTICE_APPLIED_TO_NATURAL_ID, ServicesField.NOTICE_EMAIL_ADDRESS,
                ServicesField.NOTICE_SMS_ADDRESS, ServicesField.NOTICE_MSG_TEMPLATE});
    }
}
