// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip, not on Maven Central): a bottom tab bar.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** material().addItem(icon, checkedIcon, title)...build() fills the bar with equal-width tabs. */
public class PageNavigationView extends LinearLayout {
    /**
     * This stub fixes the tab text colours at two greys. The library's MaterialBuilder lets
     * callers set both the default and the checked colours.
     */
    static final int COLOR_DEFAULT = 0xFF888888;
    static final int COLOR_SELECTED = 0xFF333333;

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    public class MaterialBuilder {
        private final List<int[]> icons = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public MaterialBuilder addItem(int drawable, int checkedDrawable, String title) {
            icons.add(new int[]{drawable, checkedDrawable});
            titles.add(title);
            return this;
        }

        public NavigationController build() {
            removeAllViews();
            List<Tab> tabs = new ArrayList<>();
            for (int i = 0; i < titles.size(); i++) {
                Tab tab = new Tab(getContext(), icons.get(i)[0], icons.get(i)[1], titles.get(i));
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                tabs.add(tab);
            }
            return new NavigationController(tabs);
        }
    }

    static class Tab extends LinearLayout {
        private final int icon;
        private final int checkedIcon;
        private final ImageView image;
        private final TextView text;

        Tab(Context context, int icon, int checkedIcon, String title) {
            super(context);
            this.icon = icon;
            this.checkedIcon = checkedIcon;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            image = new ImageView(context);
            text = new TextView(context);
            text.setText(title);
            text.setTextSize(12);
            addView(image);
            addView(text);
            setChecked(false);
        }

        void setChecked(boolean checked) {
            image.setImageResource(checked ? checkedIcon : icon);
            text.setTextColor(checked ? COLOR_SELECTED : COLOR_DEFAULT);
        }
    }
}
