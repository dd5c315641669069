package jp.cyvotec.sppay.sdk.connector.transfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.webkit.WebView;

import jp.cyvotec.sppay.sdk.common.CSPContextManager;

/**
 * Stand-in for the payment SDK's web page activity base (outside code no registry serves): holds
 * the WebView the subclasses set up and the outcome they fill in, and hands that outcome to the
 * connector thread waiting on the context manager's queue once, when the page closes (a page left
 * with back reports neither result nor error, i.e. cancelled).
 */
public abstract class CSPWebViewActivityBase extends Activity {

	protected WebView webView = null;

	protected CSPWebViewStatus webViewStatus = new CSPWebViewStatus();

	private boolean statusSent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
	}

	/** Tells the user that the page asked for something no app on the device can open. */
	protected void alertCannotExecuteRequest() {
		new AlertDialog.Builder(this)
				.setMessage("この操作を実行できるアプリがありません。")
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	private synchronized void sendStatus() {
		if (!statusSent) {
			statusSent = true;
			CSPContextManager.getInstance().getQueue().offer(webViewStatus);
		}
	}

	@Override
	public void finish() {
		super.finish();
		sendStatus();
	}

	@Override
	protected void onDestroy() {
		sendStatus();
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
