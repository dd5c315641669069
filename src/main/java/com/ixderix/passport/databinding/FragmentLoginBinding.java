/*
 * Data-binding base for the login layout, exposing sixteen views and a LoginFragmentViewModel
 * variable. Fifteen views reach the constructor from the subclass in positional order, while
 * cbShowPassword is found in the root by id. setViewModel is abstract and getViewModel returns the
 * protected viewModel field, so an implementation must store the value there. The inflate
 * overloads inflate the layout detached and pass it to bind, which builds FragmentLoginBindingImpl
 * with the default DataBindingComponent.
 */
package com.ixderix.passport.databinding;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for fragment_login. The Impl fills the view fields from the array that
 * mapBindings returns; the views no expression binds are looked up here by id.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox hintView;

    @NonNull
    public final android.widget.Button btnLogin;

    /**
     * The five captcha views arrive as constructor arguments in reverse order, captchaImage5
     * first, so the subclass must pass them the same way. All five share one type, so a swap would
     * not fail at runtime.
     */
    @NonNull
    public final com.ixderix.passport.views.CaptchaImageView captchaImage5;

    @NonNull
    public final com.ixderix.passport.views.CaptchaImageView captchaImage4;

    @NonNull
    public final com.ixderix.passport.views.CaptchaImageView captchaImage3;

    @NonNull
    public final com.ixderix.passport.views.CaptchaImageView captchaImage2;

    @NonNull
    public final com.ixderix.passport.views.CaptchaImageView captchaImage1;

    @NonNull
    public final com.ixderix.passport.views.CommonTextField ctfPassword;

    @NonNull
    public final com.ixderix.passport.views.CommonTextField ctfAccount;

    @NonNull
    public final android.widget.LinearLayout helpView;

    @NonNull
    public final android.widget.TextView headerText;

    @NonNull
    public final android.widget.TextView errorView;

    @NonNull
    public final android.widget.TextView txtSessionExpired;

    @NonNull
    public final android.widget.TextView txtResetAccount;

    @NonNull
    public final android.widget.TextView txtForgetPassword;

    @NonNull
    public final android.widget.CheckBox cbShowPassword;

    /**
     * Protected and bindable; getViewModel reads it directly.
     */
    @Bindable
    protected com.ixderix.passport.screen.login.login.LoginFragmentViewModel viewModel;

    /**
     * Every view parameter is positional. CommonTextField appears twice, password before account,
     * and TextView appears five times, so ordering mistakes among them are silent.
     */
    protected FragmentLoginBinding(Object obj, View view, int i, androidx.appcompat.widget.AppCompatCheckBox hintView, android.widget.Button btnLogin, com.ixderix.passport.views.CaptchaImageView captchaImage5, com.ixderix.passport.views.CaptchaImageView captchaImage4, com.ixderix.passport.views.CaptchaImageView captchaImage3, com.ixderix.passport.views.CaptchaImageView captchaImage2, com.ixderix.passport.views.CaptchaImageView captchaImage1, com.ixderix.passport.views.CommonTextField ctfPassword, com.ixderix.passport.views.CommonTextField ctfAccount, android.widget.LinearLayout helpView, android.widget.TextView headerText, android.widget.TextView errorView, android.widget.TextView txtSessionExpired, android.widget.TextView txtResetAccount, android.widget.TextView txtForgetPassword) {
        super(obj, view, i);
        this.hintView = hintView;
        this.btnLogin = btnLogin;
        this.captchaImage5 = captchaImage5;
        this.captchaImage4 = captchaImage4;
        this.captchaImage3 = captchaImage3;
        this.captchaImage2 = captchaImage2;
        this.captchaImage1 = captchaImage1;
        this.ctfPassword = ctfPassword;
        this.ctfAccount = ctfAccount;
        this.helpView = helpView;
        this.headerText = headerText;
        this.errorView = errorView;
        this.txtSessionExpired = txtSessionExpired;
        this.txtResetAccount = txtResetAccount;
        this.txtForgetPassword = txtForgetPassword;
        // findViewById searches the root and its descendants and returns null when no view has
        // this id, so unlike the fields above, this one can be null. A non-CheckBox view under the
        // id would fail the implicit cast.
        this.cbShowPassword = view.findViewById(R.id.cb_show_password);
    }

    /**
     * Abstract; getViewModel only sees a value once an implementation stores it in viewModel.
     */
    public abstract void setViewModel(@Nullable com.ixderix.passport.screen.login.login.LoginFragmentViewModel viewModel);

    @Nullable
    public com.ixderix.passport.screen.login.login.LoginFragmentViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root only supplies layout params, so attachToRoot true needs a non-null root for
        // addView.
        View view = inflater.inflate(R.layout.fragment_login, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLoginBinding bind(@NonNull View view) {
        return new FragmentLoginBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
