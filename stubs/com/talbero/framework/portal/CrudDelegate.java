// Stand-in for the platform's CRUD and biz request entry: applies the field changes, runs the entity's hooks and validateChanges,
// and saves only when there is no violation; runs biz tasks by bean name.
package com.talbero.framework.portal;

import com.talbero.framework.business.Roastery;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.persistence.hibernate.CarinaPersistenceCallback;
import com.talbero.framework.persistence.hibernate.PersistenceTemplate;

public class CrudDelegate {

    public static Entity create(Class inEntityClass, FieldChanges inChanges) throws BizViolation {
        Entity entity;
        try {
            entity = (Entity) inEntityClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw BizFailure.wrap(e);
        }
        entity.applyFieldChanges(inChanges);
        FieldChanges more = new FieldChanges();
        entity.preProcessInsert(more);
        entity.applyFieldChanges(more);
        entity.preProcessInsertOrUpdate(inChanges);
        validateAndSave(entity, inChanges);
        return entity;
    }

    public static void update(Entity inEntity, FieldChanges inChanges) throws BizViolation {
        inEntity.applyFieldChanges(inChanges);
        FieldChanges more = new FieldChanges();
        inEntity.preProcessUpdate(inChanges, more);
        inEntity.applyFieldChanges(more);
        inEntity.preProcessInsertOrUpdate(inChanges);
        validateAndSave(inEntity, inChanges);
    }

    public static void delete(Entity inEntity) {
        inEntity.preProcessDelete(new FieldChanges());
        HibernateApi.getInstance().delete(inEntity);
    }

    /** Runs the biz task bean of that name as the request's user; its failures are logged. */
    public static BizResponse executeBizRequest(BizRequest inRequest, String inTaskName) {
        BizResponse response = new BizResponse();
        IBizTask task = (IBizTask) Roastery.getBean(inTaskName);
        new PersistenceTemplate(inRequest.getUserContext()).invoke(new CarinaPersistenceCallback() {
            protected void doInTransaction() {
                task.execute(inRequest, response);
            }
        });
        return response;
    }

    private static void validateAndSave(Entity inEntity, FieldChanges inChanges) throws BizViolation {
        BizViolation violation = inEntity.validateChanges(inChanges);
        if (violation != null) {
            throw violation;
        }
        HibernateApi.getInstance().save(inEntity);
    }
}
