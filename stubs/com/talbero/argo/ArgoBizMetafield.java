// Stand-in for the platform's ids of computed argo fields (only those the services code names).
package com.talbero.argo;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;

public class ArgoBizMetafield {
    public static final MetafieldId EVENT_FIELD_CHANGES_STRING = MetafieldIdFactory.valueOf("eventFieldChangesString");
    public static final MetafieldId EVENT_FIELD_CHANGES = MetafieldIdFactory.valueOf("eventFieldChanges");
    public static final MetafieldId EVENT_FIELD_CHANGE_METAFIELD_ID = MetafieldIdFactory.valueOf("eventFieldChangeMetafieldId");
    public static final MetafieldId EVENT_FIELD_CHANGE_PREV_VALUE = MetafieldIdFactory.valueOf("eventFieldChangePrevValue");
    public static final MetafieldId EVENT_FIELD_CHANGE_NEW_VALUE = MetafieldIdFactory.valueOf("eventFieldChangeNewValue");
    public static final MetafieldId EVENT_AFFECTED_ENTITY_KEY = MetafieldIdFactory.valueOf("eventAffectedEntityKey");
    public static final MetafieldId EVENT_AFFECTED_ENTITY_CLASS = MetafieldIdFactory.valueOf("eventAffectedEntityClass");
    public static final MetafieldId EVENT_VIEWABLE_FIELDS = MetafieldIdFactory.valueOf("eventViewableFields");
}
