// Plain stand-in for the Tencent QQ Open SDK type com.tencent.tauth.IUiListener (sharing goes to the QQ app, which is not here).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
