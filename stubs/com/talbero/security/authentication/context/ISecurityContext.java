// Stand-in for the platform's security context of a request.
package com.talbero.security.authentication.context;

public interface ISecurityContext {
}
