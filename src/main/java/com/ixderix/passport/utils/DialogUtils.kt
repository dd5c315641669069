/*
 * Builds and shows the app's dialogs. Nearly every public method fixes texts and listeners and
 * passes them to the private show. show assembles an AlertDialog.Builder, leaves out an empty
 * title or message, adds a negative button only when asked, and shows the dialog at once. clickOf,
 * clickOf0 and dismissOf turn Kotlin functions into DialogInterface listeners and return null for
 * a null function, so show leaves that listener unset. The rank-up and notice methods show dialog
 * fragments through a FragmentManager, and the pickers build a DatePickerDialog or a NumberPicker
 * inside an AlertDialog.
 */
package com.ixderix.passport.utils

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.NumberPicker
import androidx.fragment.app.FragmentManager
import com.ixderix.passport.R
import com.ixderix.passport.models.RankUpgradeData
import com.ixderix.passport.models.response.PopupModel
import com.ixderix.passport.screen.dialog.NoticeDialog
import com.ixderix.passport.screen.dialog.RankUpgradeDialog
import java.util.Calendar

/**
 * The app's alert dialogs. Every dialog is a plain AlertDialog with at most two buttons; the
 * variants differ in which texts and callbacks the screens pass. Each show* call shows the dialog
 * at once and returns it.
 */
object DialogUtils {

