// Stand-in for the platform's entity command base: says how many selected rows it works on.
package com.talbero.framework.ulc.server.application.controller;

import com.talbero.framework.presentation.command.IEntityCommand;

public abstract class AbstractEntityCommand implements IEntityCommand {
    public abstract int getPrimaryKeySupport();
}
