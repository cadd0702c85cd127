/*
 * Defines three typed constants, CREATE_ONE, IGNORE and SIGNAL, of the inherited AtomizedEnum
 * kind. Lookup by name, the map, the list and the iterator are each forwarded to superclass static
 * helpers with this class as the key. The persistence mapping class is named by string.
 */
package com.talbero.services.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WorkflowActionEnum extends AtomizedEnum {
    /**
     * Each constant's resource keys follow atom.WorkflowActionEnum.KEY.description and .code, with
     * KEY being the constant's key.
     */
    public static final WorkflowActionEnum CREATE_ONE = new WorkflowActionEnum("CREATE_ONE", "atom.WorkflowActionEnum.CREATE_ONE.description", "atom.WorkflowActionEnum.CREATE_ONE.code", "", "", "");
    public static final WorkflowActionEnum IGNORE = new WorkflowActionEnum("IGNORE", "atom.WorkflowActionEnum.IGNORE.description", "atom.WorkflowActionEnum.IGNORE.code", "", "", "");
    public static final WorkflowActionEnum SIGNAL = new WorkflowActionEnum("SIGNAL", "atom.WorkflowActionEnum.SIGNAL.description", "atom.WorkflowActionEnum.SIGNAL.code", "", "", "");

    /**
     * Name lookup goes through the inherited helper keyed by this class, then is cast to this
     * type.
     */
    public static WorkflowActionEnum getEnum(String inName) {
        return (WorkflowActionEnum) getEnum(WorkflowActionEnum.class, inName);
    }

    public static Map getEnumMap() {
        return getEnumMap(WorkflowActionEnum.class);
    }

    public static List getEnumList() {
        return getEnumList(WorkflowActionEnum.class);
    }

    public static Collection getList() {
        return getEnumList(WorkflowActionEnum.class);
    }

    public static Iterator iterator() {
        return iterator(WorkflowActionEnum.class);
    }

    protected WorkflowActionEnum(String inKey, String inDescriptionResKey, String inCodeResKey, String inBackgroundColor, String inForegroundColor, String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }

    /**
     * A plain string, so renaming the persistence class means changing this by hand.
     */
    public String getMappingClassName() {
        return "com.talbero.services.persistence.atoms.UserTypeWorkflowActionEnum";
    }
}
