/*
 * Declares the data-binding base for the news-list layout. It holds the container and list views,
 * plus a nullable compact flag that a subclass writes through the abstract setCompact. Both
 * inflate overloads end in ViewDataBinding.inflateInternal with R.layout.view_news_list. The
 * three-argument overload supplies DataBindingUtil's default component, so callers need not pass
 * one.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixderix.passport.R;

@SuppressWarnings("unused")
public abstract class ViewNewsListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout newsContainer;

  @NonNull
  public final RecyclerView newsList;

  /**
   * Null is allowed here; the implementation's executeBindings unboxes it with safeUnbox, so null
   * behaves like false.
   */
  @Bindable
  protected Boolean mCompact;

  protected ViewNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout newsContainer, RecyclerView newsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsContainer = newsContainer;
    this.newsList = newsList;
  }

  /**
   * Implementations must store the value in mCompact, because getCompact reads that field
   * directly.
   */
  public abstract void setCompact(@Nullable Boolean compact);

  @NonNull
  public static ViewNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The four-argument overload is the path that both overloads take to reach inflateInternal.
    return ViewDataBinding.<ViewNewsListBinding>inflateInternal(inflater, R.layout.view_news_list, root, attachToRoot, component);
  }

  @Nullable
  public Boolean getCompact() {
    return mCompact;
  }
}
