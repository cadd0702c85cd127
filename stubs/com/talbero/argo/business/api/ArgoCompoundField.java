// Stand-in for the platform's compound field ids: a path through a related entity.
package com.talbero.argo.business.api;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;

public class ArgoCompoundField {
    public static final MetafieldId CV_CVD_ID = MetafieldIdFactory.valueOf("cvCvd.cvdId");
    public static final MetafieldId CVD_CV_ID = MetafieldIdFactory.valueOf("cvdCv.cvId");
}
