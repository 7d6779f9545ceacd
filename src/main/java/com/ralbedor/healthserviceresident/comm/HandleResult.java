package com.ralbedor.healthserviceresident.comm;

public class HandleResult {

    private final boolean success;

    private final CharSequence message;

    public HandleResult(boolean success, CharSequence message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public CharSequence getMessage() {
        return message;
    }
}
