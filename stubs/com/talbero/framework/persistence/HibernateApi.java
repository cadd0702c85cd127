// Stand-in for the platform's persistence API: entities are kept in memory for the life of the process.
package com.talbero.framework.persistence;

import com.talbero.framework.business.Roastery;
import com.talbero.framework.configuration.metafield.providers.IMetafieldDictionaryScopedProvider;
import com.talbero.framework.metafields.Metafield;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.ValueObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HibernateApi {
    private static final HibernateApi INSTANCE = new HibernateApi();

    private final Map<Serializable, Entity> _store = new LinkedHashMap<>();
    private long _nextGkey = 1;

    public static HibernateApi getInstance() {
        return INSTANCE;
    }

    public synchronized void save(Object inEntity) {
        Entity entity = (Entity) inEntity;
        if (entity.getPrimaryKey() == null) {
            entity.setPrimaryKey(_nextGkey++);
        }
        _store.put(entity.getPrimaryKey(), entity);
    }

    public synchronized void delete(Object inEntity) {
        _store.remove(((Entity) inEntity).getPrimaryKey());
    }

    public void flush() {
    }

    /** The stored entity of that class with that key, or null. */
    public synchronized Object get(Class inClass, Serializable inKey) {
        Entity e = inKey == null ? null : _store.get(normalize(inKey));
        return inClass.isInstance(e) ? e : null;
    }

    /** The stored entity with that entity name and key, or null. */
    public Object get(String inEntityName, Serializable inKey) {
        for (Entity e : findEntities(inEntityName)) {
            if (inKey != null && e.getPrimaryKey().equals(normalize(inKey))) {
                return e;
            }
        }
        return null;
    }

    public Object load(Class inClass, Serializable inKey) {
        Object e = get(inClass, inKey);
        if (e == null) {
            throw BizFailure.create("no " + inClass.getSimpleName() + " with key " + inKey);
        }
        return e;
    }

    public synchronized List<Entity> findEntities(Class inClass) {
        List<Entity> result = new ArrayList<>();
        for (Entity e : _store.values()) {
            if (inClass.isInstance(e)) {
                result.add(e);
            }
        }
        return result;
    }

    /** Stored entities whose class or a superclass has the simple name. */
    public synchronized List<Entity> findEntities(String inEntityName) {
        List<Entity> result = new ArrayList<>();
        for (Entity e : _store.values()) {
            for (Class c = e.getClass(); c != null; c = c.getSuperclass()) {
                if (c.getSimpleName().equals(inEntityName)) {
                    result.add(e);
                    break;
                }
            }
        }
        return result;
    }

    public List findEntitiesByDomainQuery(DomainQuery inQuery) {
        return inQuery.filter(findEntities(inQuery.getEntityName()), null);
    }

    public Object getUniqueEntityByDomainQuery(DomainQuery inQuery) {
        List found = findEntitiesByDomainQuery(inQuery);
        if (found.size() > 1) {
            throw BizFailure.create("more than one " + inQuery.getEntityName() + " matches");
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** One row per matching entity with the query's fields. */
    public QueryResult findValuesByDomainQuery(DomainQuery inQuery) {
        return rowsOf(inQuery.getEntityName(), findEntitiesByDomainQuery(inQuery), inQuery.getFields());
    }

    /** One row per entity with the fields (synthesized ones computed); an entity value is given as its primary key. */
    public static QueryResult rowsOf(String inEntityName, List inEntities, List<MetafieldId> inFields) {
        QueryResult result = new QueryResult();
        for (Object o : inEntities) {
            Entity e = (Entity) o;
            ValueObject row = new ValueObject(inEntityName);
            for (MetafieldId field : inFields) {
                row.setFieldValue(field, readValue(e, field));
            }
            result.addRow(e.getPrimaryKey(), row);
        }
        return result;
    }

    /** The field of the entity as a values query gives it: synthesized through the dictionary, an entity as its key. */
    public static Object readValue(Entity inEntity, MetafieldId inField) {
        Metafield metafield = ((IMetafieldDictionaryScopedProvider) Roastery.getBean("MetafieldDictionaryProvider"))
                .getMetafieldDictionary(null).findMetafield(inField);
        Object value = metafield != null ? metafield.getFieldValue(inEntity) : inEntity.getField(inField);
        return value instanceof Entity ? ((Entity) value).getPrimaryKey() : value;
    }

    /** The first projected field of each row of a sub-query run for one outer object. */
    public List<Object> findFirstFieldValues(DomainQuery inQuery, Object inOuter) {
        List<Object> values = new ArrayList<>();
        for (Entity e : inQuery.filter(findEntities(inQuery.getEntityName()), inOuter)) {
            values.add(readValue(e, inQuery.getFields().get(0)));
        }
        return values;
    }

    private static Serializable normalize(Serializable inKey) {
        if (inKey instanceof Number) {
            return ((Number) inKey).longValue();
        }
        if (inKey instanceof String && ((String) inKey).matches("-?\\d+")) {
            return Long.valueOf((String) inKey);
        }
        return inKey;
    }
}
