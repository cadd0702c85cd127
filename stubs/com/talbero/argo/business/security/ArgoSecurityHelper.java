// Stand-in for the platform's security helper: covert access is a setting of the thread's user context.
package com.talbero.argo.business.security;

import com.talbero.argo.ContextHelper;

public class ArgoSecurityHelper {
    public static boolean covertAccess() {
        return ContextHelper.getThreadUserContext().isCovertAccess();
    }
}
