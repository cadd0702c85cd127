// Stand-in for the platform's display mode of a form field.
package com.talbero.framework.presentation.util;

public enum DisplayMode {
    EDITABLE, VIEW_ONLY
}
