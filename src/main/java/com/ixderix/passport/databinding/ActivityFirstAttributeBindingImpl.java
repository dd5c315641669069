/*
 * Concrete first-attribute binding that keeps a long of dirty bits and applies only the view
 * updates those bits call for. Setting text marks 0x4, setting the view model marks 0x8, a change
 * in the observed shop-name LiveData marks 0x2, a change in the loading include marks 0x1, and
 * invalidateAll marks 0x10. executeBindings copies and clears the bits under the lock. It then
 * updates hintText's text and visibility when the bits overlap 0x14, and updates valueText when
 * they overlap 0x1a. The loading include is linked as a contained binding and is invalidated,
 * checked, given the lifecycle owner and bound alongside this one.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.ixderix.passport.BR;
import com.ixderix.passport.R;
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel;
import com.ixderix.passport.views.CommonTextField;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityFirstAttributeBindingImpl extends ActivityFirstAttributeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 26 slots. Slot 0 is the root and slot 3 is the include. Slots 1 and 2 are
        // valueText and hintText, which are absent from the id map. Slots 4 to 25 come from the id
        // map.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, 
            new String[] {"include_loading_with_white_bg"},
            new int[] {3},
            new int[] {R.layout.include_loading_with_white_bg});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.toolbar_custom, 5);
        sViewsWithIds.put(R.id.second_section, 6);
        sViewsWithIds.put(R.id.label_text1, 7);
        sViewsWithIds.put(R.id.frame1, 8);
        sViewsWithIds.put(R.id.spinner2, 9);
        sViewsWithIds.put(R.id.first_section, 10);
        sViewsWithIds.put(R.id.title_text_first_attribute, 11);
        sViewsWithIds.put(R.id.spinner1, 12);
        sViewsWithIds.put(R.id.third_section_first_attribute, 13);
        sViewsWithIds.put(R.id.label_text2, 14);
        sViewsWithIds.put(R.id.frame2, 15);
        sViewsWithIds.put(R.id.label_text3, 16);
        sViewsWithIds.put(R.id.fourth_section, 17);
        sViewsWithIds.put(R.id.label_text5, 18);
        sViewsWithIds.put(R.id.label_text6, 19);
        sViewsWithIds.put(R.id.field2, 20);
        sViewsWithIds.put(R.id.label_text4, 21);
        sViewsWithIds.put(R.id.field1, 22);
        sViewsWithIds.put(R.id.label_text7, 23);
        sViewsWithIds.put(R.id.agree_check_box, 24);
        sViewsWithIds.put(R.id.confirm_button, 25);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Holds every bit until the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivityFirstAttributeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityFirstAttributeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 2 gives field slot 0 to the include and slot 1 to the shop-name
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 2
            , (AppBarLayout) bindings[4]
            , (TextView) bindings[11]
            , (ConstraintLayout) bindings[10]
            , (Button) bindings[25]
            , (AppCompatCheckBox) bindings[24]
            , (TextView) bindings[7]
            , (ConstraintLayout) bindings[6]
            , (CommonTextField) bindings[22]
            , (CommonTextField) bindings[20]
            , (TextView) bindings[14]
            , (ConstraintLayout) bindings[13]
            , (TextView) bindings[16]
            , (TextView) bindings[1]
            , (IncludeLoadingWithWhiteBgBinding) bindings[3]
            , (TextView) bindings[21]
            , (TextView) bindings[2]
            , (TextView) bindings[18]
            , (ConstraintLayout) bindings[17]
            , (TextView) bindings[19]
            , (TextView) bindings[23]
            , (Spinner) bindings[12]
            , (Spinner) bindings[9]
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[15]
            , (Toolbar) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the mapping tags on valueText and hintText, the two views found without the id
        // map.
        this.valueText.setTag(null);
        setContainedBinding(this.loadingLayout);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 overlaps both 0x14 and 0x1a, so a full invalidation refreshes hintText and
                // valueText alike.
                mDirtyFlags = 0x10L;
        }
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 23 is text and id 29 is the view model, matching the ids the setters pass to
        // notifyPropertyChanged.
        if (23 == variableId) {
            setText((String) variable);
        }
        else if (29 == variableId) {
            setViewModel((FirstAttributeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized(this) {
            // Bit 0x4 selects only the hintText updates on the next pass.
            mDirtyFlags |= 0x4L;
        }
        // Property callbacks hear of the change before the rebind is scheduled. The views still
        // update only when executeBindings runs.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable FirstAttributeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Bit 0x8 makes the next pass call getShopNameLabelData again and move the LiveData observation
        // to the new view model.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the include binds under the same lifecycle owner as this binding.
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((IncludeLoadingWithWhiteBgBinding) object, fieldId);
            case 1 :
                // Slot 1 receives changes from whichever LiveData the last pass registered with
                // updateLiveDataRegistration(1, ...).
                return onLiveDataChanged((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(IncludeLoadingWithWhiteBgBinding loadingLayout, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLiveDataChanged(LiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Bit 0x2 reruns only the valueText step and leaves hintText alone.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under the lock means a setter running during this pass sets
        // fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String text = this.text;
        FirstAttributeViewModel viewModel = this.viewModel;
        boolean textNotNull = false;
        boolean textVisible = false;
        int textVisibility = View.VISIBLE;
        String viewModelDisplayTextValue = null;

        // For setText("Hint"), the flags are 0x4 and overlap 0x14. text is non-null, so 0x100 is
        // added, textVisible becomes true and hintText shows Hint as VISIBLE. For setText(null),
        // 0x80 is added instead, textVisible stays false and hintText is set GONE.
        if ((dirtyFlags & 0x14L) != 0) {
            // read text != null
            textNotNull = text != null;
            if (textNotNull) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
        }

        // 0x1a covers invalidateAll, a new view model and a LiveData change, and each of these
        // re-reads getShopNameLabelData.
        if ((dirtyFlags & 0x1aL) != 0) {
            LiveData<String> viewModelDisplayText = null;
            if (viewModel != null) {
                viewModelDisplayText = viewModel.getShopNameLabelData();
            }
            // Passing null when there is no view model or no LiveData drops the slot-1
            // observation, so a replaced view model's LiveData stops triggering rebinds.
            updateLiveDataRegistration(1, viewModelDisplayText);
            if (viewModelDisplayText != null) {
                // getValue can be null before the LiveData holds a value, in which case valueText
                // receives null.
                viewModelDisplayTextValue = viewModelDisplayText.getValue();
            }
        }

        // 0x100 is set above only when text is non-null, so text is never null inside this branch.
        if ((dirtyFlags & 0x100L) != 0) {
            // read text != "" (reference comparison)
            textVisible = text != "";
        }

        if ((dirtyFlags & 0x14L) != 0) {
            // The AND keeps textVisible false whenever text is null, because the 0x100 step is
            // then skipped.
            textVisible = textNotNull && textVisible;
            dirtyFlags |= textVisible ? 0x40L : 0x20L;
            textVisibility = textVisible ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelDisplayTextValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, text);
            this.hintText.setVisibility(textVisibility);
        }
        // Runs on every pass, even when none of this binding's own bits were set.
        executeBindingsOn(loadingLayout);
    }
}
