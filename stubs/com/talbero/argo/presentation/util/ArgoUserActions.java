// Stand-in for the platform's argo user action ids.
package com.talbero.argo.presentation.util;

public class ArgoUserActions {
    public static final String ARG_SHOW_EVENT_DETAILS = "ARG_SHOW_EVENT_DETAILS";
}
