/*
 * Checks the notice request screen SRV015: which saved notices it lists and in what order, and
 * what a notice created through its form stores. Fixtures are saved directly by the notice helper,
 * and the list is read back through VariformHost.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.FrameworkPropertyKeys;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.query.business.SavedPredicate;
import com.talbero.framework.ulc.server.application.VariformHost;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.util.ValueObject;
import com.talbero.services.ServicesField;
import com.talbero.services.business.atoms.NoticeActionEnum;
import com.talbero.services.business.event.NoticeRequest;
import com.talbero.services.business.rules.EventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CtrNoticeRequestScreenTest extends ScreenTestSupport {

    @Test
    public void listsUnitNoticesOfOneUnitNewestFirst() {
        // Only notices with a natural id, a UNIT target, at least one address and no path or
        // filter are expected to show. The four excluded notices are all stamped 4000, the newest,
        // so any of them would sort first if listed. The SMS address set after saving does not
        // remove CTRL_OLD.
        notice("CTRL_OLD", LogicalEntityEnum.UNIT, "old@example.test", null, 1000L).setNoticeSmsAddress("555");
        notice("CTRL_SMS", LogicalEntityEnum.UNIT, null, "556", 3000L);
        notice("CTRL_NEW", LogicalEntityEnum.UNIT, "new@example.test", null, 2000L);
        notice(null, LogicalEntityEnum.UNIT, "any@example.test", null, 4000L);
        notice("CTRL_NO_ADDRESS", LogicalEntityEnum.UNIT, null, null, 4000L);
        notice("CTRL_EQ", LogicalEntityEnum.EQ, "eq@example.test", null, 4000L);
        notice("CTRL_PATH", LogicalEntityEnum.UNIT, "path@example.test", null, 4000L).setNoticePathToEmailBizUnit("flgtypApplyEventType");
        notice("CTRL_FILTER", LogicalEntityEnum.UNIT, "filter@example.test", null, 4000L).setNoticeFilter(new SavedPredicate(new ValueObject("Unit")));

        List<Object> ids = new ArrayList<>();
        for (Object[] row : VariformHost.listRows(VariformHost.openScreen("SRV015"))) {
            // Column 1 holds the natural id. The CTRL_ prefix keeps out rows saved by other tests,
            // and String.valueOf turns a null id into "null".
            if (String.valueOf(row[1]).startsWith("CTRL_")) {
                ids.add(row[1]);
            }
        }
        // The expected order is newest first by creation time: 3000, then 2000, then 1000.
        assertEquals(Arrays.asList("CTRL_SMS", "CTRL_NEW", "CTRL_OLD"), ids);
    }

    @Test
    public void createsUnitEmailNotices() {
        IMetafieldFormView form = create(VariformHost.openScreen("SRV015"));
        set(form, ServicesField.NOTICE_APPLIED_TO_NATURAL_ID, "CTR_CREATED");
        set(form, ServicesField.NOTICE_SMS_ADDRESS, "557");
        // With a natural id and an SMS address but no event type, execution is refused as a
        // missing required field.
        assertTrue(refused(form, FrameworkPropertyKeys.REQUIRED_FIELD_HAS_NO_VALUE));
        set(form, ServicesField.NOTICE_EVENT_TYPE, EventType.createEventType("CTR_TYPE", "unit notice", LogicalEntityEnum.UNIT).getPrimaryKey());

        assertTrue(VariformHost.pressExecute(form));
        NoticeRequest created = null;
        for (Entity entity : HibernateApi.getInstance().findEntities(NoticeRequest.class)) {
            NoticeRequest notice = (NoticeRequest) entity;
            if ("CTR_CREATED".equals(notice.getNoticeAppliedToNaturalId())) {
                created = notice;
            }
        }
        assertEquals(LogicalEntityEnum.UNIT, created.getNoticeAppliedToClass());
        // The notice is stored with the EMAIL action even though only an SMS address was entered.
        assertEquals(NoticeActionEnum.EMAIL, created.getNoticeAction());
    }

    /**
     * inCreated is a millisecond timestamp, and the tests use small values only to fix the order.
     */
    private static NoticeRequest notice(String inNaturalId, LogicalEntityEnum inAppliesTo, String inEmail, String inSms, long inCreated) {
        NoticeRequest notice = new NoticeRequest();
        notice.setNoticeAppliedToNaturalId(inNaturalId);
        notice.setNoticeAppliedToClass(inAppliesTo);
        notice.setNoticeEmailAddress(inEmail);
        notice.setNoticeSmsAddress(inSms);
        notice.setNoticeCreated(new Date(inCreated));
        HibernateApi.getInstance().save(notice);
        return notice;
    }
}
