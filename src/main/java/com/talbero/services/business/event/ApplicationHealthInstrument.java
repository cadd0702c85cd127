package com.talbero.services.business.event;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.api.ArgoUtils;
import com.talbero.argo.business.api.IEvent;
import com.talbero.argo.business.api.Serviceable;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.business.atoms.ScopeEnum;
import com.talbero.argo.business.model.Complex;
import com.talbero.argo.business.model.Facility;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.health.logs.LogRegistry;
import com.talbero.framework.health.mbean.MBeanRegistry;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.persistence.hibernate.CarinaPersistenceCallback;
import com.talbero.framework.persistence.hibernate.PersistenceTemplate;
import com.talbero.framework.portal.FieldChange;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.UserContextUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.scope.IFlexibleScope;
import com.talbero.services.ServicesField;
import com.talbero.services.ServicesPropertyKeys;
import com.talbero.services.business.api.EventManager;
import com.talbero.services.business.rules.EventType;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;

/*
 * ApplicationHealthInstrument entity is used to track alarming conditions occuring within the framework.
 *
 */
public abstract class ApplicationHealthInstrument extends ApplicationHealthInstrumentHbr implements IFlexibleScope, ApplicationHealthInstrumentMBean, Serviceable {
	/**
	 * This is static, so one unit is shared by every instrument in the JVM. It starts at minutes,
	 * and setAlertIntervalUnit changes it for all instances.
	 */
	private static ChronoUnit ALERT_INTERVAL_UNIT = ChronoUnit.MINUTES;

	// internal services to access the logging and monitoring capabilities of this and other services
	protected final LogRegistry _logRegistry = (LogRegistry) Roastery.getBean("logRegistry");
	protected final MBeanRegistry _mbeanRegistry = (MBeanRegistry) Roastery.getBean("mbeanRegistry");

	private static final Logger LOGGER = Logger.getLogger(ApplicationHealthInstrument.class);

	/**
	 * Get the user context for the instrument -- for now this is the facility.
	 * Add additional scope parameters as necessary.
	 * @return UserContext
	 */
	private UserContext getUserContextForInstrument() {
		// A one-element array lets the anonymous callback hand its result out. It stays null when
		// the instrument has no facility.
		final UserContext[] context = new UserContext[1];

		// The facility is read in its own transaction under the system user context.
		new PersistenceTemplate(UserContextUtils.getSystemUserContext()).invoke(new CarinaPersistenceCallback() {
			@Override
			protected void doInTransaction() {
				Facility facility = getAhiFacility();
				if (facility != null) {
					context[0] = ContextHelper.getSystemUserContextForScope(ScopeEnum.FACILITY, facility.getFcyGkey());
				}
			}
		});
		return context[0];
	}

	/*
	 * Returns the interval (in the alert interval unit) between now and the most recently posted event of
	 * the same type as inEventType.  If no events are recorded of this type previously, we will
	 * return a value one greater than the event throttle, allowing the event to be posted.
	 *
	 */
	private long findLastEventTimeInterval(EventType inEventType) {
		List<ApplicationHealthEvent> aheList = this.findHealthEventsForInstrument();

		// The list comes back newest first by check time, so the first event of a matching type is
		// the most recent one.
		if (aheList != null && !aheList.isEmpty()) {
			for (ApplicationHealthEvent ahe : aheList) {
				if (ahe.getEvntEventType().equals(inEventType)) {
					LocalDateTime aheRecorded = LocalDateTime.ofInstant(ahe.getAheCheckTime().toInstant(), ZoneId.systemDefault());

					// ChronoUnit.between counts whole units only. With minutes, an event 4 min 59
					// s old gives 4.
					return ALERT_INTERVAL_UNIT.between(aheRecorded, LocalDateTime.now());
				}
			}
		}
		// always return a value greater than the throttle value if no previous events were found to guarantee event creation.
		return getAhiEventThrottle() + 1L;
	}

	/*
	 * - Looks up event type by name first:
	 * 		If the type is not found for the given name, no event is recorded.
	 * - Depending on the event throttle value, we will save (or not) the framework alerting event
	 * - Saving the event may trigger additional notifications, define your event types wisely!
	 */
	protected void recordInstrumentEvent(@Nullable String inValue, String inEventType) {
		// A null context means no facility is set, so the event is skipped without any log entry.
		UserContext instrumentContext = getUserContextForInstrument();

		if (instrumentContext != null) {
			new PersistenceTemplate(instrumentContext).invoke(new CarinaPersistenceCallback() {
				@Override
				protected void doInTransaction() {
					try {
						// Works on the instance loaded in this transaction, not on this object.
						ApplicationHealthInstrument ahi = (ApplicationHealthInstrument) HibernateApi.getInstance().load(ApplicationHealthInstrument.class, getAhiGkey());
						EventType eventType = EventType.findEventType(inEventType);

						if (eventType != null) {
							// The check is strictly greater. With a throttle of 5, an event 5
							// minutes old blocks a new one and 6 minutes allows it. A throttle of
							// 0 still blocks a second event within the same minute.
							if (ahi.findLastEventTimeInterval(eventType) > ahi.getAhiEventThrottle()) {
								ApplicationHealthEvent appEvent = ApplicationHealthEvent.createHealthEvent(ahi, inValue, ArgoUtils.timeNow(), instrumentContext.getUserId(), eventType);

								ahi.attachEvent(appEvent);
							}
							// The instrument is saved even when the throttle suppressed the event.
							HibernateApi.getInstance().save(ahi);
						}
					} catch (Exception e) {
						// Any failure, including an unknown-type lookup error or a save error, is
						// only logged and never reaches the caller.
						LOGGER.warn("ApplicationHealthInstrument:" + e.getMessage());
					}
				}
			});
		}
	}

