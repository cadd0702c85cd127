// Stand-in for the platform's request context: the thread's user and the metafield dictionary of its scope.
package com.talbero.framework.presentation.context;

import com.talbero.framework.business.Roastery;
import com.talbero.framework.configuration.metafield.providers.IMetafieldDictionaryScopedProvider;
import com.talbero.framework.metafields.IMetafieldDictionary;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.UserContextUtils;

public class RequestContext {

    public UserContext getUserContext() {
        return UserContextUtils.getThreadUserContext();
    }

    public IMetafieldDictionary getIMetafieldDictionary() {
        return ((IMetafieldDictionaryScopedProvider) Roastery.getBean("MetafieldDictionaryProvider"))
                .getMetafieldDictionary(getUserContext().getScopeCoordinate());
    }
}
