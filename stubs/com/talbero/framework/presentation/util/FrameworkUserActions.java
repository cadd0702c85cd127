// Stand-in for the platform's user action ids: table actions and form buttons.
package com.talbero.framework.presentation.util;

public class FrameworkUserActions {
    public static final String CREATE = "CREATE";
    public static final String UPDATE = "UPDATE";
    public static final String EXECUTE = "EXECUTE";
    public static final String SELECT_ACTION = "SELECT_ACTION";
}
