// Stand-in for the platform's message collector: keeps the messages of one request.
package com.talbero.framework.util.message;

import com.talbero.framework.util.internationalization.PropertyKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageCollector {
    private final List<String> _messages = new ArrayList<>();
    private final List<MessageLevel> _levels = new ArrayList<>();
    private final List<Throwable> _errors = new ArrayList<>();

    public void appendMessage(MessageLevel inLevel, PropertyKey inKey, String inDefault, Object[] inParameters) {
        _levels.add(inLevel);
        _messages.add(inKey + (inDefault == null ? "" : " " + inDefault) + (inParameters == null ? "" : " " + Arrays.toString(inParameters)));
    }

    /** Records a failure or violation raised while the request ran, as a SEVERE message. */
    public void appendError(Throwable inError) {
        _errors.add(inError);
        _levels.add(MessageLevel.SEVERE);
        _messages.add(String.valueOf(inError.getMessage()));
    }

    public boolean hasError() {
        return _levels.contains(MessageLevel.SEVERE);
    }

    public List<String> getMessages() {
        return _messages;
    }

    public List<MessageLevel> getLevels() {
        return _levels;
    }

    public List<Throwable> getErrors() {
        return _errors;
    }
}
