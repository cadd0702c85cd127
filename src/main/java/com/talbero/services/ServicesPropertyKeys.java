/*
 * Holds the message keys that services code raises violations with. Each constant wraps a key
 * string identical to its own field name, so a message is looked up by that exact string, spelling
 * included.
 */
package com.talbero.services;

import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;

/**
 * Resource keys of the services messages.
 */
public class ServicesPropertyKeys {
    public static final PropertyKey AUTO_UPDATE_RULE_WITH_SAME_NAME_ALREADY_EXISTS = PropertyKeyFactory.valueOf("AUTO_UPDATE_RULE_WITH_SAME_NAME_ALREADY_EXISTS");
    public static final PropertyKey EVENT_EFFECT_FOR_THE_SELECTED_FIELD_ALREADY_EXISTS = PropertyKeyFactory.valueOf("EVENT_EFFECT_FOR_THE_SELECTED_FIELD_ALREADY_EXISTS");
    public static final PropertyKey EVENT_EFFECT_NOT_ALLOWED_FOR_BUILT_IN_EVENT_TYPES = PropertyKeyFactory.valueOf("EVENT_EFFECT_NOT_ALLOWED_FOR_BUILT_IN_EVENT_TYPES");
    public static final PropertyKey EVENT_EFFECT_NOT_VALID = PropertyKeyFactory.valueOf("EVENT_EFFECT_NOT_VALID");
    public static final PropertyKey EVENT_EFFECT_NOT_VALID_REQUIRED_AND_AUTOUPDATE_SET_MISSING_AUTOVALUE = PropertyKeyFactory.valueOf("EVENT_EFFECT_NOT_VALID_REQUIRED_AND_AUTOUPDATE_SET_MISSING_AUTOVALUE");
    public static final PropertyKey EVENT_EFFECT_NOT_VALID_REQUIRED_NO_UPDATE_OR_AUTOUPDATE = PropertyKeyFactory.valueOf("EVENT_EFFECT_NOT_VALID_REQUIRED_NO_UPDATE_OR_AUTOUPDATE");
    public static final PropertyKey EVENT_EFFECT_WITH_AUTOUPDATE_REQUIRED_FILED_HAS_NO_DEFAULT_VALUE = PropertyKeyFactory.valueOf("EVENT_EFFECT_WITH_AUTOUPDATE_REQUIRED_FILED_HAS_NO_DEFAULT_VALUE");
    public static final PropertyKey EVENT_TYPE_WITH_SAME_ID_ALREADY_EXISTS = PropertyKeyFactory.valueOf("EVENT_TYPE_WITH_SAME_ID_ALREADY_EXISTS");
    public static final PropertyKey FLAG_TYPE_WITH_SAME_ID_ALREADY_EXISTS = PropertyKeyFactory.valueOf("FLAG_TYPE_WITH_SAME_ID_ALREADY_EXISTS");
    public static final PropertyKey HEALTH_INSTRUMENT_WITH_SAME_NAME_ALREADY_EXISTS = PropertyKeyFactory.valueOf("HEALTH_INSTRUMENT_WITH_SAME_NAME_ALREADY_EXISTS");
    /**
     * EventManager raises this when a required effect's field is still null after the given
     * changes and auto values have been applied. The violation carries the effect's metafield name
     * and the event type's id as its two arguments. The entity's changes are reverted before the
     * failure propagates.
     */
    public static final PropertyKey EVENT_REQUIRED_FIELD_HAS_NO_VALUE = PropertyKeyFactory.valueOf("EVENT_REQUIRED_FIELD_HAS_NO_VALUE");
    public static final PropertyKey EVENT_TYPE_DOES_NOT_APPLY_TO_ENTITY = PropertyKeyFactory.valueOf("EVENT_TYPE_DOES_NOT_APPLY_TO_ENTITY");
}
