package jp.cyvotec.sppay.sdk.connector.transfer.atone;

import android.os.Bundle;
import android.text.TextUtils;

import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewActivityBase;

/**
 * Stand-in for the payment SDK's CSPAccountAtoneWebViewActivityTestSdk (outside code no registry serves): the offline test-mode deferred-payment (atone) page.
 * Leaving the page with back reports it cancelled to the waiting connector.
 */
public class CSPAccountAtoneWebViewActivityTestSdk extends CSPWebViewActivityBase {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // offline test mode: lists the account items the page was opened with
    StringBuilder html = new StringBuilder("<!DOCTYPE html><html lang=\"ja\"><body>");
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      for (String key : extras.keySet()) {
        html.append("<p>").append(TextUtils.htmlEncode(key)).append(": ")
            .append(TextUtils.htmlEncode(String.valueOf(extras.get(key)))).append("</p>");
      }
    }
    html.append("</body></html>");
    webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    setContentView(webView);
  }
}
