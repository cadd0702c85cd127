// Stand-in for the platform's request context of a ULC session.
package com.talbero.framework.ulc.server.context;

import com.talbero.framework.presentation.context.RequestContext;

public class UlcRequestContext extends RequestContext {
}
