/*
 * Stores a subscription that names the action to take when an event of a given type is recorded on
 * a class of entity, with per-action target fields. The filter has two forms: the stored
 * SavedPredicate, and its value holder, which getNoticeFilterVao returns. setFieldValue turns an
 * incoming value holder for NOTICE_FILTER_VAO into a new SavedPredicate and deletes the one it
 * replaces. The constructor stamps a creation date, so each new instance has one before it is
 * saved.
 */
package com.talbero.services.business.event;

import com.talbero.argo.business.api.ArgoUtils;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.query.business.SavedPredicate;
import com.talbero.framework.util.ValueHolder;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.business.atoms.NoticeActionEnum;
import com.talbero.services.business.atoms.WorkflowActionEnum;
import com.talbero.services.business.rules.EventType;
import java.util.Date;

/**
 * A request to be notified, by the notice action, when an event of the event type is recorded on an entity of the
 * applied-to class, optionally only for one natural id or when the filter holds.
 */
public class NoticeRequest extends Entity {
    private EventType _noticeEventType;
    private LogicalEntityEnum _noticeAppliedToClass;
    private String _noticeAppliedToNaturalId;
    private NoticeActionEnum _noticeAction;
    private String _noticeEmailAddress;
    private String _noticePathToEmailBizUnit;
    private String _noticeSmsAddress;
    private String _noticePrinterHostAddress;
    private String _noticeCodeExtension;
    private String _noticeWorkflowResourceGroup;
    private WorkflowActionEnum _noticeWorkflowAction;
    private String _noticeMsgTemplate;
    /**
     * setFieldValue replaces this predicate with a new SavedPredicate instead of editing the
     * existing one in place.
     */
    private SavedPredicate _noticeFilter;
    private Date _noticeCreated;

    public EventType getNoticeEventType() {
        return _noticeEventType;
    }

    public void setNoticeEventType(EventType inNoticeEventType) {
        _noticeEventType = inNoticeEventType;
    }

    public LogicalEntityEnum getNoticeAppliedToClass() {
        return _noticeAppliedToClass;
    }

    public void setNoticeAppliedToClass(LogicalEntityEnum inNoticeAppliedToClass) {
        _noticeAppliedToClass = inNoticeAppliedToClass;
    }

    public String getNoticeAppliedToNaturalId() {
        return _noticeAppliedToNaturalId;
    }

    public void setNoticeAppliedToNaturalId(String inNoticeAppliedToNaturalId) {
        _noticeAppliedToNaturalId = inNoticeAppliedToNaturalId;
    }

    public NoticeActionEnum getNoticeAction() {
        return _noticeAction;
    }

    public void setNoticeAction(NoticeActionEnum inNoticeAction) {
        _noticeAction = inNoticeAction;
    }

    public String getNoticeEmailAddress() {
        return _noticeEmailAddress;
    }

    public void setNoticeEmailAddress(String inNoticeEmailAddress) {
        _noticeEmailAddress = inNoticeEmailAddress;
    }

    public String getNoticePathToEmailBizUnit() {
        return _noticePathToEmailBizUnit;
    }

    public void setNoticePathToEmailBizUnit(String inNoticePathToEmailBizUnit) {
        _noticePathToEmailBizUnit = inNoticePathToEmailBizUnit;
    }

    public String getNoticeSmsAddress() {
        return _noticeSmsAddress;
    }

    public void setNoticeSmsAddress(String inNoticeSmsAddress) {
        _noticeSmsAddress = inNoticeSmsAddress;
    }

    public String getNoticePrinterHostAddress() {
        return _noticePrinterHostAddress;
    }

    public void setNoticePrinterHostAddress(String inNoticePrinterHostAddress) {
        _noticePrinterHostAddress = inNoticePrinterHostAddress;
    }

    public String getNoticeCodeExtension() {
        return _noticeCodeExtension;
    }

    public void setNoticeCodeExtension(String inNoticeCodeExtension) {
        _noticeCodeExtension = inNoticeCodeExtension;
    }

    public String getNoticeWorkflowResourceGroup() {
        return _noticeWorkflowResourceGroup;
    }

    public void setNoticeWorkflowResourceGroup(String inNoticeWorkflowResourceGroup) {
        _noticeWorkflowResourceGroup = inNoticeWorkflowResourceGroup;
    }

    public WorkflowActionEnum getNoticeWorkflowAction() {
        return _noticeWorkflowAction;
    }

    public void setNoticeWorkflowAction(WorkflowActionEnum inNoticeWorkflowAction) {
        _noticeWorkflowAction = inNoticeWorkflowAction;
    }

    public String getNoticeMsgTemplate() {
        return _noticeMsgTemplate;
    }

    public void setNoticeMsgTemplate(String inNoticeMsgTemplate) {
        _noticeMsgTemplate = inNoticeMsgTemplate;
    }

    public SavedPredicate getNoticeFilter() {
        return _noticeFilter;
    }

    public void setNoticeFilter(SavedPredicate inNoticeFilter) {
        _noticeFilter = inNoticeFilter;
    }

    public Date getNoticeCreated() {
        return _noticeCreated;
    }

    public void setNoticeCreated(Date inNoticeCreated) {
        _noticeCreated = inNoticeCreated;
    }

    /**
     * Returns null when no filter is stored, instead of dereferencing a missing predicate;
     * otherwise it returns the stored predicate's value holder.
     */
    public ValueHolder getNoticeFilterVao() {
        return _noticeFilter == null ? null : _noticeFilter.getPredicateVao();
    }

    /**
     * The filter is set as its value holder and kept as a new SavedPredicate; the old one is deleted.
     */
    public void setFieldValue(MetafieldId inMetafieldId, Object inFieldValue) {
        if (ServicesBizMetafield.NOTICE_FILTER_VAO.equals(inMetafieldId)) {
            // The old predicate must be read before setNoticeFilter runs, because afterwards the
            // getter returns the replacement and the old one could no longer be reached for
            // deletion.
            SavedPredicate predicate = getNoticeFilter();
            // A null value clears the filter. Any other value must be a ValueHolder, or the cast
            // throws ClassCastException before anything has changed.
            setNoticeFilter(inFieldValue == null ? null : new SavedPredicate((ValueHolder) inFieldValue));
            // The delete comes after the swap, so the entity no longer points at the predicate
            // being deleted. When no filter existed before, null is passed here.
            ArgoUtils.carefulDelete(predicate);
        } else {
            // Every other field goes through the inherited generic setter unchanged.
            super.setFieldValue(inMetafieldId, inFieldValue);
        }
    }

    public NoticeRequest() {
        // The stamp comes from the clock when the object is built in memory, not when it is saved.
        setNoticeCreated(new Date());
    }
}
