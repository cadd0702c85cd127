// Stand-in for the platform's access to the current ULC request context (the running thread's).
package com.talbero.framework.ulc.server.context;

public class UlcRequestContextFactory {
    public static UlcRequestContext currentUlcRequestContext() {
        return new UlcRequestContext();
    }
}
