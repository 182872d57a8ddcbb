// Stand-in for the QQ open SDK (com.tencent.connect, not on Maven Central): QQ profile lookup, a service, so a plain stand-in.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** getUserInfo has no QQ server to ask and reports an error through the listener. */
public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ user info is not available", null));
    }
}
