// Stand-in for the platform's form variform: its id, entity class and fields in order; a field may be a list of
// values (lov) or show a child table (the variform id of that table).
package com.talbero.framework.presentation.variforms;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.util.BizFailure;

import java.util.ArrayList;
import java.util.List;

public class Form {
    private final String _id;
    private final String _entityClassName;
    private final List<Field> _fields = new ArrayList<>();

    public Form(String inId, String inEntityClassName) {
        _id = inId;
        _entityClassName = inEntityClassName;
    }

    public String getId() {
        return _id;
    }

    public Class getEntityClass() {
        try {
            return Class.forName(_entityClassName);
        } catch (ClassNotFoundException e) {
            throw BizFailure.wrap(e);
        }
    }

    public List<Field> getFields() {
        return _fields;
    }

    public static class Field {
        private final MetafieldId _id;
        private final boolean _lov;
        private final String _childTableId;

        public Field(MetafieldId inId, boolean inLov, String inChildTableId) {
            _id = inId;
            _lov = inLov;
            _childTableId = inChildTableId;
        }

        public MetafieldId getId() {
            return _id;
        }

        public boolean isLov() {
            return _lov;
        }

        public String getChildTableId() {
            return _childTableId;
        }
    }
}
