// Stand-in for the platform's request context: the thread's user and the metafield dictionary (the fields the mapping
// knows).
package com.talbero.framework.presentation.context;

import com.talbero.framework.metafields.IMetafieldDictionary;
import com.talbero.framework.metafields.Metafield;
import com.talbero.framework.persistence.HiberCache;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.UserContextUtils;

public class RequestContext {

    public UserContext getUserContext() {
        return UserContextUtils.getThreadUserContext();
    }

    public IMetafieldDictionary getIMetafieldDictionary() {
        return inId -> HiberCache.getFieldClass(inId.getFieldId()) == null ? null : new Metafield();
    }
}
