/*
 * Builds an AlertDialog from texts, a layout and listeners held on the fragment, and keeps the
 * texts and layout id across re-creation in the saved-instance bundle. Callers chain the setters,
 * which return the subclass type T, and then show the fragment. onCreateDialog asks createBuilder
 * for a builder, restores saved values, adds only the non-empty parts and passes the dialog to the
 * optional created-listener. Subclasses override createBuilder to add list content, and they
 * restore their items before calling into this class so that the builder sees them.
 */
package cn.quarovik.javelin.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.quarovik.javelin.util.LogUtils;

/**
 * T is the concrete subclass, so chained setters keep its type; for example, ListDialog inherits
 * setTitle returning ListDialog. The unchecked (T) this casts hold as long as each subclass passes
 * itself as T.
 */
public class CommonDialog<T extends CommonDialog> extends DialogFragment {
    private String positiveButtonText;
    private String negativeButtonText;
    private String title;
    private String message;
    @LayoutRes
    private int layoutId;
    private View customView;

    /**
     * The default positive action forwards to a static method that does nothing, so a positive
     * button with no custom listener only closes the dialog, as AlertDialog buttons do.
     */
    private DialogInterface.OnClickListener positiveButtonListener = (dialog, which) -> {
        onPositiveButtonClick(dialog, which);
    };

    /**
     * This listener is installed as the builder's cancel listener and is also reached from the
     * negative button through dispatchCancel, so both paths end in dismissing the dialog.
     */
    private DialogInterface.OnCancelListener cancelListener = (dialog) -> {
        dialog.dismiss();
    };

    private void dispatchCancel(DialogInterface dialog, int which) {
        cancelListener.onCancel(dialog);
    }

    private static void onPositiveButtonClick(DialogInterface dialog, int which) {
        // no-op by default
    }

    private DialogInterface.OnDismissListener onDismissListener;
    private OnDialogCreatedListener onDialogCreatedListener;
    private SetupCustomViewListener setupCustomViewListener;
    private boolean canceledOnTouchOutside = false;

    /**
     * This is a package-private hook that subclasses in this package override to return a builder
     * already carrying their items. onCreateDialog calls it first, before this class reads any
     * saved state.
     */
    AlertDialog.Builder createBuilder() {
        return new AlertDialog.Builder(getContext());
    }

    public T setPositiveButtonListener(DialogInterface.OnClickListener listener) {
        this.positiveButtonListener = listener;
        return (T) this;
    }

    public T setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        return (T) this;
    }

    public T setTitle(String title) {
        this.title = title;
        return (T) this;
    }

    public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return (T) this;
    }

    public T setMessage(String message) {
        this.message = message;
        return (T) this;
    }

    public T setPositiveButton(String text) {
        this.positiveButtonText = text;
        return (T) this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogUtils.log(this);

        AlertDialog.Builder builder = createBuilder()
                .setOnDismissListener(onDismissListener)
                .setOnCancelListener(cancelListener);

        // Every field is overwritten from the bundle, even for keys that were never saved.
        // onSaveInstanceState skips empty texts, so those come back as null, and a missing
        // layoutID comes back as 0; the checks below treat both as absent.
        if (savedInstanceState != null) {
            this.positiveButtonText = savedInstanceState.getString("mPositiveButton");
            this.negativeButtonText = savedInstanceState.getString("mNegativeButton");
            this.title = savedInstanceState.getString("title");
            this.message = savedInstanceState.getString("message");
            this.layoutId = savedInstanceState.getInt("layoutID");
        }

        // Each part is added only when non-empty, so a dialog built with only a message gets no
        // title and no buttons.
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, positiveButtonListener);
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText, (dialog, which) -> {
                dispatchCancel(dialog, which);
            });
        }

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // An inflated layout takes precedence over a view passed in directly. With layoutId 0 and
        // customView set, that view is used, while a non-zero layoutId replaces customView with a
        // fresh inflation. In both cases the setup listener sees the view before the dialog is
        // created.
        if (layoutId != 0) {
            customView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            builder.setView(customView);
            if (setupCustomViewListener != null) {
                setupCustomViewListener.onCustomViewSetup(customView);
            }
        } else if (customView != null) {
            builder.setView(customView);
            if (setupCustomViewListener != null) {
                setupCustomViewListener.onCustomViewSetup(customView);
            }
        }

        Dialog dialog = builder.create();

        // This is applied to the created dialog because the setting lives on Dialog, not on the
        // builder; the default false stops outside taps from cancelling.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        if (onDialogCreatedListener != null) {
            onDialogCreatedListener.onDialogCreated(dialog);
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super.onDismiss runs first, so the fragment finishes its own dismissal handling before
        // the caller's listener is told.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty values are written, and onCreateDialog reads absent keys back as null or
        // 0.
        if (!TextUtils.isEmpty(this.positiveButtonText)) {
            outState.putString("mPositiveButton", this.positiveButtonText);
        }
        if (!TextUtils.isEmpty(this.negativeButtonText)) {
            outState.putString("mNegativeButton", this.negativeButtonText);
        }
        if (!TextUtils.isEmpty(this.title)) {
            outState.putString("title", this.title);
        }
        if (!TextUtils.isEmpty(this.message)) {
            outState.putString("message", this.message);
        }
        if (this.layoutId != 0) {
            outState.putInt("layoutID", this.layoutId);
        }
    }

    public interface OnDialogCreatedListener {
        void onDialogCreated(Dialog dialog);
    }

    public interface SetupCustomViewListener {
        void onCustomViewSetup(View customView);
    }
}
