/*
 * Receives a Ruler's mark text, sent only when the text changes, and the errors raised by
 * scrollTo.
 */
package com.ralbedor.healthserviceresident.widget.ruler;

/**
 * 标尺回调：刻度变化时给出当前刻度文字，出错时给出错误
 */
public interface RulerHandler {

    void markText(String text);

    void error(RulerError err);
}
