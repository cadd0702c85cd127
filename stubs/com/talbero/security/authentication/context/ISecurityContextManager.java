// Stand-in for the platform's holder of the running thread's security context.
package com.talbero.security.authentication.context;

public interface ISecurityContextManager {
    ISecurityContext getSecureContext();

    void setSecureContext(ISecurityContext inContext);
}
