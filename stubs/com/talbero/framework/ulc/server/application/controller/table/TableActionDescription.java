// Stand-in for the platform's description of a table action: its name and the text it shows, which the host does not
// render.
package com.talbero.framework.ulc.server.application.controller.table;

import com.talbero.framework.util.internationalization.PropertyKey;

public class TableActionDescription {
    public void setName(String inName) {
    }

    public void setText(PropertyKey inText) {
    }
}
