// Stand-in for the platform's list-of-values keys of logical entity fields.
package com.talbero.argo.presentation;

public class ArgoLovFactory {
    public static final String LOGICAL_ENTITY_UPDATE_FIELDS = "logicalEntityUpdateFields";
    public static final String LOGICAL_ENTITY_BIZUNITS = "logicalEntityBizUnits";
}
