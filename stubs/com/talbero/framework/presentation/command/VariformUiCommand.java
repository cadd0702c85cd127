// Stand-in for the platform's command that opens the form variform it names, handing the form its attributes.
package com.talbero.framework.presentation.command;

import com.talbero.framework.ulc.server.application.ui.UlcForm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VariformUiCommand implements IEntityCommand {
    private final String _variformId;
    private final Map<String, Object> _attributes = new HashMap<>();

    public VariformUiCommand(String inVariformId) {
        _variformId = inVariformId;
    }

    public void setAttribute(String inName, Object inValue) {
        _attributes.put(inName, inValue);
    }

    public void execute(String inEntityName, Serializable[] inPrimaryKeys) {
        UlcForm.open(_variformId, new HashMap<>(_attributes));
    }
}
