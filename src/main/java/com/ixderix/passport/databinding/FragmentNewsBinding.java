/*
 * Abstract base for the news screen binding, exposing the offline and loading included bindings
 * along with the container, swipe-refresh layout, tab layout and ViewPager2. Both inflate
 * overloads end in ViewDataBinding.inflateInternal with the fragment_news layout, which builds the
 * concrete binding; the result is returned cast to this type.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixderix.passport.R;

public abstract class FragmentNewsBinding extends ViewDataBinding {
  @NonNull
  public final ViewCommonOfflineBinding offlineBinding;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final IncludeLoadingWithWhiteBgBinding loadingBinding;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected FragmentNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewCommonOfflineBinding offlineBinding, LinearLayout container,
      IncludeLoadingWithWhiteBgBinding loadingBinding, SwipeRefreshLayout swipeRefresh,
      TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.offlineBinding = offlineBinding;
    this.container = container;
    this.loadingBinding = loadingBinding;
    this.swipeRefresh = swipeRefresh;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and leaves the work to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. The cast throws
    // ClassCastException if the layout yields a binding of another type.
    return (FragmentNewsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_news, root, attachToRoot, component);
  }
}
