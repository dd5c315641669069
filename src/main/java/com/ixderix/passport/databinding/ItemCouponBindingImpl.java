/*
 * Binds a coupon list cell to a CouponModel and two flags, editing and selected. Each setter
 * stores its value, marks a dirty bit and asks the base binding to rebind. executeBindings then
 * takes and clears those bits under the instance lock and recomputes only the view properties
 * whose inputs changed. The coupon drives the texts, image, favourite styling and the registration
 * and rank-up panels; editing drives the colours and status visibility; selected drives the
 * category text. The coupon and editing together decide the use button and the used overlay.
 */
package com.ixderix.passport.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ixderix.passport.R;
import com.ixderix.passport.adapters.ImageBindAdapter;
import com.ixderix.passport.extensions.IntExtensionKt;
import com.ixderix.passport.models.IconEnableType;
import com.ixderix.passport.models.SkeletonCouponType;
import com.ixderix.passport.models.response.CouponModel;
import com.ixderix.passport.models.response.RankUpSkeletonCouponRequirementModel;
import com.ixderix.passport.views.CouponCellBadgeView;
import com.ixderix.passport.views.RoundedFrameLayout;

public class ItemCouponBindingImpl extends ItemCouponBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =null;
    /**
     * Places the views that carry no binding expression in slots 15 through 25 of the bindings
     * array; slots 0 through 14 hold the views whose properties executeBindings sets.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds =new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.f_info, 15);
        sViewsWithIds.put(R.id.rl_badges_top, 16);
        sViewsWithIds.put(R.id.line_separator, 17);
        sViewsWithIds.put(R.id.space_bottom, 18);
        sViewsWithIds.put(R.id.space_under_primary, 19);
        sViewsWithIds.put(R.id.f_sheet, 20);
        sViewsWithIds.put(R.id.ll_button_span, 21);
        sViewsWithIds.put(R.id.ll_coupon_coupon_info, 22);
        sViewsWithIds.put(R.id.footer, 23);
        sViewsWithIds.put(R.id.checkDimColorView, 24);
        sViewsWithIds.put(R.id.ll_renewal, 25);
    }
    @NonNull
    private final android.widget.FrameLayout backgroundFrame;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final TextView rankUpRequirementText;
    @NonNull
    private final TextView expirationText;
    @NonNull
    private final TextView remainingCountText;
    @NonNull
    private final TextView registrationLabelText;
    @NonNull
    private final View registrationOverlay;
    @NonNull
    private final ImageView couponImage;
    @NonNull
    private final FrameLayout usedOverlay;
    @NonNull
    private final ConstraintLayout rankUpLayout;
    /**
     * Any nonzero value means a rebind is pending; the constructor's invalidateAll replaces this
     * starting value before the first pass.
     */
    private long dirtyFlags = -1L;

    public ItemCouponBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 26-slot array, one slot per
        // located view, which the private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ItemCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count: this binding watches no observable objects, which is
        // why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (View) bindings[24]
            , (TextView) bindings[4]
            , (Button) bindings[13]
            , (Button) bindings[12]
            , (LinearLayout) bindings[17]
            , (View) bindings[25]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (RoundedFrameLayout) bindings[22]
            , (CouponCellBadgeView) bindings[20]
            , (CouponCellBadgeView) bindings[21]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[16]
            , (ConstraintLayout) bindings[23]
            , (CouponCellBadgeView) bindings[18]
            , (View) bindings[19]
            );
        // Resets the tag of each view that executeBindings writes to, after mapBindings has used
        // the tags to find them.
        this.statusText.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.categoryText.setTag(null);
        this.couponNameText.setTag(null);
        this.backgroundFrame = (android.widget.FrameLayout) bindings[0];
        this.backgroundFrame.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.rankUpRequirementText = (TextView) bindings[10];
        this.rankUpRequirementText.setTag(null);
        this.expirationText = (TextView) bindings[11];
        this.expirationText.setTag(null);
        this.remainingCountText = (TextView) bindings[14];
        this.remainingCountText.setTag(null);
        this.registrationLabelText = (TextView) bindings[2];
        this.registrationLabelText.setTag(null);
        this.registrationOverlay = (View) bindings[3];
        this.registrationOverlay.setTag(null);
        this.couponImage = (ImageView) bindings[7];
        this.couponImage.setTag(null);
        this.usedOverlay = (FrameLayout) bindings[8];
        this.usedOverlay.setTag(null);
        this.rankUpLayout = (ConstraintLayout) bindings[9];
        this.rankUpLayout.setTag(null);
        // setRootTag links this binding to its root view; invalidateAll runs last so the first
        // pass sees every field already assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setCoupon((com.ixderix.passport.models.response.CouponModel) variable);
        }
        else if (16 == variableId) {
            setEditing((Boolean) variable);
        }
        else if (15 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoupon(@Nullable com.ixderix.passport.models.response.CouponModel Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setEditing(boolean Editing) {
        this.mEditing = Editing;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    // Dirty bits: 0x1 coupon, 0x2 editing, 0x4 selected, 0x8 full rebind.
    @Override
    protected void executeBindings() {
        // Copies and zeroes the shared flags under the lock, so a setter running during this pass
        // sets fresh bits that trigger another pass instead of being lost. The model and flags are
        // read into locals once for the same reason.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CouponModel coupon = mCoupon;
        boolean editing = mEditing;
        boolean selected = mSelected;
        boolean buttonEnabled = true;
        String buttonText = null;
        int backgroundColor;
        int remainingTextVisibility;
        String imageUrl;
        int statusTextColor;
        String expiration;
        String remainingText;
        String rankUpRequirement;
        int registrationVisibility;
        Drawable favoriteDrawable;
        int statusTextVisibility;
        String couponName;
        int remainingCount;
        String categoryNames;
        boolean used;
        int rankUpVisibility;
        int cardTintColor;
        // 0xb covers the coupon, editing and full-rebind bits, and everything in this block
        // depends on the coupon or the editing flag. If none of those bits is set, the else branch
        // zeroes the locals and the view writes below are skipped by their own masks.
        if ((dirtyFlags & 0xbL) != 0L) {
            if ((dirtyFlags & 0xaL) != 0L) {
                // Bits above 0x8 record which branch a condition took during this pass. Of these,
                // this method later reads 0x1000000 (editing off) and 0x800 (coupon used).
                dirtyFlags |= editing ? 536911872L : 268455936L;
            }
            // 0x1000000 marks editing as off; hasRemaining below requires it, so while editing the
            // use button skips the remaining-count check.
            if ((dirtyFlags & 0xbL) != 0L) {
                if (editing) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            // Mask 0x9, coupon or full rebind, gates every value read from the model.
            long couponDirty = dirtyFlags & 9L;
            if (couponDirty != 0L) {
                boolean favorite;
                RankUpSkeletonCouponRequirementModel rankUpCouponRequirement;
                SkeletonCouponType skeletonCouponType;
                // A null coupon yields null texts and image URL, a remaining count of 0 and
                // favourite off. The cell then shows empty texts with favourite-off styling, and
                // the registration, rank-up and remaining-count views are hidden.
                if (coupon != null) {
                    favorite = coupon.isFavorite();
                    // The remaining-count and expiration texts need a Context, which is taken from
                    // the root view.
                    remainingText = coupon.getRemainingText(getRoot().getContext());
                    remainingCount = coupon.getRemainingCount();
                    skeletonCouponType = coupon.getSkeletonCouponType();
                    imageUrl = coupon.getImageUrl();
                    categoryNames = coupon.getCategoryNames();
                    rankUpCouponRequirement = coupon.getRankUpCouponRequirement();
                    expiration = coupon.getExpiration(getRoot().getContext());
                    couponName = coupon.getCouponName();
                } else {
                    remainingText = null;
                    expiration = null;
                    couponName = null;
                    skeletonCouponType = null;
                    imageUrl = null;
                    categoryNames = null;
                    rankUpCouponRequirement = null;
                    remainingCount = 0;
                    favorite = false;
                }
                if (couponDirty != 0L) {
                    dirtyFlags |= favorite ? 8912896L : 4456448L;
                }
                TextView colorTarget;
                int colorRes;
                // Both branches target statusText; only the colour resource differs, and
                // getColorFromResource resolves it through that view's context.
                if (favorite) {
                    colorTarget = this.statusText;
                    colorRes = R.color.favorite;
                } else {
                    colorTarget = this.statusText;
                    colorRes = R.color.favorite_off;
                }
                statusTextColor = ViewDataBinding.getColorFromResource(colorTarget, colorRes);
                // Favourite on or off picks the start drawable, which is written together with the
                // colour under mask 0x9 below.
                favoriteDrawable = AppCompatResources.getDrawable(this.statusText.getContext(), favorite ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
                // Example: a remaining count of 1 hides remainingCountText, while 2 or more shows
                // it. The use button below applies a different threshold: a count above 0.
                boolean hasMultipleRemaining = remainingCount >= 2;
                // Only MOTIVATE_REGISTRATION shows the registration label, its overlay and
                // primaryButton, and only MOTIVATE_RANK_UP shows the rank-up layout. A null type
                // shows neither.
                boolean motivateRegistration = skeletonCouponType == SkeletonCouponType.MOTIVATE_REGISTRATION;
                boolean motivateRankUp = skeletonCouponType == SkeletonCouponType.MOTIVATE_RANK_UP;
                if ((dirtyFlags & 9L) != 0L) {
                    dirtyFlags |= hasMultipleRemaining ? 512L : 256L;
                }
                if ((dirtyFlags & 9L) != 0L) {
                    dirtyFlags |= motivateRegistration ? 32L : 16L;
                }
                if ((dirtyFlags & 9L) != 0L) {
                    dirtyFlags |= motivateRankUp ? 2097152L : 1048576L;
                }
                String availableRankName;
                Integer availableStage;
                if (rankUpCouponRequirement != null) {
                    availableRankName = rankUpCouponRequirement.getAvailableRankName();
                    availableStage = rankUpCouponRequirement.getAvailableStage();
                } else {
                    availableRankName = null;
                    availableStage = null;
                }
                remainingTextVisibility = hasMultipleRemaining ? View.VISIBLE : View.GONE;
                registrationVisibility = motivateRegistration ? View.VISIBLE : View.GONE;
                rankUpVisibility = motivateRankUp ? View.VISIBLE : View.GONE;
                // The rank-up sentence is formatted on every coupon pass, even when its layout
                // stays hidden. A missing requirement gives a null rank name, and safeUnbox turns
                // a null stage into 0 before toDisplayText.
                Object[] formatArgs = {availableRankName, IntExtensionKt.toDisplayText(ViewDataBinding.safeUnbox(availableStage))};
                rankUpRequirement = rankUpRequirementText.getResources().getString(R.string.coupon_book_rank_motivate_available, formatArgs);
            } else {
                rankUpRequirement = null;
                remainingText = null;
                expiration = null;
                couponName = null;
                imageUrl = null;
                favoriteDrawable = null;
                categoryNames = null;
                rankUpVisibility = 0;
                remainingCount = 0;
                statusTextColor = 0;
                remainingTextVisibility = 0;
                registrationVisibility = 0;
            }
            // A null coupon or an enable type other than USED counts as not used.
            used = (coupon != null ? coupon.getEnableType() : null) == IconEnableType.USED;
            if ((dirtyFlags & 0xbL) != 0L) {
                if (used) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                if (editing) {
                    // Editing switches the card tint and the background to the selection colours;
                    // leaving editing restores white and the normal background.
                    cardTintColor = ViewDataBinding.getColorFromResource(cardView, R.color.colorSelectColor);
                } else {
                    cardTintColor = ViewDataBinding.getColorFromResource(cardView, R.color.colorWhite);
                }
                if (editing) {
                    backgroundColor = ViewDataBinding.getColorFromResource(backgroundFrame, R.color.background_input);
                } else {
                    backgroundColor = ViewDataBinding.getColorFromResource(backgroundFrame, R.color.background_color);
                }
                // The favourite status text hides while editing and shows otherwise.
                statusTextVisibility = editing ? View.GONE : View.VISIBLE;
            } else {
                // Reached when only the coupon bit is set; these zeros are never written, because
                // the 0xa block below is skipped as well.
                cardTintColor = 0;
                backgroundColor = 0;
                statusTextVisibility = 0;
            }
        } else {
            rankUpRequirement = null;
            categoryNames = null;
            remainingText = null;
            expiration = null;
            couponName = null;
            imageUrl = null;
            favoriteDrawable = null;
            remainingTextVisibility = 0;
            registrationVisibility = 0;
            rankUpVisibility = 0;
            remainingCount = 0;
            statusTextColor = 0;
            statusTextVisibility = 0;
            cardTintColor = 0;
            backgroundColor = 0;
            used = false;
        }
        // Mask 0xc means selected or full rebind. Example: selected false gives GONE, so category
        // names appear only on selected cells.
        long selectedDirty = dirtyFlags & 0xcL;
        int categoryVisibility;
        if (selectedDirty != 0L) {
            if (selectedDirty != 0L) {
                dirtyFlags |= selected ? 131072L : 65536L;
            }
            if (!selected) {
                categoryVisibility = View.GONE;
            } else {
                categoryVisibility = View.VISIBLE;
            }
        } else {
            categoryVisibility = 0;
        }
        // Needs editing off (bit 0x1000000) and at least one remaining use. The count is re-read
        // from the model, because the local is only filled when the coupon bit is dirty. A null
        // coupon falls back to that local, which is 0 there, so the result is false.
        boolean hasRemaining = (dirtyFlags & 0x1000000L) != 0L && (coupon != null ? coupon.getRemainingCount() : remainingCount) > 0;
        boolean usedNotEditing;
        // Bit 0x800 means the coupon is used; the overlay can then show, but only outside editing.
        if ((dirtyFlags & 0x800L) != 0L) {
            usedNotEditing = !editing;
        } else {
            usedNotEditing = false;
        }
        long buttonDirty = dirtyFlags & 0xbL;
        int usedOverlayVisibility;
        // Uses the same 0xb mask as the outer block, so used and editing are current here.
        // buttonEnabled starts true, so while editing the button stays enabled. Outside editing it
        // follows hasRemaining: with 3 remaining it is enabled with the use label, and with 0 it
        // is disabled with the already-used label.
        if (buttonDirty != 0L) {
            if (!used) {
                usedNotEditing = false;
            }
            if (!editing) {
                buttonEnabled = hasRemaining;
            }
            if (buttonDirty != 0L) {
                dirtyFlags |= usedNotEditing ? 134217728L : 67108864L;
            }
            if ((dirtyFlags & 0xbL) != 0L) {
                dirtyFlags |= buttonEnabled ? 128L : 64L;
            }
            usedOverlayVisibility = usedNotEditing ? View.VISIBLE : View.GONE;
            // The label follows buttonEnabled, not the used state, so any coupon with no remaining
            // uses shows the already-used label outside editing.
            buttonText = secondaryButton.getResources().getString(buttonEnabled ? R.string.coupon_detail_use_button : R.string.coupon_book_already_used_short);
        } else {
            // Here only the selected bit can be set, so these values are never written by the 0xb
            // block below.
            usedOverlayVisibility = 0;
            buttonEnabled = false;
        }
        // View writes use the same masks as the computations feeding them, so each view is touched
        // only when one of its inputs changed. primaryButton shares the registration visibility.
        if ((dirtyFlags & 9L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.statusText, favoriteDrawable);
            this.statusText.setTextColor(statusTextColor);
            primaryButton.setVisibility(registrationVisibility);
            TextViewBindingAdapter.setText(categoryText, categoryNames);
            TextViewBindingAdapter.setText(couponNameText, couponName);
            TextViewBindingAdapter.setText(rankUpRequirementText, rankUpRequirement);
            TextViewBindingAdapter.setText(expirationText, expiration);
            TextViewBindingAdapter.setText(remainingCountText, remainingText);
            remainingCountText.setVisibility(remainingTextVisibility);
            registrationLabelText.setVisibility(registrationVisibility);
            registrationOverlay.setVisibility(registrationVisibility);
            ImageBindAdapter.loadImage(couponImage, imageUrl);
            rankUpLayout.setVisibility(rankUpVisibility);
        }
        // Editing or full rebind sets the status visibility and the background colour, and also
        // the card tint when the SDK is 21 or above. Below 21, the tint is left as it was.
        if ((dirtyFlags & 0xaL) != 0L) {
            this.statusText.setVisibility(statusTextVisibility);
            ViewBindingAdapter.setBackground(backgroundFrame, Converters.convertColorToDrawable(backgroundColor));
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                cardView.setBackgroundTintList(Converters.convertColorToColorStateList(cardTintColor));
            }
        }
        // Button state, label and used overlay share mask 0xb because each depends on both the
        // coupon and the editing flag.
        if ((dirtyFlags & 0xbL) != 0L) {
            secondaryButton.setEnabled(buttonEnabled);
            TextViewBindingAdapter.setText(secondaryButton, buttonText);
            usedOverlay.setVisibility(usedOverlayVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            categoryText.setVisibility(categoryVisibility);
        }
    }
}
