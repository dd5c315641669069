/*
 * Builds one bottom-bar tab in code: a vertical icon-and-title stack centred in a frame, plus a
 * red rounded badge laid over it. Every icon or colour setter ends in refresh(), and so does every
 * change of the selected state. refresh() reads the view's own selected flag and picks either the
 * selected icon and title colour or the unselected ones. The badge is independent of selection and
 * changes only through setUnreadCount.
 */
package cn.quarovik.javelin.view.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * One tab of a {@link CommonBottomBar}: an icon over a title, with an unread-count badge. The icon
 * and title colour follow the selected state.
 */
public class CommonBottomBarTab extends FrameLayout {

    private final ImageView icon;
    private final TextView title;
    private final TextView badge;
    @DrawableRes
    private int selectIcon;
    @DrawableRes
    private int unSelectIcon;
    private int titleSelectColor = Color.BLACK;
    private int titleUnSelectColor = Color.GRAY;
    /**
     * -1 until CommonBottomBar sets the index while appending the tab.
     */
    private int tabPosition = -1;

    public CommonBottomBarTab(Context context, @DrawableRes int selectIcon, @DrawableRes int unSelectIcon, CharSequence titleText) {
        super(context);
        this.selectIcon = selectIcon;
        this.unSelectIcon = unSelectIcon;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        // The icon is held at 24 dp square whatever the drawable's own size, and the title sits
        // directly below it.
        content.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        title.setText(titleText);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        badge = new TextView(context);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(Color.RED);
        badgeBackground.setCornerRadius(dp(8));
        badge.setBackground(badgeBackground);
        // Starts hidden, so a new tab shows no badge until setUnreadCount gets a positive count.
        badge.setVisibility(View.GONE);
        // Anchored top-centre, then shifted 14 dp right and 4 dp down, so the 16 dp high badge
        // sits to the right of centre near the top edge of the tab.
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        badgeParams.leftMargin = dp(14);
        badgeParams.topMargin = dp(4);
        addView(badge, badgeParams);

        // A new view is not selected, so this shows the unselected icon and colour until the bar
        // calls setSelected.
        refresh();
    }

    public void setSelectIcon(@DrawableRes int selectIcon) {
        this.selectIcon = selectIcon;
        refresh();
    }

    public void setUnSelectIcon(@DrawableRes int unSelectIcon) {
        this.unSelectIcon = unSelectIcon;
        refresh();
    }

    public void setTitleSelectColor(int color) {
        titleSelectColor = color;
        refresh();
    }

    public void setTitleUnSelectColor(int color) {
        titleUnSelectColor = color;
        refresh();
    }

    /** Shows the count on the badge; 0 or less hides it, and counts over 99 show as "99+". */
    public void setUnreadCount(int count) {
        if (count <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            // For example 5 shows "5", 99 shows "99", and 150 shows "99+".
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every change of the selected state, including the one CommonBottomBar makes while appending
     * the tab, also swaps the icon and the title colour.
     */
    @Override
    public void setSelected(boolean selected) {
        // super must run first so that refresh() reads the new state through isSelected().
        super.setSelected(selected);
        refresh();
    }

    void setTabPosition(int position) {
        tabPosition = position;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    private void refresh() {
        boolean selected = isSelected();
        icon.setImageResource(selected ? selectIcon : unSelectIcon);
        title.setTextColor(selected ? titleSelectColor : titleUnSelectColor);
    }

    /**
     * Scales by the display density and truncates; at density 2.0, dp(24) gives 48 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
