// Stand-in for the platform's marker of an entity whose scope is given by one of its fields.
package com.talbero.framework.util.scope;

public interface IFlexibleScope {
}
