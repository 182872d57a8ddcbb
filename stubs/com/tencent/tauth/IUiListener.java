// Stand-in for the QQ open SDK (com.tencent.tauth, not on Maven Central): result callbacks of a QQ call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
