// Stand-in for the platform's list of a logical entity's field ids: its updatable fields (its persisted
// properties), or its business unit fields (those holding another entity); none without an entity.
package com.talbero.argo.presentation;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HiberCache;
import com.talbero.framework.presentation.lovs.key.LovKey;

import java.util.ArrayList;
import java.util.List;

public class LogicalEntityFieldsLovKey implements LovKey {
    private final String _lovName;
    private final LogicalEntityEnum _logicalEntity;

    public LogicalEntityFieldsLovKey(String inLovName, LogicalEntityEnum inLogicalEntity) {
        _lovName = inLovName;
        _logicalEntity = inLogicalEntity;
    }

    public List getChoices() {
        List<String> fields = new ArrayList<>();
        if (_logicalEntity != null) {
            for (MetafieldId field : _logicalEntity.getPredicateFields()) {
                if (!ArgoLovFactory.LOGICAL_ENTITY_BIZUNITS.equals(_lovName) || holdsEntity(field.getFieldId())) {
                    fields.add(field.getFieldId());
                }
            }
        }
        return fields;
    }

    private static boolean holdsEntity(String inFieldId) {
        Class c = HiberCache.getFieldClass(inFieldId);
        return c != null && Entity.class.isAssignableFrom(c);
    }
}
