// Stand-in for the platform's message severity.
package com.talbero.framework.util.message;

public enum MessageLevel {
    INFO, WARNING, SEVERE
}
