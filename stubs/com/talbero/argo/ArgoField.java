// Stand-in for the platform's ids of persisted argo fields (only those the services code names).
package com.talbero.argo;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;

public class ArgoField {
    public static final MetafieldId CV_CVD = MetafieldIdFactory.valueOf("cvCvd");
    public static final MetafieldId CVD_CV = MetafieldIdFactory.valueOf("cvdCv");
    public static final MetafieldId ALARM_EVENT_GKEY = MetafieldIdFactory.valueOf("alarmEventGkey");
}