	/*
	  * Attaches a framework alerting event to the instrument.
	  *
	  * exceptions are simply logged at the moment.
	  */
	private void attachEvent(ApplicationHealthEvent inEvent) {
		EventManager eventMgr = (EventManager) Roastery.getBean("eventManager");

		try {
			// This instrument is passed in both entity positions. A failure here is logged and
			// swallowed, so the caller still saves the instrument.
			eventMgr.persistEventAndPerformRules(inEvent, ArgoUtils.timeNow(), inEvent.getEvntEventType(), "note", null, null, null, this, null, null, this, null, null, null);
		} catch (Exception e) {
			LOGGER.error("problem recording event of type " + inEvent.getEvntEventType() + " on " + this + " : " + e + " (ignored)");
		}
	}

	/**
	 * Returns the event throttle as the alert interval.
	 *
	 * @return int
	 */
	@Override
	public int getAlertInterval() {
		return getAhiEventThrottle();
	}

	@Override
	public ChronoUnit getAlertIntervalUnit() {
		return ALERT_INTERVAL_UNIT;
	}

	@Override
	public void setAlertIntervalUnit(ChronoUnit inTimeUnit) {
		// Writing the static field changes the unit for every instrument, including the interval
		// checks in findLastEventTimeInterval.
		ALERT_INTERVAL_UNIT = inTimeUnit;
	}

	/**
	 * Called when this entity's 'enabled' field is changed to TRUE.
	 * This msut be implemented in the subclass.
	 *
	 */
	public abstract void register();

	/**
	 * Called when this entity's 'enabled' field is set to FALSE, and when the entity is' deleted.
	 * This method must be implemented in the subclass.
	 *
	 */
	public abstract void unregister();

	/**
	 * This method determines what actions must be taken upon deletion of the AppHealthInstrument.
	 *
	 * @param inOutMoreChanges: FieldChanges
	 */
	@Override
	public void preProcessDelete(FieldChanges inOutMoreChanges) {
		super.preProcessDelete(inOutMoreChanges);
		// Runs before the delete completes, so the subclass can release its registrations while
		// the entity still exists.
		unregister();
	}

	/**
	 * Contains logic necessary for processing property updates done to the instrument not requiring re-registration of the instrument itself.
	 *
	 * @param inFieldChanges
	 * @param inOutMoreChanges
	 */
	@Override
	public void preProcessUpdate(FieldChanges inFieldChanges, FieldChanges inOutMoreChanges) {
		super.preProcessUpdate(inFieldChanges, inOutMoreChanges);

		Iterator<FieldChange> iter = inFieldChanges.getIterator();

		while (iter.hasNext()) {
			FieldChange fc = iter.next();
			MetafieldId metafieldId = fc.getMetafieldId();

			if (ServicesField.AHI_EVENT_THROTTLE.equals(metafieldId)) {
				// The new value goes through toString and parseInt. A null value throws
				// NullPointerException, and non-numeric text throws NumberFormatException.
				this.setAhiEventThrottle(Integer.parseInt(fc.getNewValue().toString()));
			} else if (ServicesField.AHI_ENABLED.equals(metafieldId)) {
				// A null new value makes the if test below throw NullPointerException on unboxing.
				Boolean enabled = (Boolean) fc.getNewValue();

				this.setAhiEnabled(enabled);
				if (enabled) {
					// On enabling, the facility change is queued first, then the notice is
					// created, then the subclass registers.
					this.setInstrumentFacility(inOutMoreChanges);
					this.createGeneralNotice();
					this.register();
				} else {
					this.unregister();
				}
			} else if (ServicesField.AHI_INSTRUMENT_NAME.equals(metafieldId)) {
				// A null new name throws NullPointerException here.
				this.setAhiInstrumentName(fc.getNewValue().toString());
			} else if (ServicesField.AHI_REMARKS.equals(metafieldId)) {
				Object remarks = fc.getNewValue();

				// Cleared remarks are stored as null rather than the text "null".
				if (remarks != null) {
					setAhiRemarks(remarks.toString());
				} else {
					setAhiRemarks(null);
				}
			}
		}
	}

