/*
 * Checked exception with a message and an optional cause for a failed token refresh.
 */
package com.ralbedor.healthserviceresident.exception;

public class RefreshTokenException extends Exception {

    public RefreshTokenException(String message) {
        super(message);
    }

    public RefreshTokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
