package jp.cyvotec.sppay.sdk.connector.transfer.bankpay;

import android.os.Bundle;
import android.text.TextUtils;

import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewActivityBase;

/**
 * Stand-in for the payment SDK's CSPAccountBankPayWebViewActivity (outside code no registry serves): the bank-pay bank page, opened at the financeURL the centre gave.
 * Leaving the page with back reports it cancelled to the waiting connector.
 */
public class CSPAccountBankPayWebViewActivity extends CSPWebViewActivityBase {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String financeUrl = getIntent().getStringExtra("financeURL");
    String method = getIntent().getStringExtra("method");
    String passingData = getIntent().getStringExtra("passingData");
    webView.getSettings().setJavaScriptEnabled(true);
    // the financial institution's page, given its form data as the centre handed it over
    if ("POST".equalsIgnoreCase(method)) {
      webView.postUrl(financeUrl, passingData == null ? new byte[0] : passingData.getBytes());
    } else {
      webView.loadUrl(TextUtils.isEmpty(passingData) ? financeUrl : financeUrl + "?" + passingData);
    }
    setContentView(webView);
  }
}
