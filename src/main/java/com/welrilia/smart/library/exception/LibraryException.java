/*
 * Checked exception carrying only a message, which callers must catch or declare.
 */
package com.welrilia.smart.library.exception;

public class LibraryException extends Exception {
    public LibraryException(String message) {
        super(message);
    }
}
