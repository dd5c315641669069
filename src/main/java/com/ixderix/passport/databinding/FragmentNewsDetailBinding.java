/*
 * Abstract binding for the news detail layout, exposing six views and one NewsModel variable. The
 * static inflate methods inflate fragment_news_detail and go through bind, which always builds a
 * FragmentNewsDetailBindingImpl with the default component. setNewsModel is left to that subclass,
 * while getNewsModel reads the shared mNewsModel field.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;
import com.ixderix.passport.models.response.NewsModel;

/**
 * Data-binding base class for fragment_news_detail. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentNewsDetailBinding extends ViewDataBinding {

    @NonNull
    public final TextView textCategory;

    @NonNull
    public final TextView textSourceShopArea;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final com.ixderix.passport.views.LinkedTextView contentText;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout frame;

    /**
     * Holds the last model given to setNewsModel; it is null until one is set.
     */
    @Bindable
    protected NewsModel mNewsModel;

    /**
     * The int is passed unchanged to ViewDataBinding as its observed-field count; the view
     * arguments map to fields by position.
     */
    protected FragmentNewsDetailBinding(Object obj, View view, int i, TextView textCategory, TextView textSourceShopArea, TextView footerText, com.ixderix.passport.views.LinkedTextView contentText, LinearLayout container, LinearLayout frame) {
        super(obj, view, i);
        this.textCategory = textCategory;
        this.textSourceShopArea = textSourceShopArea;
        this.footerText = footerText;
        this.contentText = contentText;
        this.container = container;
        this.frame = frame;
    }

    public abstract void setNewsModel(@Nullable NewsModel newsModel);

    @Nullable
    public NewsModel getNewsModel() {
        return mNewsModel;
    }

    @NonNull
    public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false lets a non-null root supply layout parameters without
        // adding the view. When attachToRoot is true, root must be non-null, because addView is
        // called on it directly.
        View view = inflater.inflate(R.layout.fragment_news_detail, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no root, the inflated view gets no layout parameters from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static FragmentNewsDetailBinding bind(@NonNull View view) {
        return new FragmentNewsDetailBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
