/*
 * Stand-in for the QQ SDK (the QQ app is not here): only the members the app calls.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);
    void onError(UiError error);
    void onCancel();
}
