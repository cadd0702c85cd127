// Stand-in for the platform's description of a table action: its name and the text it shows.
package com.talbero.framework.ulc.server.application.controller.table;

import com.talbero.framework.util.internationalization.PropertyKey;

public class TableActionDescription {
    private String _name;
    private PropertyKey _text;

    public void setName(String inName) {
        _name = inName;
    }

    public void setText(PropertyKey inText) {
        _text = inText;
    }
}
