package com.talbero.services.ulc.server.application.view.form;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesField;

/**
 * Notice request form: the event and entity noticed, the action with the parameters of every action (the form shows
 * only those of the chosen action), the message template and the filter.
 */
public class NoticeRequestLayoutStrategy extends FieldsAndTablesLayoutStrategy {
    public NoticeRequestLayoutStrategy() {
        super(new MetafieldId[]{ServicesField.NOTICE_APPLIED_TO_CLASS, ServicesField.NOTICE_EVENT_TYPE, ServicesField.NOTICE_APPLIED_TO_NATURAL_ID,
                ServicesField.NOTICE_ACTION, ServicesField.NOTICE_EMAIL_ADDRESS, ServicesField.NOTICE_PATH_TO_EMAIL_BIZ_UNIT,
                ServicesField.NOTICE_SMS_ADDRESS, ServicesField.NOTICE_PRINTER_HOST_ADDRESS, ServicesField.NOTICE_CODE_EXTENSION,
                ServicesField.NOTICE_WORKFLOW_RESOURCE_GROUP, ServicesField.NOTICE_WORKFLOW_ACTION, ServicesField.NOTICE_MSG_TEMPLATE,
                ServicesBizMetafield.NOTICE_FILTER_VAO});
    }
}
