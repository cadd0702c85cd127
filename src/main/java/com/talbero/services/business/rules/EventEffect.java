package com.talbero.services.business.rules;

import com.talbero.argo.business.api.IEventEffect;
import com.talbero.argo.business.atoms.EventEnum;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HiberCache;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.util.AtomizedEnum;
import com.talbero.framework.util.AtomizedEnumUtils;
import com.talbero.framework.util.BizViolation;
import com.talbero.services.ServicesField;
import com.talbero.services.ServicesPropertyKeys;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An effect ties one field name to one event type. The pair (field name, event type) is kept
 * unique by validateChanges.
 */
public class EventEffect extends EventEffectHbr implements IEventEffect {

    /**
     * no-arg constructor.  sets the boolean flags to false
     */
    public EventEffect() {
        // All four flags start false. validateChanges rejects the effect until at least one of
        // them is set.
        setEvnteffIsRequired(Boolean.FALSE);
        setEvnteffIsUpdatable(Boolean.FALSE);
        setEvnteffIsAutoUpdated(Boolean.FALSE);
        setEvnteffIsTraceable(Boolean.FALSE);
    }

    public static EventEffect findEventEffect(final String inFieldName,
                                              final EventType inEvnttype) {
        // Matches on the event type's gkey, so inEvnttype must not be null.
        DomainQuery dq = QueryUtils.createDomainQuery(
                "EventEffect").addDqPredicate(
                PredicateFactory.eq(ServicesField.EVNTEFF_FIELD_NAME,
                        inFieldName)).addDqPredicate(
                PredicateFactory.eq(ServicesField.EVNTEFF_EVENT_TYPE,
                        inEvnttype.getEvnttypeGkey()));
        return ((EventEffect) (HibernateApi.getInstance()
                .getUniqueEntityByDomainQuery(dq)));
    }

    public static EventEffect createEventEffect(final String inFieldName,
                                                final EventType inEvnttype) {
        EventEffect eventEffect = new EventEffect();
        eventEffect.setEvnteffFieldName(inFieldName);

        // The effect is not saved here. It is added to the event type's effect set, which is
        // created if still null, and linked back to the event type.
        Set effects = inEvnttype.getEvnttypeEventEffects();
        if (effects == null) {
            effects = new HashSet<>();
            inEvnttype.setEvnttypeEventEffects(effects);
        }
        effects.add(eventEffect);

        eventEffect.setEvnteffEventType(inEvnttype);

        return eventEffect;
    }

    public static EventEffect findOrCreateEventEffect(final String inFieldName,
                                                      final EventType inEvnttype) {
        // Returns an existing effect for this field and event type, or creates a new unsaved one.
        EventEffect rc = findEventEffect(inFieldName, inEvnttype);
        if (rc == null) {
            rc = createEventEffect(inFieldName, inEvnttype);
        }

        return rc;
    }

    /**
     * Returns list of event effects for an event type ordered by the 'order in which the effect tags should be placed on the service event.
     *
     * @param inEventGkey : An event type gkey
     * @return List of event effects ordered by the 'order in which the effect tags should be placed on the service event.
     */
    public static List getOrderedEventEffectsForEvent(Serializable inEventGkey) {
        // Ascending field order is the order in which effect tags are placed on the service event.
        DomainQuery query = QueryUtils.createDomainQuery("EventEffect")
                .addDqPredicate(PredicateFactory.eq(ServicesField.EVNTEFF_EVENT_TYPE, inEventGkey))
                .addDqOrdering(Ordering.asc(ServicesField.EVNTEFF_FIELD_ORDER));

        return Roastery.getHibernateApi().findEntitiesByDomainQuery(query);
    }

