package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixderix.passport.R;

/**
 * View binding for fragment_notice_shop_select. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class FragmentNoticeShopSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final RecyclerView recyclerNoticeReceive;

  private FragmentNoticeShopSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNote, @NonNull Button btnNext, @NonNull RecyclerView recyclerNoticeReceive) {
    this.rootView = rootView;
    this.tvNote = tvNote;
    this.btnNext = btnNext;
    this.recyclerNoticeReceive = recyclerNoticeReceive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticeShopSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticeShopSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notice_shop_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeShopSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.recycler_notice_receive;
      RecyclerView recyclerNoticeReceive = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNoticeReceive == null) {
        break missingId;
      }

      return new FragmentNoticeShopSelectBinding((LinearLayout) rootView, tvNote, btnNext, recyclerNoticeReceive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
