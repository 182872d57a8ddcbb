// Stand-in for Android-PickerView (com.bigkoo.pickerview, not on Maven Central): lets the caller wire its custom layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
