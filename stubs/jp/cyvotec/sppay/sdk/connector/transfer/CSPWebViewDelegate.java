package jp.cyvotec.sppay.sdk.connector.transfer;

import android.content.Intent;

/**
 * Stand-in for the payment SDK's web page delegate (outside code no registry serves): the app
 * starts the SDK's web page activity from the intent the SDK gives it, and may close it again.
 */
public interface CSPWebViewDelegate {

	void showWebPage(Intent intent);

	void dismissWebPage(Intent intent);
}
