/*
 * Starts 3-D Secure by building a page that posts the MPI parameters to a connect URL, then waits
 * for the term URL to return a result. onCreate parses the mpiHostingInfoString extra as JSON,
 * takes its TermURL, sets up the WebView and loads the page from makeWebPage. That page's onload
 * script submits the form at once. The client then behaves like the charge activity: the first pre
 * element of a finished term-URL page becomes the result, main-frame and SSL errors store a code
 * and a description, and non-web links go to other apps.
 */
package jp.cyvotec.sppay.sdk.connector.transfer.certification;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import java.util.Iterator;
import java.util.List;

import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewActivityBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate fills the four fields from the Intent. makeWebPage and the client callbacks read them
 * later, so they depend on onCreate having run first.
 */
public class CSPThreeDSecureWebViewActivity extends CSPWebViewActivityBase {

  /**ＭＰＩパラメータ*/
  private String mMpiHostingInfoString = null;
  /**ＭＰＩパラメータ*/
  private JSONObject mMpiHostingInfo = null;
  /**接続先ＵＲＬ*/
  private String mBgConnectUrl = null;
  /**ＴｅｒｍＵＲＬ*/
  private String mTermUrl = null;


  /**
   * スクリプトで取得した値を結果に設定して画面を閉じる.
   * @param script 要素値取得用スクリプト
   */
  private void getWebViewValue(String script){
    // The callback receives the JSON-encoded script result, for example a quoted string. That raw
    // value is stored as the result data before the activity finishes.
    webView.evaluateJavascript(script, new ValueCallback<String>() {
      @Override
      public void onReceiveValue(String value) {
        webViewStatus.setResultData(value);
        webViewStatus.setResult(true);
        finish();
      }
    });
  }

  /**
   * WEBページを作成する.
   */
  private String makeWebPage(){
    StringBuilder  html = new StringBuilder();
    html.append("<!DOCTYPE html>");
    html.append("<html lang=\"ja\">");
    html.append("<head>");
    html.append("<script type=\"text/javascript\">");
    // The onload handler submits the form named "form" without user action. The submit button
    // added below lets it be sent by hand as well.
    html.append("window.onload=function(){document.forms[\"form\"].submit()}");
    html.append("</script>");
    html.append("</head>");
    html.append("<body>");
    // accept-charset makes the browser encode field values in Shift_JIS, even though the page
    // itself is loaded as UTF-8. The action is the bgConnectUrl extra.
    html.append(String.format("<form name=\"form\" method=\"%s\" action=\"%s\" accept-charset=\"shift_jis\" enctype=\"application/x-www-form-urlencode\">","POST",mBgConnectUrl));

    //MPIパラメータを全てhiddenで送信する
    for( Iterator<String> i = mMpiHostingInfo.keys(); i.hasNext(); ) {
      String key = i.next();
      try {
        // Both key and value are HTML-escaped, so a value a"b is written as a&quot;b and cannot
        // break the attribute. String.valueOf turns numbers and nested objects into text; for
        // example, 100 becomes "100".
        html.append(String.format("<input type=\"hidden\" name=\"%s\" value=\"%s\">",
            TextUtils.htmlEncode(key),TextUtils.htmlEncode(String.valueOf(mMpiHostingInfo.get(key)))));
      } catch (JSONException e) {
      }
    }
    html.append("<input type=\"submit\" value=\"3Dセキュア認証へ\">");

    html.append("</form></body>");

    html.append("</html>");

    return html.toString();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    mMpiHostingInfoString = intent.getStringExtra("mpiHostingInfoString");
    mBgConnectUrl = intent.getStringExtra("bgConnectUrl");
    try {
      // Malformed JSON leaves both mMpiHostingInfo and mTermUrl null. A missing TermURL key sets
      // mMpiHostingInfo but leaves mTermUrl null. Either exception is caught silently.
      mMpiHostingInfo = new JSONObject(mMpiHostingInfoString);
      // get returns an Object; toString gives its text form, so a numeric or string TermURL both
      // become a String.
      mTermUrl = mMpiHostingInfo.get("TermURL").toString();
    } catch (JSONException e) {
    }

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
        if (url.startsWith(mTermUrl)
            || view.getUrl().startsWith(mTermUrl)
            || view.getOriginalUrl().startsWith(mTermUrl)) {
          getWebViewValue("document.getElementsByTagName('pre')[0].textContent");
        }
      }

      @RequiresApi
      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only negative WebViewClient error codes on the main frame end the screen; subresource
        // failures are ignored.
        if (request.isForMainFrame()) {
          if(error.getErrorCode() < 0) {
            webViewStatus.setErrorCode(error.getErrorCode());
            webViewStatus.setDescription(error.getDescription().toString());
            finish();
          }
        }
      }

      @SuppressWarnings("deprecation")
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The older overload has no frame information, so any negative code finishes the screen.
        if(errorCode < 0) {
          webViewStatus.setErrorCode(errorCode);
          webViewStatus.setDescription(description);
          finish();
        }
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // SslError codes are non-negative, which keeps them apart from the negative load-error
        // codes stored by the callbacks above.
        webViewStatus.setErrorCode(error.getPrimaryError());
        webViewStatus.setDescription("SSL Error");
        finish();
      }

      @RequiresApi
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // http, https and about:blank stay in the WebView. Other schemes are offered to external
        // activities.
        if(request.getUrl().toString().startsWith("https:") ||
            request.getUrl().toString().startsWith("http:")||
            request.getUrl().toString().startsWith("about:blank") )
          return false;
        // If any activity accepts ACTION_VIEW for the URI, it is started; otherwise the inherited
        // alert is shown. Returning true keeps the WebView from loading the URL either way.
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW,request.getUrl());
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        if(resInfo != null &&resInfo.size() > 0) {
          startActivity(intent);
        }else {
          alertCannotExecuteRequest();
        }
        return true;
      }

      @SuppressWarnings("deprecation")
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(url.startsWith("https:") ||
            url.startsWith("http:")||
            url.startsWith("about:blank") )
          return false;
        PackageManager pm = getPackageManager();
        // Uri.parse converts the string URL that older platforms deliver; the rest matches the
        // request-based overload.
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        if(resInfo != null &&resInfo.size() > 0) {
          startActivity(intent);
        }else {
          alertCannotExecuteRequest();
        }
        return true;
      }
    });

    //JavaScript の「window.open()」による子ウィンドウのオープンを許可する。
    webView.getSettings().setSupportMultipleWindows(true);
    //JavaScriptを許可
    webView.getSettings().setJavaScriptEnabled(true);

    //作成したページを読み込む
    webView.loadDataWithBaseURL(null,makeWebPage(), "text/html","utf-8", null);
    //webViewを設定
    setContentView(webView);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // This runs after onCreate has already begun loading the generated page, and applies the
    // WebView state saved in onSaveInstanceState.
    webView.restoreState(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    webView.saveState(outState);
  }
}
