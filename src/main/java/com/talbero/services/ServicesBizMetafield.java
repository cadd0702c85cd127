package com.talbero.services;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;

/**
 * Metafield ids of the services fields that are computed rather than stored: synthesized values, child table keys and filter value holders. Each id is the property name.
 */
public class ServicesBizMetafield {
    public static final MetafieldId AHI_LAST_EVENT_TIME = MetafieldIdFactory.valueOf("ahiLastEventTime");
    public static final MetafieldId AUTORL_UPDATE_FIELD_TABLE_KEY = MetafieldIdFactory.valueOf("autorlUpdateFieldTableKey");
    public static final MetafieldId AUTORL_UPDATE_FLAG_TABLE_KEY = MetafieldIdFactory.valueOf("autorlUpdateFlagTableKey");
    public static final MetafieldId AUTO_RULE_FILTER_VAO = MetafieldIdFactory.valueOf("autoRuleFilterVao");
    public static final MetafieldId EVENT_TYPE_FILTER_VAO = MetafieldIdFactory.valueOf("eventTypeFilterVao");
    public static final MetafieldId EVNTFC_DESCRIPTION = MetafieldIdFactory.valueOf("evntfcDescription");
    public static final MetafieldId EVNTTYPE_EVENT_EFFECTS_TABLE_KEY = MetafieldIdFactory.valueOf("evnttypeEventEffectsTableKey");
    public static final MetafieldId EVNT_FIELD_CHANGES_STRING = MetafieldIdFactory.valueOf("evntFieldChangesString");
    public static final MetafieldId NOTICE_FILTER_VAO = MetafieldIdFactory.valueOf("noticeFilterVao");
}
