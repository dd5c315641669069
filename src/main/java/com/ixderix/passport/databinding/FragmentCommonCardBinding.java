/*
 * Data-binding base for the card layout, exposing 31 views and the variables that describe a card.
 * Twenty views come from the subclass through the constructor, in the positional order of its
 * parameters, and eleven more are looked up in the root by id. Card number, term, type and holder
 * name have abstract setters left to the subclass. Point, barcode, model, formatNumber,
 * isCreditCard and goldEnabled are set by plain assignments in this class. The inflate overloads
 * inflate the layout detached and pass it to bind, which builds FragmentCommonCardBindingImpl with
 * the default DataBindingComponent.
 */
package com.ixderix.passport.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ixderix.passport.R;
import com.ixderix.passport.screen.main.passport.CommonCardFragment;

/**
 * Data-binding base class for fragment_common_card. The Impl fills the view fields from the array that
 * mapBindings returns; the views no expression binds are looked up here by id.
 */
public abstract class FragmentCommonCardBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button button3;

    @NonNull
    public final android.widget.Button button;

    @NonNull
    public final com.ixderix.passport.views.PointCardView holderNameNoticeView;

    @NonNull
    public final android.widget.ImageView cardLogoImageView;

    @NonNull
    public final android.widget.ImageView cardBackgroundImageView;

    @NonNull
    public final android.widget.ImageView imgCardTop;

    @NonNull
    public final android.view.View view10;

    @NonNull
    public final android.widget.ImageView imgBarcode;

    @NonNull
    public final com.ixderix.passport.views.AdjustWidthImageView imageCardTitle;

    /**
     * Holds a ConstraintLayout view, not a boolean value.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout isInitialized;

    @NonNull
    public final com.ixderix.passport.views.LinearGradientAnimView imgGold;

    @NonNull
    public final android.widget.LinearLayout layoutPointCard;

    @NonNull
    public final android.widget.RelativeLayout view21;

    @NonNull
    public final android.widget.LinearLayout layoutPayment;

    @NonNull
    public final android.widget.TextView tvCardTerm;

    @NonNull
    public final android.widget.TextView tvCardNumber;

    @NonNull
    public final android.widget.TextView titleTextView;

    @NonNull
    public final android.widget.TextView tvPoint;

    @NonNull
    public final android.widget.TextView textNotRegister;

    @NonNull
    public final android.widget.TextView textCardType;

    @NonNull
    public final android.widget.ImageView imageCardBackground;

    @NonNull
    public final android.widget.ImageView imageBarcode;

    @NonNull
    public final android.widget.Button buttonPayment;

    @NonNull
    public final android.widget.Button buttonCardHistory;

    @NonNull
    public final android.widget.Button buttonPoint;

    @NonNull
    public final android.widget.Button buttonApplyCard;

    @NonNull
    public final android.widget.Button buttonCardDetail;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView cardAnimationView;

    @NonNull
    public final android.widget.TextView labelPointSuf;

    @NonNull
    public final android.widget.TextView labelDmPointCard;

    @NonNull
    public final android.widget.EditText layoutCreditCard;

    /**
     * The bindable fields are protected so the subclass can assign them; the getters below read
     * them back directly.
     */
    @Bindable
    protected java.lang.String mCardNumber;

    @Bindable
    protected java.lang.String mCardTerm;

    @Bindable
    protected com.ixderix.passport.screen.main.passport.CommonCardFragment.CardType mCardType;

    @Bindable
    protected java.lang.String mCardHolderName;

    /**
     * All twenty view parameters are positional and must arrive in this order. The last eleven
     * fields are not parameters and are found below by id.
     */
    protected FragmentCommonCardBinding(Object obj, View view, int i, android.widget.Button button3, android.widget.Button button, com.ixderix.passport.views.PointCardView holderNameNoticeView, android.widget.ImageView cardLogoImageView, android.widget.ImageView cardBackgroundImageView, android.widget.ImageView imgCardTop, android.view.View view10, android.widget.ImageView imgBarcode, com.ixderix.passport.views.AdjustWidthImageView imageCardTitle, androidx.constraintlayout.widget.ConstraintLayout isInitialized, com.ixderix.passport.views.LinearGradientAnimView imgGold, android.widget.LinearLayout layoutPointCard, android.widget.RelativeLayout view21, android.widget.LinearLayout layoutPayment, android.widget.TextView tvCardTerm, android.widget.TextView tvCardNumber, android.widget.TextView titleTextView, android.widget.TextView tvPoint, android.widget.TextView textNotRegister, android.widget.TextView textCardType) {
        super(obj, view, i);
        this.button3 = button3;
        this.button = button;
        this.holderNameNoticeView = holderNameNoticeView;
        this.cardLogoImageView = cardLogoImageView;
        this.cardBackgroundImageView = cardBackgroundImageView;
        this.imgCardTop = imgCardTop;
        this.view10 = view10;
        this.imgBarcode = imgBarcode;
        this.imageCardTitle = imageCardTitle;
        this.isInitialized = isInitialized;
        this.imgGold = imgGold;
        this.layoutPointCard = layoutPointCard;
        this.view21 = view21;
        this.layoutPayment = layoutPayment;
        this.tvCardTerm = tvCardTerm;
        this.tvCardNumber = tvCardNumber;
        this.titleTextView = titleTextView;
        this.tvPoint = tvPoint;
        this.textNotRegister = textNotRegister;
        this.textCardType = textCardType;
        // These eleven lookups use findViewById on the root, which searches the root and its
        // descendants and returns null when no view has the id. So unlike the constructor-supplied
        // fields, these hold null when the layout lacks that id, and a view of another class under
        // the id fails the implicit cast at runtime.
        this.imageCardBackground = view.findViewById(R.id.image_card_background);
        this.imageBarcode = view.findViewById(R.id.image_barcode);
        this.buttonPayment = view.findViewById(R.id.button_payment);
        this.buttonCardHistory = view.findViewById(R.id.button_card_history);
        this.buttonPoint = view.findViewById(R.id.button_point);
        this.buttonApplyCard = view.findViewById(R.id.button_apply_card);
        this.buttonCardDetail = view.findViewById(R.id.button_card_detail);
        this.cardAnimationView = view.findViewById(R.id.card_animation_view);
        this.labelPointSuf = view.findViewById(R.id.label_point_suf);
        this.labelDmPointCard = view.findViewById(R.id.label_dm_point_card);
        // The view under layout_credit_card must be an EditText for this assignment's implicit
        // cast to hold.
        this.layoutCreditCard = view.findViewById(R.id.layout_credit_card);
    }

    /**
     * Abstract here. getCardNumber returns mCardNumber, so an implementation has to store the
     * value there for the getter to see it.
     */
    public abstract void setCardNumber(@Nullable java.lang.String cardNumber);

    @Nullable
    public java.lang.String getCardNumber() {
        // Returns the stored field as is; null until something assigns it.
        return mCardNumber;
    }

    public abstract void setCardTerm(@Nullable java.lang.String cardTerm);

    @Nullable
    public java.lang.String getCardTerm() {
        return mCardTerm;
    }

    /**
     * Same contract as setCardNumber: getCardType reads mCardType.
     */
    public abstract void setCardType(@Nullable com.ixderix.passport.screen.main.passport.CommonCardFragment.CardType cardType);

    @Nullable
    public com.ixderix.passport.screen.main.passport.CommonCardFragment.CardType getCardType() {
        return mCardType;
    }

    public abstract void setCardHolderName(@Nullable java.lang.String cardHolderName);

    @Nullable
    public java.lang.String getCardHolderName() {
        return mCardHolderName;
    }

    /**
     * Unlike the card fields above, point and barcode have concrete setters in this class.
     */
    @Bindable
    protected String mPoint;

    /**
     * The body only assigns the field; it makes no notifyPropertyChanged or requestRebind call.
     */
    public void setPoint(@Nullable String point) {
        this.mPoint = point;
    }

    @Nullable
    public String getPoint() {
        return mPoint;
    }

    @Bindable
    protected String mBarcode;

    /**
     * Same as setPoint: a plain assignment of mBarcode, null included.
     */
    public void setBarcode(@Nullable String barcode) {
        this.mBarcode = barcode;
    }

    @Nullable
    public String getBarcode() {
        return mBarcode;
    }

    @NonNull
    public static FragmentCommonCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params only, so attachToRoot true needs a non-null root for
        // addView.
        View view = inflater.inflate(R.layout.fragment_common_card, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentCommonCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Builds a new Impl on each call; it does not check the view for an existing binding first.
     */
    public static FragmentCommonCardBinding bind(@NonNull View view) {
        return new FragmentCommonCardBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mModelValue;

  /**
   * Accepts any object, null included, and stores the reference as given.
   */
  public void setModel(@Nullable Object model) {
    this.mModelValue = model;
  }

  @Nullable
  public Object getModel() {
    return mModelValue;
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mFormatNumberValue;

  /**
   * Same plain store as setModel. The value is typed Object, so callers get no type check.
   */
  public void setFormatNumber(@Nullable Object formatNumber) {
    this.mFormatNumberValue = formatNumber;
  }

  @Nullable
  public Object getFormatNumber() {
    return mFormatNumberValue;
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mIsCreditCardValue;

  /**
   * Stores whatever object is passed, and getIsCreditCard returns it unchanged, so a caller must
   * cast it back itself.
   */
  public void setIsCreditCard(@Nullable Object isCreditCard) {
    this.mIsCreditCardValue = isCreditCard;
  }

  @Nullable
  public Object getIsCreditCard() {
    return mIsCreditCardValue;
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mGoldEnabledValue;

  /**
   * A plain store, with no rebind request in this body.
   */
  public void setGoldEnabled(@Nullable Object goldEnabled) {
    this.mGoldEnabledValue = goldEnabled;
  }

  @Nullable
  public Object getGoldEnabled() {
    return mGoldEnabledValue;
  }
}
