/*
 * Binds a LoginFragmentViewModel to the login screen's text and visibility views. setViewModel
 * stores the model and sets a dirty bit, invalidateAll sets the invalidate-all bit, and both
 * request a rebind. executeBindings later reads and clears the bits under the object's lock. If
 * either bit is set, it pulls texts and session-state flags from the model and writes them onto
 * the views. Views without expressions come from the id-mapped slots and go to the superclass
 * constructor; the root and the views that receive values come from slots 0 to 7.
 */
package com.ixderix.passport.databinding;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the array that mapBindings fills. Slots 8 to 18
        // come from this map; slots 0 to 7 hold the root and the seven views that executeBindings
        // writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 8);
        sViewsWithIds.put(R.id.view9, 9);
        sViewsWithIds.put(R.id.view10, 10);
        sViewsWithIds.put(R.id.app_compat_check_box, 11);
        sViewsWithIds.put(R.id.view12, 12);
        sViewsWithIds.put(R.id.view13, 13);
        sViewsWithIds.put(R.id.view14, 14);
        sViewsWithIds.put(R.id.view15_login, 15);
        sViewsWithIds.put(R.id.view16_login, 16);
        sViewsWithIds.put(R.id.view17, 17);
        sViewsWithIds.put(R.id.history_method, 18);
    }
    /**
     * Bit 0x1 means the view model changed and 0x2 means invalidateAll ran. Starting with all bits
     * set makes hasPendingBindings true even before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView subtitleView;
    @NonNull
    private final android.widget.TextView messageView;

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: the root, seven bound views and eleven id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because this binding observes no observable fields; that is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
            , (android.widget.Button) bindings[17]
            , (com.ixderix.passport.views.CaptchaImageView) bindings[12]
            , (com.ixderix.passport.views.CaptchaImageView) bindings[13]
            , (com.ixderix.passport.views.CaptchaImageView) bindings[14]
            , (com.ixderix.passport.views.CaptchaImageView) bindings[15]
            , (com.ixderix.passport.views.CaptchaImageView) bindings[16]
            , (com.ixderix.passport.views.CommonTextField) bindings[9]
            , (com.ixderix.passport.views.CommonTextField) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag each bound view carried in the layout once its slot has been read.
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[6];
        this.subtitleView.setTag(null);
        this.messageView = (android.widget.TextView) bindings[7];
        this.messageView.setTag(null);
        this.headerText.setTag(null);
        this.hintView.setTag(null);
        this.helpView.setTag(null);
        this.errorView.setTag(null);
        // setRootTag ties this binding to root so it can be found from that view. invalidateAll
        // then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops a pending 0x1 bit. 0x2 alone still passes
                // the 0x3 test in executeBindings, so nothing is skipped.
                mDirtyFlags = 0x2L;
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
        // 29 is the same id that setViewModel sends to notifyPropertyChanged; any other id is
        // reported as not set. The cast throws ClassCastException if variable is not a
        // LoginFragmentViewModel.
        if (29 == variableId) {
            setViewModel((com.ixderix.passport.screen.login.login.LoginFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixderix.passport.screen.login.login.LoginFragmentViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the next executeBindings reads this
        // model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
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
            // Flags are copied and zeroed under the lock, so a setViewModel call during this pass
            // sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelMessageText = null;
        com.ixderix.passport.screen.login.login.LoginFragmentViewModel viewModel = this.viewModel;
        SpannableStringBuilder viewModelSubtitleText = null;
        boolean viewModelErrorVisible = false;
        int helpViewVisibility = 0;
        int errorViewVisibility = 0;
        java.lang.CharSequence headerString = null;
        boolean viewModelHintVisible = false;
        java.lang.CharSequence titleString = null;
        int hintViewVisibility = 0;
        boolean viewModelHelpVisible = false;

        // 0x3 covers both the view-model bit and the invalidate-all bit.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, every flag stays false and both hint texts stay null. The
                // text views then get null text, the hint, help and error views become GONE, and
                // the header and title use their non-expired strings.
                if (viewModel != null) {
                    viewModelMessageText = viewModel.buildHintWithIcon2(getRoot().getContext());
                    viewModelHelpVisible = viewModel.isSessionExpiredAndUnregistered();
                    viewModelSubtitleText = viewModel.buildHintWithIcon1(getRoot().getContext());
                    viewModelErrorVisible = viewModel.isSessionExpired();
                    viewModelHintVisible = viewModel.isSessionExpiredAndRegistered();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelHelpVisible) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelErrorVisible) {
                        dirtyFlags |= 0x288L;
                }
                else {
                        dirtyFlags |= 0x144L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelHintVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                helpViewVisibility = ((viewModelHelpVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Example: when isSessionExpired is true, the header shows the session-expired
                // message, the title shows the expired user-id note and errorView becomes VISIBLE.
                // When it is false, they show the unify-id notice title and the sign-in nav title.
                headerString = headerText.getResources().getString((viewModelErrorVisible) ? (R.string.common_session_expired_error_message) : (R.string.dialog_unify_id_notice_title));
                errorViewVisibility = ((viewModelErrorVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                titleString = ((viewModelErrorVisible) ? (titleView.getResources().getString(R.string.sign_in_session_expired_input_user_id_note)) : (titleView.getResources().getString(R.string.sign_in_nav_title)));
                hintViewVisibility = ((viewModelHintVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, viewModelMessageText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, headerString);
            // GONE rather than INVISIBLE, so hidden views take no layout space.
            this.hintView.setVisibility(hintViewVisibility);
            this.helpView.setVisibility(helpViewVisibility);
            this.errorView.setVisibility(errorViewVisibility);
        }
    }
}
