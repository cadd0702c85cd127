package com.talbero.services.ulc.server.application.view.form;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.services.ServicesField;

/**
 * Flag type form: what the flag type is, what it applies to, and the event types that apply and veto it.
 */
public class FlagTypeLayoutStrategy extends FieldsAndTablesLayoutStrategy {
    public FlagTypeLayoutStrategy() {
        super(new MetafieldId[]{ServicesField.FLGTYP_ID, ServicesField.FLGTYP_DESCRIPTION, ServicesField.FLGTYP_PURPOSE,
                ServicesField.FLGTYP_APPLIES_TO, ServicesField.FLGTYP_IS_COVERT_HOLD_REQUIRED, ServicesField.FLGTYP_APPLY_EVENT_TYPE,
                ServicesField.FLGTYP_VETO_EVENT_TYPE});
    }
}
