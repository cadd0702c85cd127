// Stand-in for the platform's unit of work run by PersistenceTemplate.
package com.talbero.framework.persistence.hibernate;

public abstract class CarinaPersistenceCallback {
    protected abstract void doInTransaction();
}
