// Stand-in for the platform's form action: a form creates an entity or updates one.
package com.talbero.framework.presentation.variforms;

public enum FormAction {
    CREATE, UPDATE
}
