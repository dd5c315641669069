package jp.cyvotec.sppay.sdk.connector.transfer.atone;

import android.os.Bundle;
import android.text.TextUtils;

import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewActivityBase;

/**
 * Stand-in for the payment SDK's CSPAccountAtoneWebViewActivity (outside code no registry serves): the deferred-payment (atone) linkage page, run by the script the centre named.
 * Leaving the page with back reports it cancelled to the waiting connector.
 */
public class CSPAccountAtoneWebViewActivity extends CSPWebViewActivityBase {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String scriptUrl = getIntent().getStringExtra("scriptURL");
    webView.getSettings().setJavaScriptEnabled(true);
    // the deferred-payment service's page, run by its script
    webView.loadDataWithBaseURL(scriptUrl, "<!DOCTYPE html><html><head><script src=\"" + TextUtils.htmlEncode(scriptUrl)
        + "\"></script></head><body></body></html>", "text/html", "utf-8", null);
    setContentView(webView);
  }
}
