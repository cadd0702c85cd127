package com.talbero.services;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;

/**
 * Metafield ids of the services entities' persisted fields. Each id is the property name.
 */
public class ServicesField {
    public static final MetafieldId AHE_CHECK_TIME = MetafieldIdFactory.valueOf("aheCheckTime");
    public static final MetafieldId AHE_INSTRUMENT = MetafieldIdFactory.valueOf("aheInstrument");
    public static final MetafieldId AHE_INSTRUMENT_VALUE = MetafieldIdFactory.valueOf("aheInstrumentValue");
    public static final MetafieldId AHE_NODE_NAME = MetafieldIdFactory.valueOf("aheNodeName");
    public static final MetafieldId AHI_ENABLED = MetafieldIdFactory.valueOf("ahiEnabled");
    public static final MetafieldId AHI_EVENT_THROTTLE = MetafieldIdFactory.valueOf("ahiEventThrottle");
    public static final MetafieldId AHI_FACILITY = MetafieldIdFactory.valueOf("ahiFacility");
    public static final MetafieldId AHI_GKEY = MetafieldIdFactory.valueOf("ahiGkey");
    public static final MetafieldId AHI_INSTRUMENT_NAME = MetafieldIdFactory.valueOf("ahiInstrumentName");
    public static final MetafieldId AHI_REMARKS = MetafieldIdFactory.valueOf("ahiRemarks");
    public static final MetafieldId AUTOFIELD_FIELD_NAME = MetafieldIdFactory.valueOf("autofieldFieldName");
    public static final MetafieldId AUTOFIELD_UPDATE_VALUE = MetafieldIdFactory.valueOf("autofieldUpdateValue");
    public static final MetafieldId AUTOFLAG_AUTO_UPDATE_RULE = MetafieldIdFactory.valueOf("autoflagAutoUpdateRule");
    public static final MetafieldId AUTOFLAG_FLAG_TYPE = MetafieldIdFactory.valueOf("autoflagFlagType");
    public static final MetafieldId AUTORL_EVENT_TYPE = MetafieldIdFactory.valueOf("autorlEventType");
    public static final MetafieldId AUTORL_GKEY = MetafieldIdFactory.valueOf("autorlGkey");
    public static final MetafieldId AUTORL_LIFE_CYCLE_STATE = MetafieldIdFactory.valueOf("autorlLifeCycleState");
    public static final MetafieldId AUTORL_NAME = MetafieldIdFactory.valueOf("autorlName");
    public static final MetafieldId AUTORL_SCOPE = MetafieldIdFactory.valueOf("autorlScope");
    public static final MetafieldId EVNTEFF_AUTO_VALUE = MetafieldIdFactory.valueOf("evnteffAutoValue");
    public static final MetafieldId EVNTEFF_EVENT_TYPE = MetafieldIdFactory.valueOf("evnteffEventType");
    public static final MetafieldId EVNTEFF_FIELD_NAME = MetafieldIdFactory.valueOf("evnteffFieldName");
    public static final MetafieldId EVNTEFF_FIELD_ORDER = MetafieldIdFactory.valueOf("evnteffFieldOrder");
    public static final MetafieldId EVNTEFF_IS_AUTO_UPDATED = MetafieldIdFactory.valueOf("evnteffIsAutoUpdated");
    public static final MetafieldId EVNTEFF_IS_REQUIRED = MetafieldIdFactory.valueOf("evnteffIsRequired");
    public static final MetafieldId EVNTEFF_IS_TRACEABLE = MetafieldIdFactory.valueOf("evnteffIsTraceable");
    public static final MetafieldId EVNTEFF_IS_UPDATABLE = MetafieldIdFactory.valueOf("evnteffIsUpdatable");
    public static final MetafieldId EVNTFC_EVENT = MetafieldIdFactory.valueOf("evntfcEvent");
    public static final MetafieldId EVNTFC_METAFIELD_ID = MetafieldIdFactory.valueOf("evntfcMetafieldId");
    public static final MetafieldId EVNTFC_NEW_VAL = MetafieldIdFactory.valueOf("evntfcNewVal");
    public static final MetafieldId EVNTFC_PREV_VAL = MetafieldIdFactory.valueOf("evntfcPrevVal");
    public static final MetafieldId EVNTTYPE_APPLIES_TO = MetafieldIdFactory.valueOf("evnttypeAppliesTo");
    public static final MetafieldId EVNTTYPE_DESCRIPTION = MetafieldIdFactory.valueOf("evnttypeDescription");
    public static final MetafieldId EVNTTYPE_FUNCTIONAL_AREA = MetafieldIdFactory.valueOf("evnttypeFunctionalArea");
    public static final MetafieldId EVNTTYPE_ID = MetafieldIdFactory.valueOf("evnttypeId");
    public static final MetafieldId EVNTTYPE_IS_ACKNOWLEDGEABLE = MetafieldIdFactory.valueOf("evnttypeIsAcknowledgeable");
    public static final MetafieldId EVNTTYPE_IS_AUTO_EXTRACTABLE = MetafieldIdFactory.valueOf("evnttypeIsAutoExtractable");
    public static final MetafieldId EVNTTYPE_IS_BILLABLE = MetafieldIdFactory.valueOf("evnttypeIsBillable");
    public static final MetafieldId EVNTTYPE_IS_BUILT_IN_EVENT = MetafieldIdFactory.valueOf("evnttypeIsBuiltInEvent");
    public static final MetafieldId EVNTTYPE_IS_NOTIFIABLE = MetafieldIdFactory.valueOf("evnttypeIsNotifiable");
    public static final MetafieldId EVNTTYPE_LIFE_CYCLE_STATE = MetafieldIdFactory.valueOf("evnttypeLifeCycleState");
    public static final MetafieldId EVNT_GKEY = MetafieldIdFactory.valueOf("evntGkey");
    public static final MetafieldId FLGTYP_APPLIES_TO = MetafieldIdFactory.valueOf("flgtypAppliesTo");
    public static final MetafieldId FLGTYP_APPLY_EVENT_TYPE = MetafieldIdFactory.valueOf("flgtypApplyEventType");
    public static final MetafieldId FLGTYP_DESCRIPTION = MetafieldIdFactory.valueOf("flgtypDescription");
    public static final MetafieldId FLGTYP_GKEY = MetafieldIdFactory.valueOf("flgtypGkey");
    public static final MetafieldId FLGTYP_ID = MetafieldIdFactory.valueOf("flgtypId");
    public static final MetafieldId FLGTYP_IS_COVERT_HOLD_REQUIRED = MetafieldIdFactory.valueOf("flgtypIsCovertHoldRequired");
    public static final MetafieldId FLGTYP_LIFE_CYCLE_STATE = MetafieldIdFactory.valueOf("flgtypLifeCycleState");
    public static final MetafieldId FLGTYP_PURPOSE = MetafieldIdFactory.valueOf("flgtypPurpose");
    public static final MetafieldId FLGTYP_VETO_EVENT_TYPE = MetafieldIdFactory.valueOf("flgtypVetoEventType");
    public static final MetafieldId NOTICE_ACTION = MetafieldIdFactory.valueOf("noticeAction");
    public static final MetafieldId NOTICE_APPLIED_TO_CLASS = MetafieldIdFactory.valueOf("noticeAppliedToClass");
    public static final MetafieldId NOTICE_APPLIED_TO_NATURAL_ID = MetafieldIdFactory.valueOf("noticeAppliedToNaturalId");
    public static final MetafieldId NOTICE_CODE_EXTENSION = MetafieldIdFactory.valueOf("noticeCodeExtension");
    public static final MetafieldId NOTICE_CREATED = MetafieldIdFactory.valueOf("noticeCreated");
    public static final MetafieldId NOTICE_EMAIL_ADDRESS = MetafieldIdFactory.valueOf("noticeEmailAddress");
    public static final MetafieldId NOTICE_EVENT_TYPE = MetafieldIdFactory.valueOf("noticeEventType");
    public static final MetafieldId NOTICE_FILTER = MetafieldIdFactory.valueOf("noticeFilter");
    public static final MetafieldId NOTICE_MSG_TEMPLATE = MetafieldIdFactory.valueOf("noticeMsgTemplate");
    public static final MetafieldId NOTICE_PATH_TO_EMAIL_BIZ_UNIT = MetafieldIdFactory.valueOf("noticePathToEmailBizUnit");
    public static final MetafieldId NOTICE_PRINTER_HOST_ADDRESS = MetafieldIdFactory.valueOf("noticePrinterHostAddress");
    public static final MetafieldId NOTICE_SMS_ADDRESS = MetafieldIdFactory.valueOf("noticeSmsAddress");
    public static final MetafieldId NOTICE_WORKFLOW_ACTION = MetafieldIdFactory.valueOf("noticeWorkflowAction");
    public static final MetafieldId NOTICE_WORKFLOW_RESOURCE_GROUP = MetafieldIdFactory.valueOf("noticeWorkflowResourceGroup");
    public static final MetafieldId SRVRUL_FLAG_TYPE = MetafieldIdFactory.valueOf("srvrulFlagType");
    public static final MetafieldId SRVRUL_LIFE_CYCLE_STATE = MetafieldIdFactory.valueOf("srvrulLifeCycleState");
    public static final MetafieldId SRVRUL_RULE_TYPE = MetafieldIdFactory.valueOf("srvrulRuleType");
}
