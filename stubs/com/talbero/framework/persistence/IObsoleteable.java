// Stand-in for the platform's interface of entities with a life cycle state.
package com.talbero.framework.persistence;

import com.talbero.framework.business.atoms.LifeCycleStateEnum;

public interface IObsoleteable {
    void setLifeCycleState(LifeCycleStateEnum inLifeCycleState);

    LifeCycleStateEnum getLifeCycleState();
}
