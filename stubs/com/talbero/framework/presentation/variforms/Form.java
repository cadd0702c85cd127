// Stand-in for the platform's form variform: its id, entity class and fields in order; a field may be a list of
// values (lov) or show a child table (the variform id of that table). A form run by a form controller names its form
// and controller classes and the grid its layout holds.
package com.talbero.framework.presentation.variforms;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.util.BizFailure;

import java.util.ArrayList;
import java.util.List;

public class Form {
    private final String _id;
    private final String _entityClassName;
    private final List<Field> _fields = new ArrayList<>();
    private String _formClassName;
    private String _controllerClassName;
    private String _gridName;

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

    public void setUi(String inFormClassName, String inControllerClassName, String inGridName) {
        _formClassName = inFormClassName;
        _controllerClassName = inControllerClassName;
        _gridName = inGridName;
    }

    public String getFormClassName() {
        return _formClassName;
    }

    public String getControllerClassName() {
        return _controllerClassName;
    }

    public String getGridName() {
        return _gridName;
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
