// Stand-in for the platform's interface of entities with a life cycle state.
package com.talbero.framework.persistence;

public interface IObsoleteable {
}
