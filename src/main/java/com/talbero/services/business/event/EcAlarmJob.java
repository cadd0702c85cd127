/*
 * A Quartz job that removes the EcAlarm rows tied to one event once that event is acknowledged.
 * The event key and a security context come from the job data map. The work runs in one
 * transaction under the system user context, with the given security context installed for its
 * duration. Failures during flush are logged and not rethrown.
 */
package com.talbero.services.business.event;

import com.talbero.argo.business.xps.model.EcAlarm;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.persistence.hibernate.CarinaPersistenceCallback;
import com.talbero.framework.persistence.hibernate.PersistenceTemplate;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.portal.context.UserContextUtils;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.CarinaUtils;
import com.talbero.security.authentication.context.ISecurityContext;
import com.talbero.security.authentication.context.ISecurityContextManager;
import com.talbero.services.business.IServicesFinder;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * This class implements the 'Job' for removing 'EcAlarms' associated with acknowledged Events.
 *
 */
public class EcAlarmJob implements Job {

	/**
	 * Public constants shared with code that builds this job's data map and schedule.
	 */
	public static final String JOB_NAME_PREFIX = "ecalarm";
	public static final String EVENT_GKEY = "EVENT_GKEY";
	public static final String USER_CONTEXT = "USER_CONTEXT";
	public static final String SECURITY_CONTEXT = "SECURITY_CONTEXT";
	public static final int WAIT_SECONDS = 10;

	/**
	 * Runs once per trigger. It reads its inputs only from the job data map, not from fields.
	 */
	@Override
	public void execute(JobExecutionContext inContext) throws JobExecutionException {
		Map jobDataMap = inContext.getJobDetail().getJobDataMap();
		// The caller must put a Long under EVENT_GKEY, or this cast fails.
		final Long eventGkey = (Long) jobDataMap.get(EVENT_GKEY);
		final ISecurityContext sContext = (ISecurityContext) jobDataMap.get(SECURITY_CONTEXT);
		final ISecurityContextManager securityContextManager = (ISecurityContextManager) PortalApplicationContext.getBean("securityContextManager");
		LOGGER.debug("EcAlarm: START");
		PersistenceTemplate pt = new PersistenceTemplate(UserContextUtils.getSystemUserContext());
		pt.invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				// Installs the caller's security context on this thread before any lookup or
				// delete runs.
				securityContextManager.setSecureContext(sContext);
				IServicesFinder servicesFinder = (IServicesFinder) Roastery.getBean("servicesFinder");
				try {
					Event event = Event.hydrate(eventGkey);
					// The event counts as acknowledged if either its acknowledged time or its
					// acknowledged-by user is set. Either one alone triggers deletion.
					if (event.getEvntAcknowledged() != null || event.getEvntAcknowledgedBy() != null) {
						// Every alarm the finder returns for this event key is deleted. An empty
						// list deletes nothing.
						List<EcAlarm> alarms = servicesFinder.findEcAlarmsForServicEvent(eventGkey);
						for (EcAlarm alarm : alarms) {
							HibernateApi.getInstance().delete(alarm);
						}
						// Flushing here surfaces delete errors inside the try block, so they are
						// logged instead of escaping the job.
						try {
							HibernateApi.getInstance().flush();
						} catch (BizFailure bf) {
							LOGGER.error("EcAlarm: had exception during flush:\n - " + bf + " - " + bf.getStackTraceString());
						} catch (Exception e) {
							String st = CarinaUtils.getCompactStackTrace(e);
							LOGGER.error("EcAlarm: had exception during flush:\n" + e + "\n" + st);
						}
					} else {
						LOGGER.debug("EcAlarm: Event " + eventGkey + " is not acknowledged. Not deleting associated alarms.");
					}
				} finally {
					// Clears the security context in all cases, so it does not stay on the pooled
					// job thread.
					securityContextManager.setSecureContext(null);
				}
			}

		});
		LOGGER.debug("EcAlarm: END");
	}

	private static final Logger LOGGER = Logger.getLogger(EcAlarmJob.class);
}
