/*
 * Stores named rules that belong to an event type and may carry a saved filter predicate, and
 * decides whether a rule's filter matches a given entity. Static finders look rules up by name, or
 * by ACTIVE state plus an optional event type. A package-level factory builds and saves a new
 * rule, which the constructor has already marked ACTIVE. Replacing the filter, through
 * setFieldValue or updateFilter, deletes the previous predicate. Validation adds a violation when
 * another rule has the same name.
 */
package com.talbero.services.business.rules;

import com.talbero.argo.business.api.ArgoUtils;
import com.talbero.argo.business.api.LogicalEntity;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.persistence.IObsoleteable;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.portal.query.PredicateIntf;
import com.talbero.framework.query.business.SavedPredicate;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesField;
import com.talbero.services.ServicesPropertyKeys;

import java.util.Collection;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;

public class AutoUpdateRule extends AutoUpdateRuleHbr implements IObsoleteable
{
	/**
	 * The name is the natural key (see getNaturalKeyField), and validateChanges rejects
	 * duplicates, which is why a unique-entity lookup fits here.
	 */
	public static AutoUpdateRule findAutoUpdateRule( String inRuleName )
	{
		DomainQuery dq = QueryUtils.createDomainQuery( "AutoUpdateRule" )
				.addDqPredicate( PredicateFactory.eq( ServicesField.AUTORL_NAME, inRuleName ) );

		return ( (AutoUpdateRule) Roastery.getHibernateApi().getUniqueEntityByDomainQuery( dq ) );
	}

	/**
	 * @param inEventType event type to restrict the rules to, or null for all event types
	 * @return the active auto update rules
	 */
	public static Collection getAutoUpdateRules( EventType inEventType )
	{
		DomainQuery dq = QueryUtils.createDomainQuery( "AutoUpdateRule" )
				.addDqPredicate( PredicateFactory.eq( ServicesField.AUTORL_LIFE_CYCLE_STATE, LifeCycleStateEnum.ACTIVE ) );

		// With a null event type only the ACTIVE predicate stays, so active rules of every event
		// type are returned.
		if ( inEventType != null )
		{
			dq.addDqPredicate( PredicateFactory.eq( ServicesField.AUTORL_EVENT_TYPE, inEventType.getEvnttypeGkey() ) );
		}

		return Roastery.getHibernateApi().findEntitiesByDomainQuery( dq );
	}

	/**
	 * This constructor sets the rule to ACTIVE.
	 */
	public AutoUpdateRule()
	{
		// Every new instance, including those built by createAutoUpdateRule, starts ACTIVE and so
		// is returned by getAutoUpdateRules until its state changes.
		setAutorlLifeCycleState( LifeCycleStateEnum.ACTIVE );
	}

	/**
	 * These two accessors forward to the autorl life-cycle field, the same field that
	 * getAutoUpdateRules filters on.
	 */
	public void setLifeCycleState( LifeCycleStateEnum inLifeCycleState )
	{
		setAutorlLifeCycleState( inLifeCycleState );
	}

	public LifeCycleStateEnum getLifeCycleState()
	{
		return ( getAutorlLifeCycleState() );
	}


	public MetafieldId getScopeFieldId()
	{
		return ServicesField.AUTORL_SCOPE;
	}

	public MetafieldId getNaturalKeyField()
	{
		return ServicesField.AUTORL_NAME;
	}

	/**
	 * Saves the rule at once with only a name and an event type, so until a filter is set the rule
	 * matches every entity.
	 */
	static AutoUpdateRule createAutoUpdateRule( String inName, EventType inEventType )
	{
		AutoUpdateRule autorl = new AutoUpdateRule();
		autorl.setAutorlName( inName );
		autorl.setAutorlEventType( inEventType );
		HibernateApi.getInstance().save( autorl );

		return ( autorl );
	}

	/**
	 * This method determines if the filter associated with this auto update rule on the input entity
	 * @param inEntity entity to which filter is applied
	 * @return true if the filter satisfied or there is no filter, otherwise false
	 */
	public boolean filterAppliesToEntity( LogicalEntity inEntity )
	{


		// A rule without a saved filter applies to every entity.
		SavedPredicate sp = getAutorlFilter();
		if ( sp == null )
		{
			return ( true );
		}

		PredicateIntf pi = sp.getExecutablePredicate();
		return ( pi.isSatisfiedBy( inEntity ) );

	}


	@Override
	public BizViolation validateChanges( FieldChanges inChanges )
	{
		// The duplicate-name violation is chained onto the superclass result rather than replacing
		// it, so both are reported.
		BizViolation v = super.validateChanges( inChanges );

		if ( ! isUniqueInClass( ServicesField.AUTORL_NAME ) )
		{
			v = BizViolation.create( ServicesPropertyKeys.AUTO_UPDATE_RULE_WITH_SAME_NAME_ALREADY_EXISTS, v, getAutorlName() );
		}

		return v;
	}

	/**
	 * Both table keys resolve to the rule's own gkey.
	 */
	public Object getAutorlUpdateFieldTableKey()
	{
		return getAutorlGkey();
	}

	public Object getAutorlUpdateFlagTableKey()
	{
		return getAutorlGkey();
	}


	@Nullable
	public ValueHolder getAutoRuleFilterVao()
	{
		SavedPredicate predicate = getAutorlFilter();
		return predicate == null ? null : predicate.getPredicateVao();
	}

	@Override
	public void setFieldValue( MetafieldId inMetafieldId, Object inFieldValue )
	{
		// The filter VAO field is handled here instead of in the superclass: a ValueHolder becomes
		// a new SavedPredicate, null clears the filter, and any other type is logged and ignored,
		// which leaves the current filter untouched.
		if ( ServicesBizMetafield.AUTO_RULE_FILTER_VAO.equals( inMetafieldId ) )
		{
			if ( inFieldValue == null || inFieldValue instanceof ValueHolder )
			{
				// replace the existing filter, deleting the old one
				SavedPredicate predicate = getAutorlFilter();
				if ( predicate != null )
				{
					// The reference is cleared before the delete so the rule never points at a
					// deleted predicate.
					setAutorlFilter( null );
					ArgoUtils.carefulDelete( predicate );
				}
				if ( inFieldValue == null )
				{
					setAutorlFilter( null );
				}
				else
				{
					predicate = new SavedPredicate( (ValueHolder) inFieldValue );
					setAutorlFilter( predicate );
				}
			}
			else
			{
				LOGGER.error( "setFieldValue: invalid input " + inFieldValue );
			}
		}
		else
		{
			super.setFieldValue( inMetafieldId, inFieldValue );
		}
	}


	public String toString()
	{
		return ( "AutoUpdateRule:" + getAutorlName() );
	}

	public Object clone() throws CloneNotSupportedException
	{
		AutoUpdateRule rc = (AutoUpdateRule) (super.clone());
		// The copy starts without the original's auto-update fields.
		rc.setAutorlAutoUpdateFields( null );
		return rc;
	}

	void updateFilter( SavedPredicate inNewFilter )
	{
		// Unlike setFieldValue, this installs the new filter first and deletes the previous one
		// afterwards.
		SavedPredicate efp = getAutorlFilter();
		setAutorlFilter( inNewFilter );
		ArgoUtils.carefulDelete( efp );
	}

	/**
	 * Used by setFieldValue to log rejected filter values.
	 */
	private final static Logger LOGGER = Logger.getLogger( AutoUpdateRule.class );


}
