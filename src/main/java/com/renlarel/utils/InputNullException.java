/*
 * Checked exception for null input; the cause-only constructor uses the cause's toString() as its
 * message, or null when the cause is null.
 */
package com.renlarel.utils;

public class InputNullException extends Exception {
    public InputNullException() {
    }

    public InputNullException(String message) {
        super(message);
    }

    public InputNullException(String message, Throwable cause) {
        super(message, cause);
    }

    public InputNullException(Throwable cause) {
        this(cause == null ? null : cause.toString(), cause);
    }

}
