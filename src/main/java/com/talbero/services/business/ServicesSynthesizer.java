/*
 * Computes derived field values on request: synthesizeFieldValue picks a branch by the requested
 * metafield id and returns a readable text of an event's field changes, a list of value objects
 * for those changes, a joined description built from a set of change objects, or the check time of
 * an instrument's first health event. The two query-based branches build the same domain query
 * over EventFieldChange rows, filtered by the event gkey, and pass it to a private extractor. Each
 * change is described as "prev->new", and changes whose two sides render the same are dropped.
 * Measured fields are converted to the user's unit and locale number format before they are
 * compared.
 */
package com.talbero.services.business;

import com.talbero.argo.ArgoBizMetafield;
import com.talbero.argo.ArgoField;
import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.api.ArgoCompoundField;
import com.talbero.argo.business.api.ArgoUtils;
import com.talbero.argo.business.api.IServiceEventFieldChange;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.configuration.metafield.providers.IMetafieldDictionaryScopedProvider;
import com.talbero.framework.metafields.IMetafieldDictionary;
import com.talbero.framework.metafields.Measured;
import com.talbero.framework.metafields.Metafield;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.metafields.ValueSource;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.synthesizer.AbstractFieldSynthesizer;
import com.talbero.framework.util.unit.UnitUtils;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesField;
import com.talbero.services.business.event.ApplicationHealthEvent;
import com.talbero.services.business.event.ApplicationHealthInstrument;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Dispatches on the requested metafield id; any id not matched by a branch is logged and yields
 * null.
 */
public class ServicesSynthesizer extends AbstractFieldSynthesizer {

	/**
	 *  to insert information to the field "evntFieldChanges", find the field changes from the event field change
	 *  and get their readable description
	 */
	public Object synthesizeFieldValue(MetafieldId inMetafieldId, MetafieldIdList inDependentFields, ValueSource inValues) {
		// The services and argo ids for the changes string share this path, so both give the same
		// comma-separated text.
		if (ServicesBizMetafield.EVNT_FIELD_CHANGES_STRING.equals(inMetafieldId) || ArgoBizMetafield.EVENT_FIELD_CHANGES_STRING.equals(inMetafieldId)) {
			// Event field changes string
			Object eventGkey = inValues.getFieldValue(ServicesField.EVNT_GKEY);
			// The extractor reads these three fields by name from each result row, so they must
			// stay in the query.
			DomainQuery dq = QueryUtils.createDomainQuery("EventFieldChange")
					.addDqField(ServicesField.EVNTFC_METAFIELD_ID)
					.addDqField(ServicesField.EVNTFC_PREV_VAL)
					.addDqField(ServicesField.EVNTFC_NEW_VAL)
					.addDqPredicate(PredicateFactory.eq(ServicesField.EVNTFC_EVENT, eventGkey));
			return extractEventFieldChangesStringByDq(dq);
		} else if (ArgoBizMetafield.EVENT_FIELD_CHANGES.equals(inMetafieldId)) {
			// Event field changes list of vaos
			Object eventGkey = inValues.getFieldValue(ServicesField.EVNT_GKEY);
			DomainQuery dq = QueryUtils.createDomainQuery("EventFieldChange")
					.addDqField(ServicesField.EVNTFC_METAFIELD_ID)
					.addDqField(ServicesField.EVNTFC_PREV_VAL)
					.addDqField(ServicesField.EVNTFC_NEW_VAL)
					.addDqPredicate(PredicateFactory.eq(ServicesField.EVNTFC_EVENT, eventGkey));
			// Same query as above, but the result is one value object per change row rather than a
			// single string.
			return extractEventFieldChangesVaoByDq(dq);

		} else if (ServicesBizMetafield.EVNTFC_DESCRIPTION.equals(inMetafieldId)) {
			StringBuilder buf = new StringBuilder();
			// Unchecked cast: the value must be a Set of IServiceEventFieldChange or null,
			// otherwise a ClassCastException is thrown here or inside the loop.
			Set<IServiceEventFieldChange> changes = (Set<IServiceEventFieldChange>) inValues.getFieldValue(ServicesField.EVNT_FIELD_CHANGES);
			if (changes != null && !changes.isEmpty()) {
				for (IServiceEventFieldChange fc : changes) {
					// Unlike the query path, no unit conversion is done here; a null result means
					// the rendered values are equal, and that change is left out.
					String description = getEvntfcDescription(fc.getMetafieldId(), fc.getPrevVal(), fc.getNewVal());
					if (description != null) {
						// The separator goes only between entries, so two changes give "a->b,
						// c->d", while a null or empty set gives "".
						if (buf.length() > 0) {
							buf.append(", ");
						}
						buf.append(description);
					}
				}
			}
			return buf.toString();
		}else if (ServicesBizMetafield.AHI_LAST_EVENT_TIME.equals(inMetafieldId)){
			Object instrumentGkey = inValues.getFieldValue(ServicesField.AHI_GKEY);
			// The instrument gkey must be Serializable for the load call.
			ApplicationHealthInstrument applicationHealthInstrument = (ApplicationHealthInstrument) HibernateApi.getInstance().load(ApplicationHealthInstrument.class, (Serializable) instrumentGkey);
			List<ApplicationHealthEvent> events = applicationHealthInstrument.findHealthEventsForInstrument();
			ApplicationHealthEvent healthEvent;
			if (events != null && (!events.isEmpty())){
				// The result is the check time of whichever event findHealthEventsForInstrument
				// lists first; the other events are ignored.
				healthEvent = events.get(0);
				if (healthEvent != null){
					return healthEvent.getAheCheckTime();
				}
			}
			return null;
		}
		else {
			// Unhandled ids end here and fall through to return null.
			LOGGER.error(inMetafieldId + "not handled by ServicesSynthesizer");
		}
		return null;
	}

