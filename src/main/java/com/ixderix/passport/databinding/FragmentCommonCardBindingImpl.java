/*
 * Binds four variables onto a shared card layout: the card number, card term, card type and holder
 * name. Each setter stores its value, sets one dirty bit and requests a rebind. executeBindings
 * snapshots and clears the flags, then recomputes only the view properties whose source bits are
 * dirty. The card type drives colors, button tints, the background drawable, a label and several
 * visibilities. Number and term each fill a text view, with a placeholder when null, and type and
 * holder name together decide the holder-name notice. The constructor maps 25 view slots and calls
 * invalidateAll so the first pass writes every view.
 */
package com.ixderix.passport.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixderix.passport.R;
import com.ixderix.passport.screen.main.passport.CommonCardFragment;

public class FragmentCommonCardBindingImpl extends FragmentCommonCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 14 to 24 are views found by id that carry no binding expression; slots 0 to 13
        // come from tagged views, and the super constructor receives a mix of both by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardHeaderLayout, 14);
        sViewsWithIds.put(R.id.imgHcefLogo, 15);
        sViewsWithIds.put(R.id.pointIconImageView, 16);
        sViewsWithIds.put(R.id.pointCardLayout, 17);
        sViewsWithIds.put(R.id.cardTitleText, 18);
        sViewsWithIds.put(R.id.cardImageView, 19);
        sViewsWithIds.put(R.id.colorChangeView, 20);
        sViewsWithIds.put(R.id.cardBarcodeView, 21);
        sViewsWithIds.put(R.id.cardHeaderFooterLayout, 22);
        sViewsWithIds.put(R.id.primaryButton, 23);
        sViewsWithIds.put(R.id.secondaryButton, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.view.View mboundView9;
    // dirty flags: 0x1 = cardNumber, 0x2 = cardTerm, 0x4 = cardType, 0x8 = cardHolderName, 0x10 = full rebind
    private long mDirtyFlags = -1L;

    public FragmentCommonCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the bindings array size, covering slots 0 through 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentCommonCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[23]
            , (com.ixderix.passport.views.PointCardView) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (com.ixderix.passport.views.AdjustWidthImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.ixderix.passport.views.LinearGradientAnimView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            );
        // Clears the binding tags that mapBindings matched on, now that each view is held in a
        // field.
        this.button.setTag(null);
        this.button3.setTag(null);
        this.cardBackgroundImageView.setTag(null);
        this.cardLogoImageView.setTag(null);
        this.holderNameNoticeView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.titleTextView.setTag(null);
        this.tvCardNumber.setTag(null);
        this.tvCardTerm.setTag(null);
        this.view10.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so every computed property is written on the first pass,
        // before any setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask tested in executeBindings (0x11, 0x12, 0x14 and
                // 0x1c), so a full rebind recomputes and writes all properties.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepted ids are 5, 28, 36 and 2, each matching the id its setter passes to
        // notifyPropertyChanged. Any other id returns false, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (5 == variableId) {
            setCardNumber((java.lang.String) variable);
        }
        else if (28 == variableId) {
            setCardTerm((java.lang.String) variable);
        }
        else if (36 == variableId) {
            setCardType((com.ixderix.passport.screen.main.passport.CommonCardFragment.CardType) variable);
        }
        else if (2 == variableId) {
            setCardHolderName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCardNumber(@Nullable java.lang.String CardNumber) {
        this.mCardNumber = CardNumber;
        // Bits are ORed, so several setter calls before a pass accumulate and are handled together
        // when executeBindings clears them.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setCardTerm(@Nullable java.lang.String CardTerm) {
        this.mCardTerm = CardTerm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setCardType(@Nullable com.ixderix.passport.screen.main.passport.CommonCardFragment.CardType CardType) {
        this.mCardType = CardType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setCardHolderName(@Nullable java.lang.String CardHolderName) {
        this.mCardHolderName = CardHolderName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a setter that runs during this pass
            // leaves its bit for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cardNumber = mCardNumber;
        java.lang.String cardTerm = mCardTerm;
        com.ixderix.passport.screen.main.passport.CommonCardFragment.CardType cardType = mCardType;
        java.lang.String cardHolderName = mCardHolderName;

        // read cardNumber == null
        boolean cardNumberIsNull = false;
        // Mask 0x11 means a changed card number or a full rebind; the result picks the placeholder
        // or the number for mboundView7.
        if ((dirtyFlags & 0x11L) != 0) {
            cardNumberIsNull = cardNumber == null;
            dirtyFlags |= cardNumberIsNull ? 0x40000000L : 0x20000000L;
        }
        // read cardTerm == null
        boolean cardTermIsNull = false;
        // Mask 0x12 means a changed card term or a full rebind; the term value is what
        // tvCardNumber displays.
        if ((dirtyFlags & 0x12L) != 0) {
            cardTermIsNull = cardTerm == null;
            dirtyFlags |= cardTermIsNull ? 0x100000L : 0x80000L;
        }

        boolean cardTypeIsPointCard = false;
        int titleTextViewTextColor = 0;
        int button3TintColor = 0;
        int buttonTintColor = 0;
        int mboundView13Visibility = 0;
        int pointCardHiddenVisibility = 0;
        int mboundView7TextColor = 0;
        int tvCardNumberTextColor = 0;
        Drawable cardBackgroundDrawable = null;
        java.lang.String mboundView6Text = null;
        int mboundView6TextColor = 0;
        int tvCardTermTextColor = 0;
        int cardLogoImageViewVisibility = 0;
        // Mask 0x1c covers card type, holder name or full rebind, which are the inputs of the
        // holder-name notice. The nested 0x14 checks cover only type or full rebind, so a change
        // to the holder name alone skips the color, drawable and label work.
        if ((dirtyFlags & 0x1cL) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                // CREDIT_CARD and CREDIT_CARD_UNREGISTERED are tested separately, so an
                // unregistered card gets the non-credit-card colors and tints while still showing
                // mboundView13. A null card type makes every comparison false.
                boolean cardTypeIsCreditCard = cardType == CommonCardFragment.CardType.CREDIT_CARD;
                boolean cardTypeIsCreditCardUnregistered = cardType == CommonCardFragment.CardType.CREDIT_CARD_UNREGISTERED;
                if ((dirtyFlags & 0x14L) != 0) {
                    if (cardTypeIsCreditCard) {
                        // These high bits only record, in the local word, which branch was taken;
                        // the low bits that gate the view writes are untouched.
                        dirtyFlags |= 0x100L | 0x400000L | 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x80L | 0x200000L | 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x14L) != 0) {
                    dirtyFlags |= cardTypeIsCreditCardUnregistered ? 0x1000L : 0x800L;
                }
                // Example: CREDIT_CARD gives a white title, a black_M tint on button3 and a
                // common_card_text_color tint on button. Every other type, null included, gets
                // common_card_text_color, colorTextDarkGray and white respectively.
                titleTextViewTextColor = cardTypeIsCreditCard ? getColorFromResource(titleTextView, R.color.white) : getColorFromResource(titleTextView, R.color.common_card_text_color);
                button3TintColor = cardTypeIsCreditCard ? getColorFromResource(button3, R.color.black_M) : getColorFromResource(button3, R.color.colorTextDarkGray);
                buttonTintColor = cardTypeIsCreditCard ? getColorFromResource(button, R.color.common_card_text_color) : getColorFromResource(button, R.color.white);
                // Only CREDIT_CARD_UNREGISTERED shows this container; every other type hides it
                // with GONE.
                mboundView13Visibility = cardTypeIsCreditCardUnregistered ? View.VISIBLE : View.GONE;
            }

            // read cardType == POINT_CARD
            cardTypeIsPointCard = cardType == CommonCardFragment.CardType.POINT_CARD;
            if ((dirtyFlags & 0x14L) != 0) {
                if (cardTypeIsPointCard) {
                    dirtyFlags |= 0x40L | 0x4000L | 0x10000L | 0x40000L | 0x1000000L | 0x4000000L | 0x100000000L | 0x400000000L;
                } else {
                    dirtyFlags |= 0x20L | 0x2000L | 0x8000L | 0x20000L | 0x800000L | 0x2000000L | 0x80000000L | 0x200000000L;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // Bit 0x10000000 marks a point card and gates the holder-name null check further
                // down; for other types cardHolderNameIsNull stays false.
                dirtyFlags |= cardTypeIsPointCard ? 0x10000000L : 0x8000000L;
            }
            if ((dirtyFlags & 0x14L) != 0) {
                // For a point card, mboundView9 and view10 are GONE, the logo is VISIBLE, and
                // mboundView6, mboundView7, tvCardNumber and tvCardTerm use colorPrimary. Other
                // types keep those two views VISIBLE, use common_card_text_color, and make the
                // logo INVISIBLE, so it still takes up space.
                pointCardHiddenVisibility = cardTypeIsPointCard ? View.GONE : View.VISIBLE;
                mboundView7TextColor = cardTypeIsPointCard ? getColorFromResource(mboundView7, R.color.colorPrimary) : getColorFromResource(mboundView7, R.color.common_card_text_color);
                tvCardNumberTextColor = getColorFromResource(tvCardNumber, cardTypeIsPointCard ? R.color.colorPrimary : R.color.common_card_text_color);
                // The drawable and the label string are loaded through the target view's context
                // and resources, choosing the point-holder or the credit-card variant.
                cardBackgroundDrawable = cardTypeIsPointCard ? AppCompatResources.getDrawable(cardBackgroundImageView.getContext(), R.drawable.img_whitecard_bg_point_holder) : AppCompatResources.getDrawable(cardBackgroundImageView.getContext(), R.drawable.img_whitecard_bg_creditcard);
                mboundView6Text = cardTypeIsPointCard ? mboundView6.getResources().getString(com.ixderix.passport.R.string.common_card_point_card_label) : mboundView6.getResources().getString(com.ixderix.passport.R.string.common_card_credit_card_label);
                mboundView6TextColor = cardTypeIsPointCard ? getColorFromResource(mboundView6, R.color.colorPrimary) : getColorFromResource(mboundView6, R.color.common_card_text_color);
                tvCardTermTextColor = cardTypeIsPointCard ? getColorFromResource(tvCardTerm, R.color.colorPrimary) : getColorFromResource(tvCardTerm, R.color.common_card_text_color);
                cardLogoImageViewVisibility = cardTypeIsPointCard ? View.VISIBLE : View.INVISIBLE;
            }
        }

        // Reads cardTerm, not cardNumber: a null term shows "--- --- ---", otherwise the term
        // itself. Outside mask 0x12 the value is not written, because the write below uses the
        // same mask.
        java.lang.String tvCardNumberText = ((dirtyFlags & 0x12L) != 0) ? (cardTermIsNull ? "--- --- ---" : cardTerm) : null;

        // read cardHolderName == null (only evaluated for point cards)
        boolean cardHolderNameIsNull = false;
        // Example: a CREDIT_CARD with a null holder name never sets bit 0x10000000, so the null is
        // not seen and the notice stays GONE.
        if ((dirtyFlags & 0x10000000L) != 0) {
            cardHolderNameIsNull = cardHolderName == null;
        }

        java.lang.String mboundView7Text;
        if ((dirtyFlags & 0x11L) != 0) {
            // A null card number shows a fixed placeholder string instead; otherwise the number is
            // shown as given.
            mboundView7Text = cardNumberIsNull
                    ? "\u2212\u2212\u2212\u2212 \u2212\u2212\u2212\u2212 \u2212\u2212\u2212\u2212 \u2212\u2212\u2212\u2212"
                    : cardNumber;
        } else {
            mboundView7Text = null;
        }

        // visible only for a point card without a holder name
        int holderNameNoticeVisibility;
        if ((dirtyFlags & 0x1cL) != 0) {
            if (!cardTypeIsPointCard) {
                cardHolderNameIsNull = false;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // Example: POINT_CARD with a null holder name yields VISIBLE. Setting a name later
                // dirties bit 0x8, this block reruns with the stored type, and the notice turns
                // GONE.
                dirtyFlags |= cardHolderNameIsNull ? 0x400L : 0x200L;
            }
            holderNameNoticeVisibility = cardHolderNameIsNull ? View.VISIBLE : View.GONE;
        } else {
            // This 0 is never applied, because the visibility write below is gated by the same
            // 0x1c mask.
            holderNameNoticeVisibility = 0;
        }

        if ((dirtyFlags & 0x14L) != 0) {
            // View.setBackgroundTintList exists only from API 21, so on older builds the two
            // button tints are computed but not applied.
            if (getBuildSdkInt() >= 21) {
                this.button.setBackgroundTintList(Converters.convertColorToColorStateList(buttonTintColor));
                this.button3.setBackgroundTintList(Converters.convertColorToColorStateList(button3TintColor));
            }
            ImageViewBindingAdapter.setImageDrawable(this.cardBackgroundImageView, cardBackgroundDrawable);
            this.cardLogoImageView.setVisibility(cardLogoImageViewVisibility);
            this.mboundView13.setVisibility(mboundView13Visibility);
            TextViewBindingAdapter.setText(this.mboundView6, mboundView6Text);
            this.mboundView6.setTextColor(mboundView6TextColor);
            this.mboundView7.setTextColor(mboundView7TextColor);
            this.mboundView9.setVisibility(pointCardHiddenVisibility);
            this.titleTextView.setTextColor(titleTextViewTextColor);
            this.tvCardNumber.setTextColor(tvCardNumberTextColor);
            this.tvCardTerm.setTextColor(tvCardTermTextColor);
            this.view10.setVisibility(pointCardHiddenVisibility);
        }
        // Written on type, holder-name or full-rebind passes, the same mask under which the
        // visibility was computed.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.holderNameNoticeView.setVisibility(holderNameNoticeVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, mboundView7Text);
        }
        // tvCardNumber is rewritten only when the term is dirty or a full rebind is pending.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.tvCardNumber, tvCardNumberText);
        }
    }
}
