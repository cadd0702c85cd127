package com.talbero.services.ulc.server.application.view.form;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesField;

/**
 * Auto update rule form: name, event type and filter above the fields and the flags the rule updates.
 */
public class AutoUpdateRuleLayoutStrategy extends FieldsAndTablesLayoutStrategy {
    public AutoUpdateRuleLayoutStrategy() {
        super(new MetafieldId[]{ServicesField.AUTORL_NAME, ServicesField.AUTORL_EVENT_TYPE, ServicesBizMetafield.AUTO_RULE_FILTER_VAO},
                ServicesBizMetafield.AUTORL_UPDATE_FIELD_TABLE_KEY, ServicesBizMetafield.AUTORL_UPDATE_FLAG_TABLE_KEY);
    }
}
