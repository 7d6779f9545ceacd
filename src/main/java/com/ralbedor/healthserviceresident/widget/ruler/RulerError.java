/*
 * Carries a message describing why Ruler.scrollTo rejected its input; toString returns that
 * message unchanged.
 */
package com.ralbedor.healthserviceresident.widget.ruler;

/**
 * 标尺错误（如要滚动到的刻度不是数字或超出范围）
 */
public class RulerError {

    private final String message;

    public RulerError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
