package cn.quarovik.javelin.base;

import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.quarovik.javelin.data.datasource.DataCallWrapper;
import cn.quarovik.javelin.remote.errorhandler.AppNetWorkErrorEvent;
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent;
import cn.quarovik.javelin.util.AppEventBus;

import com.google.common.eventbus.Subscribe;

import org.androidannotations.api.UiThreadExecutor;

/**
 * Base activity of the javelin layer. While resumed it listens on {@link AppEventBus} for REST and
 * network errors and hands them, on the UI thread, to {@link #onAppRestError} and
 * {@link #onAppNetWorkError}; by default the failed call gets the error.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        AppEventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        AppEventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onRestError(AppRestErrorEvent event) {
        UiThreadExecutor.runTask("", () -> onAppRestError(event), 0L);
    }

    @Subscribe
    public void onNetWorkError(AppNetWorkErrorEvent event) {
        UiThreadExecutor.runTask("", () -> onAppNetWorkError(event), 0L);
    }

    public void onAppRestError(AppRestErrorEvent event) {
        DataCallWrapper wrapper = event.getWrapper();
        if (wrapper != null) {
            wrapper.dispatchError(event.getErrorData());
        }
    }

    public void onAppNetWorkError(AppNetWorkErrorEvent event) {
        DataCallWrapper wrapper = event.getWrapper();
        if (wrapper != null) {
            wrapper.dispatchError(event.getErrorData());
        }
    }

    /** The toolbar of the layout, if it has one. */
    @Nullable
    public Toolbar getToolbar() {
        return null;
    }

    /** Sets the title on the toolbar, if there is one, else on the activity. */
    public void setTitleText(CharSequence title) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void showErrorDialog(String title, String message, DialogInterface.OnClickListener okListener) {
        showErrorDialog(title, message, null, okListener);
    }

    /** A dialog that only the OK button closes; a null okText uses the platform's "OK". */
    public void showErrorDialog(String title, String message, @Nullable String okText,
                                DialogInterface.OnClickListener okListener) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText != null ? okText : getString(android.R.string.ok), okListener)
                .show();
    }
}