	/**
	 * This method determines what actions must be taken upon creation of the AppHealthInstrument.
	 *
	 * @param inOutFieldChanges: FieldChanges
	 */
	@Override
	public void preProcessInsert(FieldChanges inOutFieldChanges) {
		super.preProcessInsert(inOutFieldChanges);
		// The facility is only set when the thread has one. Without it,
		// getUserContextForInstrument returns null and no events are ever recorded.
		this.setInstrumentFacility(inOutFieldChanges);
		this.setServer(inOutFieldChanges);
		// only create GeneralNotice and Register instrument if enabled property set.
		if (this.getAhiEnabled()) {
			this.createGeneralNotice();
			this.register();
		}
	}

	/**
	 * This method determines what actions must be taken upon creation/update of the AppHealthInstrument.
	 *
	 * @param inFieldChanges: FieldChanges
	 */
	@Override
	public void preProcessInsertOrUpdate(FieldChanges inFieldChanges) {
		super.preProcessInsertOrUpdate(inFieldChanges);
	}

	/**
	 * Instrument names are unique.
	 */
	@Override
	public BizViolation validateChanges(FieldChanges inChanges) {
		BizViolation v = super.validateChanges(inChanges);
		if (!isUniqueInClass(ServicesField.AHI_INSTRUMENT_NAME)) {
			v = BizViolation.create(ServicesPropertyKeys.HEALTH_INSTRUMENT_WITH_SAME_NAME_ALREADY_EXISTS, v, getAhiInstrumentName());
		}
		return v;
	}

	private void setInstrumentFacility(FieldChanges inOutFieldChanges) {
		Facility facility = ContextHelper.getThreadFacility();

		if (facility != null) {
			inOutFieldChanges.setFieldChange(new FieldChange(ServicesField.AHI_FACILITY, facility));
		}
	}

	/**
	 * Set the server name to which the AppHealthInstrument has been defined.
	 * This method is intended to be overridden in subclass.
	 *
	 * @param inOutFieldChanges: FieldChanges
	 */
	protected abstract void setServer(FieldChanges inOutFieldChanges);

	/**
	 * Returns a list of ApplicationHealthEvents for the parent ApplicationHealthInstrument.
	 */
	public List findHealthEventsForInstrument() {
		// The descending check-time order is what findLastEventTimeInterval relies on to find the
		// latest event first.
		DomainQuery dq = QueryUtils.createDomainQuery("ApplicationHealthEvent")
				.addDqPredicate(PredicateFactory.eq(ServicesField.AHE_INSTRUMENT, this.getAhiGkey()))
				.addDqOrdering(Ordering.desc(ServicesField.AHE_CHECK_TIME));

		return HibernateApi.getInstance().findEntitiesByDomainQuery(dq);
	}

	public String getLovKeyNameForPathToGuardian(String inPathToGuardian) {
		return null;
	}

	@Override
	public void calculateFlags() {
		// Not in use
	}

	@Override
	public Boolean skipEventRecording() {
		return false;
	}

	@Override
	public void postEventCreation(IEvent inEventCreated) {
		// Not in use
	}

	@Override
	public List getGuardians() {
		return Collections.emptyList();
	}

	@Override
	public Complex getLogEntityComplex() {
		Facility facility = getAhiFacility();
		// Returns null when the instrument has no facility.
		return (facility != null ? facility.getFcyComplex() : null);
	}

	/**
	 * This method is used to create the custom event in the Event Type table.
	 **/
	protected abstract void createEventType();

	/**
	 * This method is used to create the GeneralNotice entity and associate it with the AppHealthEvent EventType.
	 **/
	protected abstract void createGeneralNotice();

	public String getLovKeyNameForLogicalEntityType(LogicalEntityEnum inLogicalEntityType) {
		return null;
	}

	@Override
	public LogicalEntityEnum getLogicalEntityType() {
		return LogicalEntityEnum.AHI;
	}

	@Override
	public String getLogEntityId() {
		return getAhiInstrumentName();
	}

	@Override
	public String getLogEntityParentId() {
		// The parent id is the same as the entity's own id.
		return getLogEntityId();
	}

	@Override
	public BizViolation verifyApplyFlagToEntityAllowed() {
		return null;
	}

	public MetafieldId getScopeLevelFieldId() {
		return ServicesField.AHI_FACILITY;
	}

	public MetafieldId getScopeKeyFieldId() {
		return null;
	}

	public int getScopeLevel() {
		return 0;
	}

	public Serializable getScopeKey() {
		// The scope key is the instrument's own gkey, while the scope level field is the facility.
		return getAhiGkey();
	}

	/**
	 * Lookup an ApplicationHealthInstrument by its instrument name property
	 * @param inInstrumentName String
	 * @return ApplicationHealthInstrument
	 */
	public static ApplicationHealthInstrument findApplicationHealthInstrumentByInstrumentName(String inInstrumentName) {
		DomainQuery dq = QueryUtils.createDomainQuery("ApplicationHealthInstrument")
				.addDqPredicate(PredicateFactory.eq(ServicesField.AHI_INSTRUMENT_NAME, inInstrumentName));

		// Looks up by instrument name and expects at most one instrument per name.
		return (ApplicationHealthInstrument) HibernateApi.getInstance().getUniqueEntityByDomainQuery(dq);
	}
}
