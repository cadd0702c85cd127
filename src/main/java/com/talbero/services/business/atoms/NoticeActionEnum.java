/*
 * Defines nine typed constants of the inherited AtomizedEnum kind, one per key, from EMAIL to
 * WORK_FLOW. Each constant carries a key and matching description and code resource keys. The
 * static lookups, map, list and iterator all forward this class to the superclass helpers, so they
 * see only this type's constants. getMappingClassName returns the persistence class name as a
 * string, which keeps that class out of this file's imports.
 */
package com.talbero.services.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NoticeActionEnum extends AtomizedEnum {
    /**
     * The constants are declared before the methods. Class initialization still creates all nine
     * before any static lookup body runs.
     */
    public static final NoticeActionEnum EMAIL = new NoticeActionEnum("EMAIL", "atom.NoticeActionEnum.EMAIL.description", "atom.NoticeActionEnum.EMAIL.code", "", "", "");
    public static final NoticeActionEnum SMS = new NoticeActionEnum("SMS", "atom.NoticeActionEnum.SMS.description", "atom.NoticeActionEnum.SMS.code", "", "", "");
    public static final NoticeActionEnum PRINT = new NoticeActionEnum("PRINT", "atom.NoticeActionEnum.PRINT.description", "atom.NoticeActionEnum.PRINT.code", "", "", "");
    public static final NoticeActionEnum IPMSG = new NoticeActionEnum("IPMSG", "atom.NoticeActionEnum.IPMSG.description", "atom.NoticeActionEnum.IPMSG.code", "", "", "");
    public static final NoticeActionEnum WEBSRV = new NoticeActionEnum("WEBSRV", "atom.NoticeActionEnum.WEBSRV.description", "atom.NoticeActionEnum.WEBSRV.code", "", "", "");
    public static final NoticeActionEnum GROOVY = new NoticeActionEnum("GROOVY", "atom.NoticeActionEnum.GROOVY.description", "atom.NoticeActionEnum.GROOVY.code", "", "", "");
    public static final NoticeActionEnum SNXJMS = new NoticeActionEnum("SNXJMS", "atom.NoticeActionEnum.SNXJMS.description", "atom.NoticeActionEnum.SNXJMS.code", "", "", "");
    public static final NoticeActionEnum CODE_EXTENSION = new NoticeActionEnum("CODE_EXTENSION", "atom.NoticeActionEnum.CODE_EXTENSION.description", "atom.NoticeActionEnum.CODE_EXTENSION.code", "", "", "");
    /**
     * A constant's key, description key and code key all share the same name segment, here
     * WORK_FLOW. Adding a constant needs resource entries under that same pattern.
     */
    public static final NoticeActionEnum WORK_FLOW = new NoticeActionEnum("WORK_FLOW", "atom.NoticeActionEnum.WORK_FLOW.description", "atom.NoticeActionEnum.WORK_FLOW.code", "", "", "");

    /**
     * The inherited lookup is scoped by this class. The cast only converts its result to the
     * subclass type.
     */
    public static NoticeActionEnum getEnum(String inName) {
        return (NoticeActionEnum) getEnum(NoticeActionEnum.class, inName);
    }

    public static Map getEnumMap() {
        return getEnumMap(NoticeActionEnum.class);
    }

    public static List getEnumList() {
        return getEnumList(NoticeActionEnum.class);
    }

    /**
     * Returns exactly what getEnumList returns, typed as a Collection.
     */
    public static Collection getList() {
        return getEnumList(NoticeActionEnum.class);
    }

    public static Iterator iterator() {
        return iterator(NoticeActionEnum.class);
    }

    protected NoticeActionEnum(String inKey, String inDescriptionResKey, String inCodeResKey, String inBackgroundColor, String inForegroundColor, String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }

    /**
     * The fully qualified name is a plain string, so a wrong name only shows up when it is
     * resolved at run time.
     */
    public String getMappingClassName() {
        return "com.talbero.services.persistence.atoms.UserTypeNoticeActionEnum";
    }
}
