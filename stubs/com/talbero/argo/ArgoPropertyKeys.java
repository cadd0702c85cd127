// Stand-in for the platform's argo resource keys.
package com.talbero.argo;

import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;

public class ArgoPropertyKeys {
    public static final PropertyKey SHOW_DETAILS = PropertyKeyFactory.valueOf("SHOW_DETAILS");
}
