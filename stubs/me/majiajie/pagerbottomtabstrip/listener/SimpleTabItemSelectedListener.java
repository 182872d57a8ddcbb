// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip, not on Maven Central): told when the selected tab changes.
package me.majiajie.pagerbottomtabstrip.listener;

public abstract class SimpleTabItemSelectedListener {
    public abstract void onSelected(int index, int old);
}
