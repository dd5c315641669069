/*
 * Abstract data-binding base for a layout that holds a WebView, a SwipeRefreshLayout, a
 * ProgressBar, a content area and an included offline view. It also holds a header with back,
 * forward and reload buttons. The static inflate methods inflate the layout through
 * ViewDataBinding and return the generated implementation, typed as this class. The constructor
 * only stores the views it is handed.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixderix.passport.R;

/**
 * Webview
 */
public abstract class LayoutPassportWebviewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageButton buttonBack;

    @NonNull
    public final AppCompatImageButton buttonForward;

    @NonNull
    public final AppCompatImageButton buttonReload;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ConstraintLayout content;

    /**
     * This is the binding of the included offline layout, not a plain view; the implementation
     * keeps it in step with this binding's invalidation and lifecycle.
     */
    @NonNull
    public final ViewCommonOfflineBinding offlineView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final WebView webView;

    /**
     * Views arrive by position, and content comes last, after webView, unlike the field order
     * above; callers must pass them in exactly this sequence.
     */
    protected LayoutPassportWebviewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatImageButton buttonBack,
            AppCompatImageButton buttonForward, AppCompatImageButton buttonReload,
            LinearLayout header, ViewCommonOfflineBinding offlineView, ProgressBar progressBar,
            SwipeRefreshLayout swipeRefresh, WebView webView, ConstraintLayout content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBack = buttonBack;
        this.buttonForward = buttonForward;
        this.buttonReload = buttonReload;
        this.header = header;
        this.offlineView = offlineView;
        this.progressBar = progressBar;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
        this.content = content;
    }

    @NonNull
    public static LayoutPassportWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutPassportWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The cast throws ClassCastException if the inflated layout yields a binding of another
        // type.
        return (LayoutPassportWebviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_passport_webview, root, attachToRoot, component);
    }
}