    /**
     * A null positiveText falls back to the platform OK label, so every dialog built here has a
     * positive button. cancelable = false blocks both the back key and outside taps from closing
     * the dialog.
     */
    private fun show(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String?,
        positive: DialogInterface.OnClickListener?,
        negativeText: String? = null,
        negative: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = true,
        onDismiss: DialogInterface.OnDismissListener? = null,
        onCancel: DialogInterface.OnCancelListener? = null
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText ?: context.getString(android.R.string.ok), positive)
        // isNullOrEmpty means null and "" both leave the title out, so no blank title area is
        // shown; the same holds for the message.
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (!message.isNullOrEmpty()) builder.setMessage(message)
        // The negative button appears when either its label or its listener is given. A listener
        // alone gets the platform Cancel label; a label alone gets a null listener, and the button
        // then just closes the dialog.
        if (negativeText != null || negative != null) {
            builder.setNegativeButton(negativeText ?: context.getString(android.R.string.cancel), negative)
        }
        // The dismiss listener runs after every close, whether by a button, the back key or an
        // outside tap. The cancel listener runs only for back, an outside tap or cancel(), and it
        // runs before the dismiss.
        if (onDismiss != null) builder.setOnDismissListener(onDismiss)
        if (onCancel != null) builder.setOnCancelListener(onCancel)
        // Builder.show() creates the dialog, shows it and returns it, so callers can keep it and
        // dismiss it later.
        return builder.show()
    }

    /**
     * A null action gives a null listener rather than an empty one, so show skips setting it.
     */
    private fun dismissOf(action: ((DialogInterface) -> Unit)?): DialogInterface.OnDismissListener? =
        action?.let { DialogInterface.OnDismissListener { dialog -> it(dialog) } }

    /**
     * Passes the dialog and the index of the tapped button through to the action unchanged.
     */
    private fun clickOf(action: ((DialogInterface, Int) -> Unit)?): DialogInterface.OnClickListener? =
        action?.let { DialogInterface.OnClickListener { dialog, which -> it(dialog, which) } }

    /**
     * For callers that need neither the dialog nor the button index; null again gives a null
     * listener.
     */
    private fun clickOf0(action: (() -> Unit)?): DialogInterface.OnClickListener? =
        action?.let { DialogInterface.OnClickListener { _, _ -> it() } }

    // ---- dialog fragments ----

    /** The rank-up dialog of [type] (1 jewel, 2 stage); [onDismiss] runs when it closes. */
    @JvmStatic
    fun showRankUpDialog(
        data: RankUpgradeData,
        type: Int,
        fragmentManager: FragmentManager,
        onDismiss: DialogInterface.OnDismissListener?
    ): RankUpgradeDialog =
        RankUpgradeDialog.newInstance(type, data).apply {
            // The dismiss listener is handed over before show, and the fragment is added under its
            // class's simple name as tag.
            setDismissListener(onDismiss)
            show(fragmentManager, RankUpgradeDialog::class.java.simpleName)
        }

    /** The notice list of [popups]; [onSelected] gets the tapped popup, or null when closed. */
    @JvmStatic
    fun showNoticeDialogs(
        popups: List<PopupModel>,
        onSelected: (PopupModel?) -> Unit,
        fragmentManager: FragmentManager
    ): NoticeDialog =
        NoticeDialog(popups).setOnPopupSelected(onSelected).apply {
            // The simple class name is the tag, so the fragment can be looked up later with
            // findFragmentByTag.
            show(fragmentManager, NoticeDialog::class.java.simpleName)
        }

    // ---- one-button dialogs: a message (and a title) ----

    /** A titled message with one button. */
    @JvmStatic
    fun showMessageDialog(
        context: Context,
        title: String?,
        message: String?,
        onClickPositive: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = true,
        onDismissListener: ((DialogInterface) -> Unit)? = null
    ): AlertDialog = show(context, title, message, null, onClickPositive, cancelable = cancelable,
        onDismiss = dismissOf(onDismissListener))

    /** A message with one button. */
    @JvmStatic
    fun showMessageDialog(
        context: Context,
        message: String?,
        listener: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = true,
        onDismiss: ((DialogInterface) -> Unit)? = null
    ): AlertDialog = show(context, null, message, null, listener, cancelable = cancelable, onDismiss = dismissOf(onDismiss))

    /** A message with one button and a dismiss listener. */
    @JvmStatic
    fun showMessageDialog(
        context: Context,
        message: String?,
        listener: DialogInterface.OnClickListener?,
        onDismissListener: DialogInterface.OnDismissListener?
    ): AlertDialog = show(context, null, message, null, listener, onDismiss = onDismissListener)

    /** A message with one button; the actions are plain functions. */
    @JvmStatic
    fun showMessageDialog(
        context: Context,
        message: String?,
        okAction: (DialogInterface, Int) -> Unit,
        onDismissAction: (DialogInterface) -> Unit
    ): AlertDialog = show(context, null, message, null, clickOf(okAction), onDismiss = dismissOf(onDismissAction))

    /**
     * okAndDismissOnly is passed on as cancelable. true lets back and outside taps close the
     * dialog; false leaves only the OK button.
     */
    @JvmStatic
    fun showDialog(
        context: Context,
        message: String?,
        listener: DialogInterface.OnClickListener? = null,
        okAndDismissOnly: Boolean = true
    ): AlertDialog = show(context, null, message, null, listener, cancelable = okAndDismissOnly)

    /**
     * A titled message with one button labelled with the platform OK text; the listener may be
     * null, and the button then only closes the dialog.
     */
    @JvmStatic
    fun showDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButtonListener: DialogInterface.OnClickListener?,
        cancelable: Boolean = true
    ): AlertDialog = show(context, title, message, null, positiveButtonListener, cancelable = cancelable)

    /** A message with one button, whose text is given. */
    @JvmStatic
    fun showDialog(
        context: Context,
        message: String?,
        listener: DialogInterface.OnClickListener?,
        buttonText: String?,
        cancelable: Boolean
    ): AlertDialog = show(context, null, message, buttonText, listener, cancelable = cancelable)

    /**
     * Both texts and the listener of the button are null, so the button reads OK and only closes.
     * onDismiss runs after any close.
     */
    @JvmStatic
    fun showDialog(
        context: Context,
        message: String?,
        cancelable: Boolean,
        onDismiss: (DialogInterface) -> Unit
    ): AlertDialog = show(context, null, message, null, null, cancelable = cancelable, onDismiss = dismissOf(onDismiss))

    /** A message and a listener; [onDismissed] runs when the dialog closes. */
    @JvmStatic
    fun showDialog(
        context: Context,
        message: String?,
        listener: DialogInterface.OnClickListener?,
        cancelable: Boolean,
        onDismissed: () -> Unit
    ): AlertDialog = show(context, null, message, null, listener, cancelable = cancelable,
        onDismiss = DialogInterface.OnDismissListener { onDismissed() })

    /** The generic error message with one button. */
    @JvmStatic
    fun showDialog(context: Context, listener: DialogInterface.OnClickListener): AlertDialog =
        show(context, context.getString(R.string.common_error_title), context.getString(R.string.common_error_message_query), null, listener)

    /**
     * onOk ignores which dialog and which button fired it; the dialog can be closed by back or an
     * outside tap without calling it.
     */
    @JvmStatic
    fun showDialog(context: Context, message: String?, onOk: () -> Unit): AlertDialog =
        show(context, null, message, null, clickOf0(onOk))

    /**
     * onDismissed runs after the positive click too, since every close is a dismiss. A null
     * positiveButton falls back to OK.
     */
    @JvmStatic
    fun showDialog(
        context: Context,
        message: String?,
        positiveButton: String?,
        onPositiveClicked: (DialogInterface, Int) -> Unit,
        onDismissed: () -> Unit
    ): AlertDialog = show(context, null, message, positiveButton, clickOf(onPositiveClicked),
        onDismiss = DialogInterface.OnDismissListener { onDismissed() })

    /**
     * cancelListener is set as the dismiss listener, so it runs after either button as well as
     * after back or an outside tap.
     */
    @JvmStatic
    fun showDialog(
        context: Context,
        message: String?,
        positiveListener: DialogInterface.OnClickListener?,
        positiveLabel: String?,
        negativeListener: DialogInterface.OnClickListener?,
        negativeLabel: String?,
        cancelListener: DialogInterface.OnDismissListener?
    ): AlertDialog = show(context, null, message, positiveLabel, positiveListener, negativeLabel, negativeListener,
        onDismiss = cancelListener)

    /**
     * Both functions become listeners through SAM conversion. Null button names fall back to the
     * platform OK and Cancel labels.
     */
    @JvmStatic
    fun showDialog(
        context: Context,
        title: String?,
        message: String?,
        onPositiveButtonClick: (DialogInterface, Int) -> Unit,
        positiveButtonName: String?,
        onNegativeButtonClick: (DialogInterface, Int) -> Unit,
        negativeButtonName: String?
    ): AlertDialog = show(context, title, message, positiveButtonName, DialogInterface.OnClickListener(onPositiveButtonClick),
        negativeButtonName, DialogInterface.OnClickListener(onNegativeButtonClick))

    /**
     * A public overload of show with only a message: no title and one OK button.
     */
    @JvmStatic
    fun show(
        context: Context,
        message: String?,
        listener: DialogInterface.OnClickListener?,
        cancelable: Boolean
    ): AlertDialog = show(context, null, message, null, listener, cancelable = cancelable)

    /**
     * A titled one-button alert; the default cancelable of true is kept, so back also closes it.
     */
    @JvmStatic
    fun showAlert(context: Context, title: String?, message: String?, listener: DialogInterface.OnClickListener?): AlertDialog =
        show(context, title, message, null, listener)

    /**
     * dismissListener, when given, runs after any close, the OK button included.
     */
    @JvmStatic
    fun showAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveListener: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = true,
        dismissListener: ((DialogInterface) -> Unit)? = null
    ): AlertDialog = show(context, title, message, null, positiveListener, cancelable = cancelable,
        onDismiss = dismissOf(dismissListener))

    /**
     * Gives the same dialog as the message-only show overload: no title and one OK button.
     */
    @JvmStatic
    fun showAlertDialog(
        context: Context,
        message: String?,
        listener: DialogInterface.OnClickListener?,
        cancelable: Boolean
    ): AlertDialog = show(context, null, message, null, listener, cancelable = cancelable)

    /** An offline or error notice; with [isRetry] the button reads "retry". */
    @JvmStatic
    fun showAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButtonClickListener: DialogInterface.OnClickListener?,
        isRetry: Boolean,
        dismissListener: DialogInterface.OnDismissListener?
    ): AlertDialog = show(context, title, message,
        if (isRetry) context.getString(R.string.offline_retry_button) else null,
        positiveButtonClickListener, onDismiss = dismissListener)

    /** The generic error message. */
    @JvmStatic
    fun showAlertDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        showErrorDialog(context, listener)

    /**
     * A titled dialog with one OK button; cancelable defaults to true.
     */
    @JvmStatic
    fun showTitleMessageDialog(
        context: Context,
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener?,
        cancelable: Boolean = true
    ): AlertDialog = show(context, title, message, null, listener, cancelable = cancelable)

    /**
     * Only the single OK button with the given listener is added; no other choice buttons are
     * built.
     */
    @JvmStatic
    fun showOptionDialog(context: Context, title: String?, message: String?, listener: DialogInterface.OnClickListener?): AlertDialog =
        show(context, title, message, null, listener)

    /**
     * onDismiss runs on every close; cancelable decides whether back and outside taps may close
     * the dialog.
     */
    @JvmStatic
    fun showSingleButtonDialog(
        context: Context,
        message: String?,
        listener: DialogInterface.OnClickListener?,
        cancelable: Boolean,
        onDismiss: (DialogInterface) -> Unit
    ): AlertDialog = show(context, null, message, null, listener, cancelable = cancelable, onDismiss = dismissOf(onDismiss))

    /** The page-could-not-load notice with one button. */
    @JvmStatic
    fun showSingleButtonDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        show(context, context.getString(R.string.common_error_title), context.getString(R.string.error_could_not_load_message), null, listener)

    /**
     * A titled one-button dialog that takes a platform dismiss listener and passes it on
     * unchanged.
     */
    @JvmStatic
    fun showDismissDialog(
        context: Context,
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener?,
        cancelable: Boolean,
        onDismiss: DialogInterface.OnDismissListener?
    ): AlertDialog = show(context, title, message, null, listener, cancelable = cancelable, onDismiss = onDismiss)

    /**
     * As showDismissDialog, but the dismiss action is a Kotlin function wrapped by dismissOf.
     */
    @JvmStatic
    fun showCancelableDialog(
        context: Context,
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener?,
        cancelable: Boolean = true,
        onDismissListener: (DialogInterface) -> Unit
    ): AlertDialog = show(context, title, message, null, listener, cancelable = cancelable, onDismiss = dismissOf(onDismissListener))

    /**
     * cancelable keeps show's default of true; dismissListener runs after any close.
     */
    @JvmStatic
    fun showError(
        context: Context,
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener?,
        dismissListener: (DialogInterface) -> Unit
    ): AlertDialog = show(context, title, message, null, listener, onDismiss = dismissOf(dismissListener))

    // ---- error dialogs ----

    /** The generic error message with one button. */
    @JvmStatic
    fun showErrorDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        show(context, context.getString(R.string.common_error_title), context.getString(R.string.common_error_message_query), null, listener)

    /** The generic error message; the button runs [appStatusHandlerListener]. */
    @JvmStatic
    fun showErrorDialog(context: Context, appStatusHandlerListener: (DialogInterface, Int) -> Unit): AlertDialog =
        showErrorDialog(context, clickOf(appStatusHandlerListener))

    /**
     * The generic error title over the caller's message. The button has no listener and only
     * closes the dialog.
     */
    @JvmStatic
    fun showErrorDialog(context: Context, message: String?, cancelable: Boolean): AlertDialog =
        show(context, context.getString(R.string.common_error_title), message, null, null, cancelable = cancelable)

    /**
     * Here the title is the caller's rather than the generic error title; a null or empty title
     * shows none.
     */
    @JvmStatic
    fun showErrorDialog(context: Context, message: String?, title: String?, onOk: () -> Unit): AlertDialog =
        show(context, title, message, null, clickOf0(onOk))

    /**
     * Both title and message come from the caller; onDismiss runs after any close, cancelled or
     * not.
     */
    @JvmStatic
    fun showErrorDialog(
        context: Context,
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener?,
        cancelable: Boolean,
        onDismiss: (DialogInterface) -> Unit
    ): AlertDialog = show(context, title, message, null, listener, cancelable = cancelable, onDismiss = dismissOf(onDismiss))

    /**
     * Load errors reuse the could-not-load notice of showSingleButtonDialog, with its generic
     * error title.
     */
    @JvmStatic
    fun showLoadErrorDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        showSingleButtonDialog(context, listener)

    /**
     * The same generic error dialog as showErrorDialog with a listener.
     */
    @JvmStatic
    fun showLoginErrorDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        showErrorDialog(context, listener)

    /**
     * Goes to the offline retry notice; onClose stays null there, so only the retry button shows.
     */
    @JvmStatic
    fun showRestErrorDialog(context: Context, retry: DialogInterface.OnClickListener?): AlertDialog =
        showRetryDialog(context, retry)

    /**
     * The same generic error dialog as showErrorDialog with a listener.
     */
    @JvmStatic
    fun showServerErrorDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        showErrorDialog(context, listener)

    /**
     * The could-not-load notice with one OK button.
     */
    @JvmStatic
    fun showWebErrorDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        showSingleButtonDialog(context, listener)

    /**
     * The same could-not-load notice as showWebErrorDialog.
     */
    @JvmStatic
    fun showCommonWebErrorDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        showSingleButtonDialog(context, listener)

    /** The could-not-load notice; the button runs [onRetry]. */
    @JvmStatic
    fun showWebViewErrorDialog(context: Context, onRetry: DialogInterface.OnClickListener?): AlertDialog =
        showRetryDialog(context, onRetry)

    /** The could-not-load notice for [code]; the button runs [onRetry]. */
    @JvmStatic
    fun showWebViewErrorDialog(code: Any?, context: Context, onRetry: () -> Unit): AlertDialog =
        show(context, context.getString(R.string.common_error_title),
            context.getString(R.string.error_could_not_load_message) + (code?.let { " ($it)" } ?: ""),
            context.getString(R.string.offline_retry_button), clickOf0(onRetry))

    // ---- network dialogs ----

    /** The offline notice; the button retries. [onClose] adds a close button. */
    @JvmStatic
    fun showRetryDialog(
        context: Context,
        dialogListener: DialogInterface.OnClickListener?,
        onClose: DialogInterface.OnClickListener? = null
    ): AlertDialog = show(context, context.getString(R.string.network_error_title),
        context.getString(R.string.please_confirm_network_connection_and_try_again),
        context.getString(R.string.offline_retry_button), dialogListener,
        if (onClose != null) context.getString(R.string.common_close) else null, onClose)

    /**
     * The older id-change screens: the error [code] with retry and close buttons; backing out of
     * the dialog runs [back].
     */
    @JvmStatic
    fun showRetryDialog(context: Context, code: String, retry: () -> Unit, back: () -> Unit, close: () -> Unit): AlertDialog =
        show(context, null, getErrorMessage(context, code), context.getString(R.string.offline_retry_button), clickOf0(retry),
            context.getString(R.string.common_close), clickOf0(close), onCancel = DialogInterface.OnCancelListener { back() })

    /** The older id-change screens: the error [code] with the FAQ note; close runs [close], back [back]. */
    @JvmStatic
    fun showFaqDialog(context: Context, code: String, back: () -> Unit, close: () -> Unit): AlertDialog =
        show(context, getErrorMessage(context, code), context.getString(R.string.change_user_id_confirmation_faq),
            null, null, context.getString(R.string.common_close), clickOf0(close),
            onCancel = DialogInterface.OnCancelListener { back() })

    /** The older id-change screens: the new id is already taken ([code]); close runs [close], back [back]. */
    @JvmStatic
    fun showAlreadyExist(context: Context, code: String, back: () -> Unit, close: () -> Unit): AlertDialog =
        show(context, getErrorMessage(context, code), context.getString(R.string.sign_up_dialog_already_exist_message),
            null, null, context.getString(R.string.common_close), clickOf0(close),
            onCancel = DialogInterface.OnCancelListener { back() })

    /** The offline notice for [code]; the button runs [onRetry]. */
    @JvmStatic
    fun showRetryDialog(code: Any?, context: Context, onRetry: () -> Unit): AlertDialog =
        showWebViewErrorDialog(code, context, onRetry)

    /**
     * Each of the network wrappers below that calls showRetryDialog gets its title, message and
     * retry label.
     */
    @JvmStatic
    fun showNetworkRetryDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        showRetryDialog(context, listener)

    /**
     * Only the retry button, since no close listener is passed.
     */
    @JvmStatic
    fun showNetworkErrorRetryDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        showRetryDialog(context, listener)

    /**
     * Only the retry button, since no close listener is passed.
     */
    @JvmStatic
    fun showRestErrorRetryDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        showRetryDialog(context, listener)

    /**
     * Only the retry button, since no close listener is passed.
     */
    @JvmStatic
    fun showApiNetworkErrorDialog(context: Context, onRetry: DialogInterface.OnClickListener?): AlertDialog =
        showRetryDialog(context, onRetry)

    /**
     * close, when given, adds a close button next to retry; left null, only retry shows.
     */
    @JvmStatic
    fun showNetworkErrorDialog(
        context: Context,
        retry: DialogInterface.OnClickListener?,
        close: DialogInterface.OnClickListener? = null
    ): AlertDialog = showRetryDialog(context, retry, close)

    /**
     * cancel takes the close slot, so a non-null cancel adds the close button.
     */
    @JvmStatic
    fun showNetworkRetry(context: Context, retry: DialogInterface.OnClickListener?, cancel: DialogInterface.OnClickListener?): AlertDialog =
        showRetryDialog(context, retry, cancel)

    /**
     * The same network texts as showRetryDialog, but the positive button keeps the platform OK
     * label. A non-null cancel adds a close button; a null cancel leaves a single button.
     */
    @JvmStatic
    fun showNetworkCancel(context: Context, ok: DialogInterface.OnClickListener?, cancel: DialogInterface.OnClickListener?): AlertDialog =
        show(context, context.getString(R.string.network_error_title),
            context.getString(R.string.please_confirm_network_connection_and_try_again), null, ok,
            if (cancel != null) context.getString(R.string.common_close) else null, cancel)

    /**
     * Shows the network notice of showNetworkCancel with the given buttons.
     */
    @JvmStatic
    fun showDisableNetworkDialog(context: Context, ok: DialogInterface.OnClickListener?, cancel: DialogInterface.OnClickListener?): AlertDialog =
        showNetworkCancel(context, ok, cancel)

    /**
     * Shows the same network notice as showNetworkCancel with the given buttons.
     */
    @JvmStatic
    fun onCompletePayment(context: Context, ok: DialogInterface.OnClickListener?, cancel: DialogInterface.OnClickListener?): AlertDialog =
        showNetworkCancel(context, ok, cancel)

    /**
     * Network texts with one OK button and no close option.
     */
    @JvmStatic
    fun showOfflineMessageDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        show(context, context.getString(R.string.network_error_title),
            context.getString(R.string.please_confirm_network_connection_and_try_again), null, listener)

    /**
     * No title; the could-not-load message with its single button labelled close.
     */
    @JvmStatic
    fun showCloseDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        show(context, null, context.getString(R.string.error_could_not_load_message), context.getString(R.string.common_close), listener)

    // ---- two-button dialogs ----

    @JvmStatic
    fun showTwoButtonDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveListener: DialogInterface.OnClickListener?,
        cancelable: Boolean = true,
        cancelListener: (DialogInterface) -> Unit
    ): AlertDialog = show(context, title, message, null, positiveListener,
        context.getString(android.R.string.cancel), null, cancelable = cancelable, onCancel = DialogInterface.OnCancelListener { cancelListener(it) })

    /**
     * Cancel gets a label but no listener, so it only closes the dialog; cancelable stays true.
     */
    @JvmStatic
    fun showTwoButtonDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveListener: DialogInterface.OnClickListener?
    ): AlertDialog = show(context, title, message, null, positiveListener, context.getString(android.R.string.cancel), null)

    /**
     * Null titles fall back to the platform labels. With negativeTitle and negative both null
     * there is no second button, and the dialog has one OK button.
     */
    @JvmStatic
    fun showTwoButtonDialog(
        context: Context,
        title: String?,
        message: String?,
        positive: DialogInterface.OnClickListener?,
        positiveTitle: String?,
        negative: DialogInterface.OnClickListener?,
        negativeTitle: String?,
        onDismiss: ((DialogInterface) -> Unit)?
    ): AlertDialog = show(context, title, message, positiveTitle, positive, negativeTitle, negative,
        onDismiss = dismissOf(onDismiss))

    /**
     * onDismiss is called with false after any close, whichever button was tapped.
     */
    @JvmStatic
    fun showTwoButtonDialog(
        context: Context,
        message: String?,
        positiveButtonClickListener: DialogInterface.OnClickListener?,
        positiveButtonLabel: String?,
        negativeButtonClickListener: DialogInterface.OnClickListener?,
        negativeButtonLabel: String?,
        horizontal: Boolean = true,
        onDismiss: ((Boolean) -> Unit)? = null
    ): AlertDialog = show(context, null, message, positiveButtonLabel, positiveButtonClickListener,
        negativeButtonLabel, negativeButtonClickListener,
        onDismiss = onDismiss?.let { d -> DialogInterface.OnDismissListener { d(false) } })

    /**
     * Labels come before listeners in this overload, unlike the other two-button overloads.
     */
    @JvmStatic
    fun showTwoButtonDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButtonLabel: String?,
        negativeButtonLabel: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?
    ): AlertDialog = show(context, title, message, positiveButtonLabel, positiveListener, negativeButtonLabel, negativeListener)

    /**
     * cancelable decides whether back and outside taps close the dialog without either button.
     */
    @JvmStatic
    fun showSelectDialog(
        context: Context,
        message: String?,
        positive: DialogInterface.OnClickListener?,
        positiveText: String?,
        negative: DialogInterface.OnClickListener?,
        negativeText: String?,
        cancelable: Boolean
    ): AlertDialog = show(context, null, message, positiveText, positive, negativeText, negative, cancelable = cancelable)

    /**
     * onDismiss runs after either button and after back, because every close dismisses.
     */
    @JvmStatic
    fun showStatusDialog(
        context: Context,
        message: String?,
        positive: DialogInterface.OnClickListener?,
        positiveText: String?,
        negative: DialogInterface.OnClickListener?,
        negativeText: String?,
        onDismiss: (DialogInterface) -> Unit
    ): AlertDialog = show(context, null, message, positiveText, positive, negativeText, negative, onDismiss = dismissOf(onDismiss))

    /**
     * cancelable and onDismiss go positionally into show's cancelable and onDismiss slots, after
     * the two negative arguments.
     */
    @JvmStatic
    fun showConfirm(
        context: Context,
        message: String?,
        positive: DialogInterface.OnClickListener?,
        positiveText: String?,
        negative: DialogInterface.OnClickListener?,
        negativeText: String?,
        cancelable: Boolean,
        onDismiss: DialogInterface.OnDismissListener?
    ): AlertDialog = show(context, null, message, positiveText, positive, negativeText, negative, cancelable, onDismiss)

    /**
     * dismissOf(onDismiss) fills show's onDismiss slot positionally, right after cancelable.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        message: String?,
        positiveListener: DialogInterface.OnClickListener?,
        positiveText: String?,
        negativeListener: DialogInterface.OnClickListener?,
        negativeText: String?,
        cancelable: Boolean = true,
        onDismiss: ((DialogInterface) -> Unit)? = null
    ): AlertDialog = show(context, null, message, positiveText, positiveListener, negativeText, negativeListener,
        cancelable, dismissOf(onDismiss))

    /**
     * cancelListener is used as the dismiss listener, so it also runs after either button.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        message: String?,
        positiveListener: DialogInterface.OnClickListener?,
        positiveText: String?,
        negativeListener: DialogInterface.OnClickListener?,
        negativeText: String?,
        cancelListener: DialogInterface.OnDismissListener?
    ): AlertDialog = show(context, null, message, positiveText, positiveListener, negativeText, negativeListener,
        onDismiss = cancelListener)

    /**
     * Every argument is a Kotlin function, wrapped by clickOf and dismissOf before reaching show.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        message: String?,
        ok: (DialogInterface, Int) -> Unit,
        okText: String?,
        cancel: (DialogInterface, Int) -> Unit,
        cancelText: String?,
        dismiss: (DialogInterface) -> Unit
    ): AlertDialog = show(context, null, message, okText, clickOf(ok), cancelText, clickOf(cancel), onDismiss = dismissOf(dismiss))

    /**
     * A titled two-button dialog; onDismiss runs after every close.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        title: String?,
        message: String?,
        positive: DialogInterface.OnClickListener?,
        positiveText: String?,
        negative: DialogInterface.OnClickListener?,
        negativeText: String?,
        onDismiss: (DialogInterface) -> Unit
    ): AlertDialog = show(context, title, message, positiveText, positive, negativeText, negative, onDismiss = dismissOf(onDismiss))

    /** Asks to confirm with the app's confirm texts; the cancel button closes. */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        okAction: (DialogInterface, Int) -> Unit,
        cancelAction: (DialogInterface, Int) -> Unit
    ): AlertDialog = show(context, null, context.getString(R.string.core_confirm_message), null, clickOf(okAction),
        null, clickOf(cancelAction))

    /**
     * Both negative arguments are null, so the confirm message shows with one OK button.
     */
    @JvmStatic
    fun showConfirmDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        show(context, null, context.getString(R.string.core_confirm_message), null, listener, null, null)

    /**
     * One button only; cancelable = false leaves tapping it as the only way to close the dialog.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        message: String?,
        title: String?,
        onPositive: () -> Unit,
        positiveText: String?,
        cancelable: Boolean
    ): AlertDialog = show(context, title, message, positiveText, clickOf0(onPositive), cancelable = cancelable)

    /**
     * The second button is the platform Cancel with no listener, so it only closes the dialog.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveListener: DialogInterface.OnClickListener?
    ): AlertDialog = show(context, title, message, null, positiveListener, context.getString(android.R.string.cancel), null)

    /**
     * Cancel only closes; cancelable decides whether back and outside taps work too.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        message: String?,
        positiveListener: DialogInterface.OnClickListener?,
        positiveText: String?,
        cancelable: Boolean
    ): AlertDialog = show(context, null, message, positiveText, positiveListener,
        context.getString(android.R.string.cancel), null, cancelable = cancelable)

    /**
     * Both functions ignore the dialog and the button index.
     */
    @JvmStatic
    fun showTwoChoiceDialog(
        context: Context,
        title: String?,
        message: String?,
        onPositive: () -> Unit,
        positiveText: String?,
        onNegative: () -> Unit,
        negativeText: String?
    ): AlertDialog = show(context, title, message, positiveText, clickOf0(onPositive), negativeText, clickOf0(onNegative))

    /**
     * The card message with OK and a Cancel button that only closes the dialog.
     */
    @JvmStatic
    fun showReferenceCardDeleteDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        show(context, null, context.getString(R.string.arc_title_card_exited), null, listener,
            context.getString(android.R.string.cancel), null)

    // ---- pickers ----

    @JvmStatic
    fun showDatePicker(
        context: Context,
        onDateSet: DatePickerDialog.OnDateSetListener,
        onCancel: () -> Unit,
        year: Int,
        month: Int,
        day: Int
    ): DatePickerDialog = DatePickerDialog(context, onDateSet, year, month, day).apply {
        // onCancel runs when the picker is cancelled rather than a date being set.
        setOnCancelListener { onCancel() }
        show()
    }

    /**
     * Same picker under another name; the month is passed on unchanged, zero-based as
     * DatePickerDialog expects.
     */
    @JvmStatic
    fun showDatePickerDialog(
        context: Context,
        onDateSet: DatePickerDialog.OnDateSetListener,
        onCancel: () -> Unit,
        initialYear: Int,
        initialMonth: Int,
        initialDay: Int
    ): DatePickerDialog = showDatePicker(context, onDateSet, onCancel, initialYear, initialMonth, initialDay)

    /** A year picker from 100 years back up to [current]; [onSelected] gets the chosen year. */
    @JvmStatic
    fun showYearPickerDialog(
        context: Context,
        onSelected: (Int) -> Unit,
        current: Int = Calendar.getInstance().get(Calendar.YEAR),
        initialYear: Int = current
    ): AlertDialog {
        // With current = C the wheel spans C - 100 to C, which is 101 values.
        val picker = NumberPicker(context).apply {
            minValue = current - 100
            maxValue = current
            // An initialYear outside the range is clamped, so one above current shows current and
            // one below the range shows the oldest year.
            value = initialYear.coerceIn(minValue, maxValue)
            // Set after the range, because changing min or max can switch wrapping back on.
            wrapSelectorWheel = false
        }
        // The value is read from the picker only when OK is tapped; Cancel calls nothing.
        return AlertDialog.Builder(context)
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ -> onSelected(picker.value) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    // ---- texts ----

    /** The title of the error with [code]: the generic error title followed by the code. */
    @JvmStatic
    fun getErrorMessage(context: Context, code: Any?): String =
        context.getString(R.string.common_error_title) + (code?.toString()?.takeIf { it.isNotEmpty() }?.let { " ($it)" } ?: "")

    /**
     * Same text as getErrorMessage. For code 500 that is the error title followed by " (500)"; a
     * null or empty code adds nothing.
     */
    @JvmStatic
    fun errorMessage(context: Context, code: Any?): String = getErrorMessage(context, code)

    /**
     * Offers to go on with the flow of [type] whose ID and one-time TID were kept earlier: the
     * positive button hands both to [onContinue]; cancel drops the kept pair.
     */
    @JvmStatic
    fun showTempUserInfoDialog(
        context: Context,
        type: LoginUtils.TempUserInfoType,
        onContinue: (String, String) -> Unit
    ): AlertDialog = show(context, null, context.getString(type.resId), context.getString(R.string.common_yes),
        clickOf0 {
            // The kept ID and TID are read when the button is tapped, not when the dialog opens. A
            // missing value becomes an empty string.
            onContinue(
                LoginUtils.getRegisteredAddress(context, type).orEmpty(),
                LoginUtils.getRegisteredTid(context, type).orEmpty()
            )
        },
        context.getString(R.string.common_cancel), clickOf0 { LoginUtils.clearTempUserInfo(context, type) })

    /**
     * No listener is passed, so OK only closes the dialog.
     */
    @JvmStatic
    fun showCameraPermissionDialog(context: Context): AlertDialog =
        show(context, null, context.getString(R.string.core_camera_permission_message), null, null)
}
