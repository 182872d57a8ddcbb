// Stand-in for ACCS (com.taobao.accs, the push channel of Alibaba Cloud push, not on Maven Central): a plain stand-in.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    public static Context mContext;
}