	/**
	 * Builds one string for all change rows of the query. For each row, blank values become null,
	 * measured fields are converted to user-unit strings, and the pair is described; rows whose
	 * sides come out equal add nothing.
	 */
	private static String extractEventFieldChangesStringByDq(final DomainQuery inDomainQuery) {
		StringBuilder buf = new StringBuilder();
		String changes = null;
		final QueryResult result = Roastery.getHibernateApi().findValuesByDomainQuery(inDomainQuery);
		// The dictionary is scoped by the thread's user context, so a user context must be set on
		// the calling thread.
		IMetafieldDictionaryScopedProvider scopedProvider = (IMetafieldDictionaryScopedProvider) Roastery.getBean("MetafieldDictionaryProvider");
		final IMetafieldDictionary metafieldDictionary = scopedProvider.getMetafieldDictionary(ContextHelper.getThreadUserContext().getScopeCoordinate());
		for (int i=0; i < result.getTotalResultCount(); i++) {
            String evntfcMetafieldId = (String) result.getValue(i, ServicesField.EVNTFC_METAFIELD_ID);
            String evntfcPrevVal = (String) result.getValue(i, ServicesField.EVNTFC_PREV_VAL);
            String evntfcNewVal = (String) result.getValue(i, ServicesField.EVNTFC_NEW_VAL);
		    // check if the metafield is measurable / quantity with units
            MetafieldId metafieldId = MetafieldIdFactory.valueOf(evntfcMetafieldId);
            Metafield metafield = metafieldDictionary.findMetafield(metafieldId);
            // A metafield missing from the dictionary is treated as unmeasured and takes the plain
            // rendering path.
            Measured measured = metafield != null ? metafield.getMeasured() : null;
            NumberFormat numberFormat = NumberFormat.getNumberInstance(ContextHelper.getThreadUserContext().getUserLocale());
            if (measured != null && numberFormat != null) {
	            // Blank values skip conversion and stay null, and concatenation turns them into
	            // the text "null". A blank previous value with a new value of "12" therefore
	            // yields "null->" followed by the converted "12".
	            evntfcPrevVal = StringUtils.isBlank(evntfcPrevVal) ? null : UnitUtils.convertToValueStringWithUnits(
                        evntfcPrevVal, measured.getDataUnit(), measured.getUserUnit(), numberFormat, false);
				evntfcNewVal = StringUtils.isBlank(evntfcNewVal) ? null : UnitUtils.convertToValueStringWithUnits(
                        evntfcNewVal, measured.getDataUnit(), measured.getUserUnit(), numberFormat, false);
	            // The converted strings are compared as they are, without going through
	            // getPropertyValueAsUiString.
	            changes = getEvntMeasuredfcDescription(evntfcPrevVal, evntfcNewVal);
            } else {
	            // Blank and whitespace-only values are normalized to null, so they are rendered
	            // the same way as a missing value.
	            evntfcPrevVal = StringUtils.isBlank(evntfcPrevVal) ? null : evntfcPrevVal;
	            evntfcNewVal = StringUtils.isBlank(evntfcNewVal) ? null : evntfcNewVal;
	            changes = getEvntfcDescription(evntfcMetafieldId, evntfcPrevVal, evntfcNewVal);
            }
            // A null description means no visible change, so nothing is appended and no stray
            // separator appears.
            if (changes != null) {
                if (buf.length() > 0) {
                    buf.append(", ");
                }
                buf.append(changes);
            }
        }
		return buf.toString();
	}

