/*
 * Simulates the charge 3-D Secure step without contacting a server. onCreate loads a generated
 * form showing the current date and the amount from the Intent, with two buttons whose form
 * actions are a NORMAL URL and a CANCEL URL. Every resource load is passed to isReturnUrl. When
 * either URL is requested, it stops loading, sets the JSON from getResponseJson as the result data
 * and finishes with result true. getResponseJson prefers a file in the app's external files
 * directory and falls back to a string resource.
 */
package jp.cyvotec.sppay.sdk.connector.transfer.certification;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.cyvotec.sppay.sdk.R;
import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewActivityBase;

public class CSPChargeThreeDSecureWebViewActivityTestSdk extends CSPWebViewActivityBase {
  /**
   * 結果JSON文字列を取得する.
   *
   * @return 認証結果のJSON文字列
   */
  private String getResponseJson() {
    // The file path is the external files directory plus
    // "/sppaySDK/charge_threed_secure_auth.json". If getExternalFilesDir returns null,
    // concatenation yields "null/sppaySDK", isFile is false and the resource is used. Any read
    // exception is swallowed and also leaves json null.
    String json = null;
    try {
      //SDKフォルダのパスを取得
      String folder = getApplicationContext().getExternalFilesDir(null) + "/sppaySDK";
      //JSONファイルを読み込む
      File f = new File(folder + "/charge_threed_secure_auth.json");
      //ファイルが存在したら中身を読み込む
      if (f.isFile()) {
        json = readResponseJsonText(f);
      }
    } catch (Exception e) {

    }
    //ファイルが存在しなかった場合
    if (json == null) {
      json = getString(R.string.csp_charge_threed_secure_auth_json);
    }
    return json;
  }

  /**
   * JSONファイルを読み込みファイル中身の文字列を取得する.
   *
   * @param file 読み込むファイル
   * @return JSONファイルの中身
   */
  private String readResponseJsonText(File file) throws Exception {
    // readLine strips \n, \r\n or \r, and "\n" is appended after every line, including the last. A
    // file containing {} with no trailing newline therefore returns "{}\n". The reader uses the
    // platform default charset.
    StringBuilder builder = new StringBuilder();
    // try-with-resources closes all three streams even when reading fails. The exception then
    // propagates to getResponseJson.
    try (FileInputStream fileInputStream = new FileInputStream(file);
         InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
         BufferedReader reader = new BufferedReader(inputStreamReader)) {
      String line = reader.readLine();
      while (line != null) {
        builder.append(line).append("\n");
        line = reader.readLine();
      }
    }
    return builder.toString();
  }

  /**
   * 戻り先URLかどうか判定する.</br>
   * URLが戻り先URLと一致した場合はwebViewを閉じる.</br>
   * 一致しない場合は、何もしない
   *
   * @param url  webViewに読み込まれたコンテンツURL
   * @param view webView
   */
  private void isReturnUrl(String url, WebView view) {
    // The match is exact string equality, so a URL such as .../NORMAL?x=1 does not match. Both
    // buttons produce the same successful result.
    if ("https://payment.example/NORMAL".equals(url) || "https://payment.example/CANCEL".equals(url)) {
      // Stopping the load keeps the WebView from actually requesting the return URL.
      view.stopLoading();
      //結果JSONを文字列でセット
      webViewStatus.setResultData(getResponseJson());
      //result trueでwebViewを閉じる
      webViewStatus.setResult(true);
      finish();
    }
  }

  /**
   * ダミーの決済用WebPageを生成する.
   *
   * @param amount 表示する金額
   * @return ダミーのWebページHTML文字列
   */
  private String makeDummyWebPage(int amount) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN);
    String nowDate = format.format(new Date());
    // The amount is concatenated unformatted, so 1500 shows as ¥1500 with no separator. The date
    // is a four-digit year, month and day separated by slashes.
    String dummySection = "<!DOCTYPE html>" +
        "<html lang=\"ja\">" +
        "<head><title>決済用3Dセキュア認証ダミーページ</title></head>" +
        "<meta charset=\"utf-8\" name=\"viewport\" content=\"width=device-width\" />" +
        "<body>" +
        "<form method=\"POST\" id=\"Register\">" +
        "<h1>決済用〇〇認証サービス\n</h1>" +
        "本人認証を行います。<br>\u25cb\u25cb認証サービスのパスワードをご入力ください。" +
        "<p>日付：" + nowDate + "</p>" +
        "<p>金額：\u00a5" + amount + "</p>" +
        "<p>カード番号： 0123456789</p>" +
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
    // A missing amount extra defaults to 1.
    Intent intent = getIntent();
    //該当の金額を取得する
    int amount = intent.getIntExtra("amount", 1);
    //WebViewClientを設定
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onLoadResource(WebView view, String url) {
        // onLoadResource fires for every URL the WebView is about to load, including the form's
        // submit target, so the return URLs are caught here.
        isReturnUrl(url, view);
      }
    });
    //JavaScriptを有効化
    webView.getSettings().setJavaScriptEnabled(true);
    //ダミーページを読み込む
    webView.loadDataWithBaseURL(null, makeDummyWebPage(amount), "text/html", "utf-8", null);
    //webViewを設定
    setContentView(webView);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    webView.restoreState(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    webView.saveState(outState);
  }
}
