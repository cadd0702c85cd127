// Stand-in for the platform's security context manager (bean "securityContextManager"): one context per thread.
package com.talbero.security.authentication.context;

public class SecurityContextManager implements ISecurityContextManager {
    private final ThreadLocal<ISecurityContext> _context = new ThreadLocal<>();

    public ISecurityContext getSecureContext() {
        return _context.get();
    }

    public void setSecureContext(ISecurityContext inContext) {
        _context.set(inContext);
    }
}
