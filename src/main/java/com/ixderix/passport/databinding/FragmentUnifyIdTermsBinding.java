/*
 * Abstract binding for fragment_unify_id_terms that holds only the terms view model and has no
 * public view fields. inflate inflates the layout and passes it to bind, which always returns a
 * FragmentUnifyIdTermsBindingImpl built with the default binding component.
 */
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
import com.ixderix.passport.screen.login.idterms.UnifyIdTermsViewModel;

/**
 * Data-binding base class for fragment_unify_id_terms. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentUnifyIdTermsBinding extends ViewDataBinding {

    @Bindable
    protected UnifyIdTermsViewModel mViewModel;

    protected FragmentUnifyIdTermsBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setViewModel(@Nullable UnifyIdTermsViewModel viewModel);

    @Nullable
    public UnifyIdTermsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentUnifyIdTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true needs a non-null root, since addView is called on it after inflating
        // with attach false.
        View view = inflater.inflate(R.layout.fragment_unify_id_terms, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentUnifyIdTermsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUnifyIdTermsBinding bind(@NonNull View view) {
        return new FragmentUnifyIdTermsBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
