// Stand-in for the platform's command run on the entities selected in a table.
package com.talbero.framework.presentation.command;

import java.io.Serializable;

public interface IEntityCommand {
    void execute(String inEntityName, Serializable[] inPrimaryKeys);
}
