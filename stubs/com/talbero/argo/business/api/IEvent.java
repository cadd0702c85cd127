// Stand-in for the platform's recorded event type.
package com.talbero.argo.business.api;

public interface IEvent {
}
