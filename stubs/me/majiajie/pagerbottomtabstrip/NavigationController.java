// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip, not on Maven Central): selection of the bottom tab bar.
package me.majiajie.pagerbottomtabstrip;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

/**
 * Tab 0 starts selected. A tap or setSelect changes the selection (and the ViewPager page once
 * setupWithViewPager ran); a page swipe selects its tab. Listeners hear each change as (new, old).
 */
public class NavigationController {
    private final List<PageNavigationView.Tab> tabs;
    private final List<SimpleTabItemSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private int selected;

    NavigationController(List<PageNavigationView.Tab> tabs) {
        this.tabs = tabs;
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            tabs.get(i).setOnClickListener(v -> setSelect(index));
        }
        if (!tabs.isEmpty()) {
            tabs.get(0).setChecked(true);
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });
        viewPager.setCurrentItem(selected, false);
    }

    public void addSimpleTabItemSelectedListener(SimpleTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    public void setSelect(int index) {
        if (index == selected || index < 0 || index >= tabs.size()) {
            return;
        }
        int old = selected;
        selected = index;
        tabs.get(old).setChecked(false);
        tabs.get(index).setChecked(true);
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
        for (SimpleTabItemSelectedListener listener : listeners) {
            listener.onSelected(index, old);
        }
    }

    public int getSelected() {
        return selected;
    }
}
