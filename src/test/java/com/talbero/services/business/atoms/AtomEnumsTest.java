package com.talbero.services.business.atoms;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.*;

public class AtomEnumsTest {

    @Test
    public void lookupListAndMap() {
        assertSame(HoldReleaseTypeEnum.GUARENTEE, HoldReleaseTypeEnum.getEnum("GUARENTEE"));
        assertNull(HoldReleaseTypeEnum.getEnum("GUARANTEE"));
        assertEquals(Arrays.asList(HoldReleaseTypeEnum.PAYMENT, HoldReleaseTypeEnum.GUARENTEE), HoldReleaseTypeEnum.getEnumList());
        assertSame(HealthInstrumentUpdateTypeEnum.ALL_NODES, HealthInstrumentUpdateTypeEnum.getEnumMap().get("ALL_NODES"));
        assertEquals(2, HealthInstrumentUpdateTypeEnum.getList().size());
        assertSame(NoticeActionEnum.CODE_EXTENSION, NoticeActionEnum.getEnum("CODE_EXTENSION"));
        assertEquals(9, NoticeActionEnum.getEnumList().size());
        assertSame(NoticeActionEnum.EMAIL, NoticeActionEnum.iterator().next());
        assertSame(WorkflowActionEnum.SIGNAL, WorkflowActionEnum.getEnum("SIGNAL"));
        assertEquals(3, WorkflowActionEnum.getEnumMap().size());
    }
}
