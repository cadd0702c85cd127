// Stand-in for the platform's field presentation helpers: a field's long name comes from the label bundle
// services-labels on the class path, falling back to the field id.
package com.talbero.framework.presentation.metafields;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.context.RequestContext;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MetafieldPresentationUtils {
    public static final String LABELS_BUNDLE = "services-labels";

    public static String getFieldLongName(RequestContext inContext, MetafieldId inFieldId) {
        try {
            return ResourceBundle.getBundle(LABELS_BUNDLE, inContext.getUserContext().getUserLocale())
                    .getString(inFieldId.getFieldId());
        } catch (MissingResourceException e) {
            return inFieldId.getFieldId();
        }
    }
}
