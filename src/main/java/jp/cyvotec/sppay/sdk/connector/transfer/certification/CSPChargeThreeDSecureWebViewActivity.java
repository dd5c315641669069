/*
 * Shows a charge's 3-D Secure page in the inherited webView and reports the outcome through
 * webViewStatus. onCreate reads the response HTML, the term URL and a base URL from the launching
 * Intent, sets up the WebView, and loads the HTML against that base URL. When a page under the
 * term URL finishes loading, getWebViewValue reads the text of its first pre element by
 * JavaScript, stores it as the result and finishes. The error callbacks instead store a code and a
 * description and finish. Links that are not web links are handed to other apps.
 */
package jp.cyvotec.sppay.sdk.connector.transfer.certification;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import java.util.List;

import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewActivityBase;

public class CSPChargeThreeDSecureWebViewActivity extends CSPWebViewActivityBase {
  /**
   * スクリプトで取得した値を結果に設定して画面を閉じる.
   *
   * @param script 要素値取得用スクリプト
   */
  private void getWebViewValue(String script) {
    // evaluateJavascript runs asynchronously and passes the script's result to the callback as a
    // JSON-encoded value, so a text result arrives wrapped in quotes; that raw value is what
    // becomes the result data.
    webView.evaluateJavascript(script, new ValueCallback<String>() {
      @Override
      public void onReceiveValue(String value) {
        webViewStatus.setResultData(value);
        webViewStatus.setResult(true);
        finish();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    // termUrl is final because the anonymous client below reads it. It has to be present, since
    // startsWith(null) throws a NullPointerException.
    final String responseMsg = intent.getStringExtra("bgResponseMsg");
    final String termUrl = intent.getStringExtra("termURL");
    String baseUrl = intent.getStringExtra("bgBaseURL");

    //WebViewの設定を行う
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setSupportZoom(true);

    //ページ読み込み完了時に実行される
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        //termUrlと読み込み完了のURLがマッチした場合にpre要素の値を取得
        if (url.startsWith(termUrl)
            || view.getUrl().startsWith(termUrl)
            || view.getOriginalUrl().startsWith(termUrl)) {
          // Index [0] means only the first pre element on the term page is read.
          getWebViewValue("document.getElementsByTagName('pre')[0].textContent");
        }
      }

      @RequiresApi
      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures end the screen; errors for images, scripts and other
        // subresources are ignored. WebViewClient's ERROR_* constants are negative
        // (ERROR_HOST_LOOKUP is -2), so only those codes are recorded.
        if (request.isForMainFrame()) {
          if (error.getErrorCode() < 0) {
            webViewStatus.setErrorCode(error.getErrorCode());
            webViewStatus.setDescription(error.getDescription().toString());
            finish();
          }
        }
      }

      // This is the older callback. It has no main-frame flag, so any negative code finishes the
      // screen.
      @SuppressWarnings("deprecation")
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (errorCode < 0) {
          webViewStatus.setErrorCode(errorCode);
          webViewStatus.setDescription(description);
          finish();
        }
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // SslError primary codes are zero or positive (SSL_UNTRUSTED is 3), while load error codes
        // are negative. A reader of webViewStatus can therefore tell the two kinds apart by sign.
        webViewStatus.setErrorCode(error.getPrimaryError());
        webViewStatus.setDescription("SSL Error");
        finish();
      }

      @RequiresApi
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load http, https and about:blank itself. Any other
        // scheme, such as tel:, falls through to an external app.
        if (request.getUrl().toString().startsWith("https:") ||
            request.getUrl().toString().startsWith("http:") ||
            request.getUrl().toString().startsWith("about:blank")) {
          return false;
        }
        // queryIntentActivities with flags 0 lists the activities that accept ACTION_VIEW for this
        // URI. If the list is non-empty the first match is started; otherwise the inherited alert
        // is shown. In both cases true is returned, so the WebView never loads the URL.
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        if (resInfo != null && resInfo.size() > 0) {
          startActivity(intent);
        } else {
          alertCannotExecuteRequest();
        }
        return true;
      }

      @SuppressWarnings("deprecation")
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("https:") ||
            url.startsWith("http:") ||
            url.startsWith("about:blank")) {
          return false;
        }
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        if (resInfo != null && resInfo.size() > 0) {
          startActivity(intent);
        } else {
          alertCannotExecuteRequest();
        }
        return true;
      }
    });

    //JavaScript の「window.open()」による子ウィンドウのオープンを許可する。
    webView.getSettings().setSupportMultipleWindows(true);
    //JavaScriptを許可
    webView.getSettings().setJavaScriptEnabled(true);

    //レスポンスのHTMLを読み込む
    webView.loadDataWithBaseURL(baseUrl, responseMsg, "text/html", "utf-8", null);
    //webViewを設定
    setContentView(webView);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // This runs after onCreate has already started the fresh load, and restores the WebView state
    // saved by onSaveInstanceState.
    webView.restoreState(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    webView.saveState(outState);
  }
}
