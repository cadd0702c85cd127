// Stand-in for the platform's contract of a bean that owns health instruments and registers them.
package com.talbero.framework.health;

public interface IInstrLifecycleMgr {
    void registerInstruments();
}
