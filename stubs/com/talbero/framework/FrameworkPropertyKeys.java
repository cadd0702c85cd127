// Stand-in for the platform's framework message keys (only those the services code and the host stand-in name).
package com.talbero.framework;

import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;

public class FrameworkPropertyKeys {
    public static final PropertyKey CCEVENT_ON_EVENT_EXECUTION_FAILED = PropertyKeyFactory.valueOf("CCEVENT_ON_EVENT_EXECUTION_FAILED");
    public static final PropertyKey REQUIRED_FIELD_HAS_NO_VALUE = PropertyKeyFactory.valueOf("REQUIRED_FIELD_HAS_NO_VALUE");
}
