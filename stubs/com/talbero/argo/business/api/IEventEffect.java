// Stand-in for the platform's view of an event effect.
package com.talbero.argo.business.api;

public interface IEventEffect {
    String getMetafieldName();

    String getAutoValue();

    Object getResolvedEventEffAutoValue();

    boolean isUpdatable();

    boolean isAutoUpdate();

    boolean isTraceable();

    boolean isRequired();
}
