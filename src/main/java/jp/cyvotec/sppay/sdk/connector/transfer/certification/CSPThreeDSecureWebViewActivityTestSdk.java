/*
 * Simulates the 3-D Secure verification step locally. onCreate stores the accountNum extra and
 * loads a generated form showing the current date, a fixed amount of ¥1 and that card number, with
 * buttons whose form actions are a NORMAL URL and a CANCEL URL. The client passes each resource
 * load to isReturnUrl. On either URL it stops loading, sets the fixed verification JSON as the
 * result data and finishes with result true.
 */
package jp.cyvotec.sppay.sdk.connector.transfer.certification;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewActivityBase;

public class CSPThreeDSecureWebViewActivityTestSdk extends CSPWebViewActivityBase {
  //3Dセキュア認証のレスポンスJSON文字列
  private static final String CSP_THREED_SECURE_VERIFY_JSON = "{" +
      "\"merchantId\": \"A000000001\"," +
      "\"merchantUserId\": \"157439573938\"," +
      "\"threeDOrderNum\": \"2016112491100M0009110000053412MWB00108347\"," +
      "\"threeDMsgVerNum\": \"1.0.2\"," +
      "\"threeDXId\": \"MDAwMDAwMDAwMDAzNjMwMjU5NTQ=\"," +
      "\"threeDXStatus\": \"Y\"," +
      "\"threeDEci\": \"05\"," +
      "\"threeDCAVV\" : \"AAABAZFUV3IZUZVGUVRXAAAAAAA=\"," +
      "\"threeDCavvAlgorithm\": \"2\"," +
      "\"statusCode\": 200" +
      "}";

  /**
   * This must be set before makeDummyWebPage runs. A missing extra leaves it null, and string
   * concatenation then shows the text "null" on the page.
   */
  private String accountNum = null;

  /**
   * 戻り先URLかどうか判定する.</br>
   * URLが戻り先URLと一致した場合はwebViewを閉じる.</br>
   * 一致しない場合は、何もしない
   *
   * @param url  webViewに読み込まれたコンテンツURL
   * @param view webView
   */
  private void isReturnUrl(String url, WebView view) {
    // The comparison is exact, so a return URL that carries a query string or fragment does not
    // close the screen.
    if ("https://payment.example/NORMAL".equals(url) || "https://payment.example/CANCEL".equals(url)) {
      // Stopping the load keeps the WebView from requesting the return URL itself.
      view.stopLoading();
      //結果JSONを文字列でセット
      webViewStatus.setResultData(CSP_THREED_SECURE_VERIFY_JSON);
      //result trueでwebViewを閉じる
      webViewStatus.setResult(true);
      finish();
    }
  }

  /**
   * ダミーの3Dセキュア認証WebPageを生成する.
   *
   * @return ダミーのWebページHTML文字列
   */
  private String makeDummyWebPage() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN);
    String nowDate = format.format(new Date());
    // The date uses a four-digit year, month and day separated by slashes. Unlike the charge page,
    // the amount is fixed at ¥1 rather than read from the Intent.
    String dummySection = "<!DOCTYPE html>" +
        "<html lang=\"ja\">" +
        "<head><title>3Dセキュア認証ダミーページ</title></head>" +
        "<meta charset=\"utf-8\" name=\"viewport\" content=\"width=device-width\" />" +
        "<body>" +
        "<form method=\"POST\" id=\"Register\">" +
        "<h1>〇〇認証サービス\n</h1>" +
        "本人認証を行います。<br>\u25cb\u25cb認証サービスのパスワードをご入力ください。" +
        "<p>日付：" + nowDate + "</p>" +
        "<p>金額：\u00a51</p>" +
        "<p>カード番号：" + accountNum + "</p>" +
        "<p>パスワード：" +
        "<input type=\"text\" id=\"authentication_code\" value=\"\"/>" +
        "</p>" +
        "<button id=\"register_cancel\" type=\"submit\" form=\"Register\" formaction=\"https://payment.example/CANCEL\">キャンセル</button>" +
        "<button id=\"register_ok\" type=\"submit\" form=\"Register\" formaction=\"https://payment.example/NORMAL\">送信</button>" +
        "</form>" +
        "</body>" +
        "</html>";

    return dummySection;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // This is read before loadDataWithBaseURL, because makeDummyWebPage builds the page from it at
    // that call.
    accountNum = intent.getStringExtra("accountNum");
    //WebViewClientを設定
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onLoadResource(WebView view, String url) {
        // onLoadResource fires for every URL about to load, including the form's submit target, so
        // both buttons reach isReturnUrl.
        isReturnUrl(url, view);
      }
    });
    //JavaScriptを有効化
    webView.getSettings().setJavaScriptEnabled(true);
    //ダミーページを読み込む
    webView.loadDataWithBaseURL(null, makeDummyWebPage(), "text/html", "utf-8", null);
    //webViewを設定
    setContentView(webView);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // This runs after onCreate has already loaded the dummy page, and applies the state saved by
    // onSaveInstanceState.
    webView.restoreState(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    webView.saveState(outState);
  }
}