	/**
	 * Returns one value object per row holding the metafield id and the UI-rendered previous and
	 * new values. Unlike the string variant, it does no unit conversion and keeps rows whose
	 * values are equal.
	 */
	private static List<ValueObject> extractEventFieldChangesVaoByDq(final DomainQuery inDomainQuery) {
		List<ValueObject> fieldChangesVaoList = new ArrayList<ValueObject>();

		final QueryResult result = Roastery.getHibernateApi().findValuesByDomainQuery(inDomainQuery);

		for (int i = 0; i < result.getTotalResultCount(); i++) {
			String evntfcMetafieldId = (String) result.getValue(i, ServicesField.EVNTFC_METAFIELD_ID);
			String evntfcPrevVal = (String) result.getValue(i, ServicesField.EVNTFC_PREV_VAL);
			String evntfcNewVal = (String) result.getValue(i, ServicesField.EVNTFC_NEW_VAL);

			ValueObject fcVao = new ValueObject("IServiceEventFieldChange");
			MetafieldId metafieldId = MetafieldIdFactory.valueOf(evntfcMetafieldId);

			// These two plain ids are swapped for their compound ids, and that changed id is used
			// both for storing and for rendering the values.
			if (ArgoField.CV_CVD.equals(metafieldId)) {
				metafieldId = ArgoCompoundField.CV_CVD_ID;
			}
			if (ArgoField.CVD_CV.equals(metafieldId)) {
				metafieldId = ArgoCompoundField.CVD_CV_ID;
			}
			fcVao.setFieldValue(ArgoBizMetafield.EVENT_FIELD_CHANGE_METAFIELD_ID, metafieldId);
			fcVao.setFieldValue(ArgoBizMetafield.EVENT_FIELD_CHANGE_PREV_VALUE,
					ArgoUtils.getPropertyValueAsUiString(metafieldId, evntfcPrevVal));
			fcVao.setFieldValue(ArgoBizMetafield.EVENT_FIELD_CHANGE_NEW_VALUE,
					ArgoUtils.getPropertyValueAsUiString(metafieldId, evntfcNewVal));

			fieldChangesVaoList.add(fcVao);
		}

		return fieldChangesVaoList;
	}

	/**
	 * Turns the stored id string into a MetafieldId, renders both values for the UI, and returns
	 * "prev->post", or null when the rendered strings are equal (two nulls count as equal).
	 */
	private static String getEvntfcDescription(String inEvntFcMetafield, String inEvntFcPrevVal, String inEvntFcNewVal) {
		String evntFcDesc = null;

		MetafieldId mfId = MetafieldIdFactory.valueOf(inEvntFcMetafield);

		String prev = ArgoUtils.getPropertyValueAsUiString(mfId, inEvntFcPrevVal);
		String post = ArgoUtils.getPropertyValueAsUiString(mfId, inEvntFcNewVal);

		if (!StringUtils.equals(prev, post)) {
			evntFcDesc = prev + ARROW + post;
		}
		return evntFcDesc;
	}

	private static String getEvntMeasuredfcDescription(String inEvntFcPrevVal, String inEvntFcNewVal) {
		String evntFcDesc = null;
		// The comparison is null-safe: "5" and "5" give null, "5" and "7" give "5->7", and null
		// against "7" gives "null->7".
		if (!StringUtils.equals(inEvntFcPrevVal, inEvntFcNewVal)) {
			evntFcDesc = inEvntFcPrevVal + ARROW + inEvntFcNewVal;
		}
		return evntFcDesc;
	}

	private static final String ARROW = "->";

	public static String BEAN_ID = "servicesSynthesizer";
	private static final Logger LOGGER = Logger.getLogger( ServicesSynthesizer.class );
}
