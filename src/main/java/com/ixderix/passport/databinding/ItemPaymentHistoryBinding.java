package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;
import com.ixderix.passport.models.response.PaymentHistoryModel;

/**
 * Data-binding base class for item_payment_history. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class ItemPaymentHistoryBinding extends ViewDataBinding {

    @Bindable
    protected PaymentHistoryModel mData;

    protected ItemPaymentHistoryBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setData(@Nullable PaymentHistoryModel data);

    @Nullable
    public PaymentHistoryModel getData() {
        return mData;
    }

    @NonNull
    public static ItemPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.item_payment_history, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPaymentHistoryBinding bind(@NonNull View view) {
        return new ItemPaymentHistoryBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTvDate() {
    return getRoot().findViewById(com.ixderix.passport.R.id.tv_date);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTvOrder() {
    return getRoot().findViewById(com.ixderix.passport.R.id.tv_order);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTvAmountTotal() {
    return getRoot().findViewById(com.ixderix.passport.R.id.tv_amount_total);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getLayoutAmountDetail() {
    return getRoot().findViewById(com.ixderix.passport.R.id.layout_amount_detail);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTvAmountNormal() {
    return getRoot().findViewById(com.ixderix.passport.R.id.tv_amount_normal);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTvPointUsed() {
    return getRoot().findViewById(com.ixderix.passport.R.id.tv_point_used);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTvCouponUsed() {
    return getRoot().findViewById(com.ixderix.passport.R.id.tv_coupon_used);
  }
}
