package com.talbero.services.presentation;

/**
 * Names of the services lists of values. The key of each list yields its choices.
 */
public class ServicesLovFactory {
    public static final String EVENT_TYPES_FOR_FLAG_TYPE_KEY = "eventTypesForFlagType";
    public static final String FLAG_TYPES_FOR_AUTO_FLAG_RULE_KEY = "flagTypesForAutoFlagRule";
}