    /**
     * Validates that a given event-effect does not already exist and that isUpdatable, isTracable, isRequired and isAutoUpdated are not all false.
     *
     * @param inChanges the field changes, passed on to the super class
     * @return a violation describing the problem (if any)
     * @see Entity#validateChanges
     */
    public BizViolation validateChanges(final FieldChanges inChanges) {
        // Call the super class's validate Changes
        BizViolation bvoFromSuper = super.validateChanges(inChanges);

        // Then do an additional check to make sure no other event effect
        // has the same field name and event type
        MetafieldIdList compositeIds = new MetafieldIdList();
        compositeIds.add(ServicesField.EVNTEFF_FIELD_NAME);
        compositeIds.add(ServicesField.EVNTEFF_EVENT_TYPE);
        if (!isUniqueInClass(compositeIds)) {
            bvoFromSuper = BizViolation.create(ServicesPropertyKeys.EVENT_EFFECT_FOR_THE_SELECTED_FIELD_ALREADY_EXISTS, bvoFromSuper, getMetafieldName());
        }

        // These getters are unboxed to boolean, so each flag must be non-null. The constructor
        // defaults keep them non-null for new effects.
        boolean isAutoUpdate = getEvnteffIsAutoUpdated();
        boolean isUpdate = getEvnteffIsUpdatable();
        boolean isRequired = getEvnteffIsRequired();
        boolean isTracable = getEvnteffIsTraceable();

        //are all four options are not set
        if (!isAutoUpdate && !isUpdate && !isRequired && !isTracable) {
            bvoFromSuper = BizViolation.create(ServicesPropertyKeys.EVENT_EFFECT_NOT_VALID, bvoFromSuper);
        }

        //check required
        if (isRequired) {
            //if autoupdated and autovalue is not set
            if (isAutoUpdate && getEvnteffAutoValue() == null) {
                bvoFromSuper = BizViolation.create(ServicesPropertyKeys.EVENT_EFFECT_NOT_VALID_REQUIRED_AND_AUTOUPDATE_SET_MISSING_AUTOVALUE, bvoFromSuper);
            }
            //or if not update and not autoupdate
            else if (!isAutoUpdate && !isUpdate) {
                bvoFromSuper = BizViolation.create(ServicesPropertyKeys.EVENT_EFFECT_NOT_VALID_REQUIRED_NO_UPDATE_OR_AUTOUPDATE, bvoFromSuper);
            }
        }

        boolean eventIsBuiltIn = getEvnteffEventType().getEvnttypeIsBuiltInEvent();
        // The ids of the event types (not built-in flags) are compared against UNIT_STRIP and
        // UNIT_STUFF.
        boolean isSpecialCase = getEvnteffEventType().getId().equals(EventEnum.UNIT_STRIP.getId()) ||
                getEvnteffEventType().getId().equals(EventEnum.UNIT_STUFF.getId());

        //Built-in event types, other than strip and stuff, may not set isUpdatable, isRequired or isAutoUpdated
        if (eventIsBuiltIn && !isSpecialCase && (isAutoUpdate || isUpdate || isRequired)) {
            bvoFromSuper = BizViolation.create(ServicesPropertyKeys.EVENT_EFFECT_NOT_ALLOWED_FOR_BUILT_IN_EVENT_TYPES, bvoFromSuper);
        }
        return bvoFromSuper;
    }

    // -----------------------------------------------------------
    // Interface methods
    // -----------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetafieldName() {
        return getEvnteffFieldName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAutoValue() {
        return getEvnteffAutoValue();
    }

    /**
     * Overridden to return a resolved EventEff Auto value.
     */
    @Override
    public Object getResolvedEventEffAutoValue() {

        String mfidString = getEvnteffFieldName();
        if (mfidString != null) {
            // Field names may be qualified, so only the part after the last dot is kept. For
            // example, "a.b.c" becomes "c"; a name without a dot is kept whole.
            int i = mfidString.lastIndexOf('.');
            if (i >= 0) {
                mfidString = mfidString.substring(i + 1);
            }
        }

        String savedValue = getEvnteffAutoValue();
        Object returnValue = savedValue;

        // If the field's class is unknown, the raw saved string is returned.
        Class c = HiberCache.getFieldClass(mfidString);
        if (c != null) {
            if (AtomizedEnum.class.isAssignableFrom(c)) {
                // Enum-typed fields resolve the saved string to the enum value.
                returnValue = AtomizedEnumUtils.safeGetEnum(c, savedValue);
            } else {
                try {
                    // Other field classes are treated as entities keyed by the saved value. Any
                    // failure to load falls back to the saved string.
                    Entity e = (Entity) Roastery.getHibernateApi().load(c, savedValue);
                    returnValue = e.getHumanReadableKey();
                } catch (Exception e) {
                    //doesn't matter if we can't load this thing, return savedValue
                }
            }
        }

        return returnValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isUpdatable() {
        return getEvnteffIsUpdatable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAutoUpdate() {
        return getEvnteffIsAutoUpdated();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTraceable() {
        return getEvnteffIsTraceable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isRequired() {
        return getEvnteffIsRequired();
    }

}
