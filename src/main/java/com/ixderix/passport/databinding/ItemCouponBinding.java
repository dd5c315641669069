/*
 * Holds the views of a coupon list cell and three bindable values: an editing flag, a selected
 * flag and a CouponModel. The constructor fills sixteen final view fields once. The setters are
 * abstract, so a subclass stores each value and refreshes the views. Screens reach the views
 * directly or through the alias getters, and push state in through setEditing, setSelected and
 * setCoupon. The plain getters return the protected fields those setters write.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.models.response.CouponModel;
import com.ixderix.passport.views.CouponCellBadgeView;
import com.ixderix.passport.views.RoundedFrameLayout;

public abstract class ItemCouponBinding extends ViewDataBinding {
    @NonNull
    public final View dimOverlay;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final LinearLayout actionRow;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final TextView couponNameText;
    @NonNull
    public final RoundedFrameLayout couponCard;
    @NonNull
    public final CouponCellBadgeView badgeOne;
    @NonNull
    public final CouponCellBadgeView badgeTwo;
    @NonNull
    public final LinearLayout infoRow;
    @NonNull
    public final LinearLayout footerRow;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CouponCellBadgeView badgeThree;
    @NonNull
    public final View spacerView;
    @Bindable
    protected boolean mEditing;
    @Bindable
    protected boolean mSelected;
    @Bindable
    protected CouponModel mCoupon;

    /**
     * The first three arguments go to ViewDataBinding; the rest fill the final fields
     * positionally. A subclass must therefore pass each view in exactly this order, or the fields
     * point at the wrong widgets.
     */
    protected ItemCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View dimOverlay, TextView statusText, Button primaryButton, Button secondaryButton,
            LinearLayout actionRow, View dividerView, TextView categoryText, TextView couponNameText,
            RoundedFrameLayout couponCard, CouponCellBadgeView badgeOne, CouponCellBadgeView badgeTwo,
            LinearLayout infoRow, LinearLayout footerRow, ConstraintLayout rootLayout,
            CouponCellBadgeView badgeThree, View spacerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dimOverlay = dimOverlay;
        this.statusText = statusText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.actionRow = actionRow;
        this.dividerView = dividerView;
        this.categoryText = categoryText;
        this.couponNameText = couponNameText;
        this.couponCard = couponCard;
        this.badgeOne = badgeOne;
        this.badgeTwo = badgeTwo;
        this.infoRow = infoRow;
        this.footerRow = footerRow;
        this.rootLayout = rootLayout;
        this.badgeThree = badgeThree;
        this.spacerView = spacerView;
    }

    /**
     * ItemCouponBindingImpl implements these setters: it stores the value in the matching
     * protected field, marks a dirty bit and requests a rebind, so the views catch up on the next
     * binding pass rather than at once.
     */
    public abstract void setEditing(boolean editing);

    public abstract void setSelected(boolean selected);

    public abstract void setCoupon(@Nullable CouponModel coupon);

  /**
   * Returns the protected field the setter last wrote; the boolean fields read false until a
   * setter assigns them.
   */
  @Nullable
  public boolean getEditing() {
    return mEditing;
  }

  @Nullable
  public boolean getSelected() {
    return mSelected;
  }

  @Nullable
  public CouponModel getCoupon() {
    return mCoupon;
  }

  /** actionRow, under the name its screen uses. */
  @NonNull
  public LinearLayout getLayoutUseForPayment() {
    return actionRow;
  }

  /** footerRow, under the name its screen uses. */
  @NonNull
  public LinearLayout getCouponBottomView() {
    return footerRow;
  }

  /** badgeOne, under the name its screen uses. */
  @NonNull
  public CouponCellBadgeView getNewBadge() {
    return badgeOne;
  }

  /** badgeThree, under the name its screen uses. */
  @NonNull
  public CouponCellBadgeView getExpiredMessageBadge() {
    return badgeThree;
  }

  /** spacerView, under the name its screen uses. */
  @NonNull
  public View getNewToExpiredMarginView() {
    return spacerView;
  }
}
