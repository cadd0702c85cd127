// Stand-in for the platform's entity command base.
package com.talbero.framework.ulc.server.application.controller;

import com.talbero.framework.presentation.command.IEntityCommand;

public abstract class AbstractEntityCommand implements IEntityCommand {
}
