/*
 * Sends one REST request to the payment center for each exchange call, and builds the Intents and
 * URL that hand server replies to WebView screens or a linked app. exchange reads the base URI,
 * API version, path, HTTP method and parameter list from string resources whose names combine the
 * call name with uriIdSuffix. It then fills path variables and puts request fields into either a
 * query string or a JSON body. Next it runs a ConnectionTask on a worker thread and waits for it
 * to finish. The task writes every outcome into the caller's response DTO, and exchange returns
 * that DTO's result flag. Subclasses must set uriIdSuffix before exchange runs, because the suffix
 * is part of the resource name.
 */
package jp.cyvotec.sppay.sdk.connector;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.common.CSPDateFormatter;
import jp.cyvotec.sppay.sdk.connector.transfer.atone.CSPAccountAtoneWebViewActivity;
import jp.cyvotec.sppay.sdk.connector.transfer.bankpay.CSPAccountBankPayWebViewActivity;
import jp.cyvotec.sppay.sdk.connector.transfer.certification.CSPChargeThreeDSecureWebViewActivity;
import jp.cyvotec.sppay.sdk.connector.transfer.certification.CSPThreeDSecureWebViewActivity;
import jp.cyvotec.sppay.sdk.connector.transfer.instant.CSPAccountInstantWebViewActivity;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneAuthKeyRequestDto;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneLinkageResultDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayLinkageResultDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeThreeDSecureReceiptResultDto;

import org.json.JSONObject;

/**
 * 決済センター通信コネクタ（REST実装）
 */
public abstract class CSPConnectorRestBase extends CSPConnectorBase {

    /** URI接尾辞  */
    protected String uriIdSuffix = null;

    /** 連携アプリ用の資格許諾URL */
    private String permitUrl = null;

    /**
     * Errors are recorded into responseDto rather than thrown, and the method returns
     * responseDto.getResult(). For name n and suffix "_release", it reads the resources
     * csp_uri_release, csp_api_version, csp_n_api, csp_n_method and csp_n_parameter.
     */
    @Override
    public boolean exchange(String name, CSPDto requestDto, CSPResultDtoBase responseDto) {
        CSPContextManager mng = CSPContextManager.getInstance();
        Context context = mng.getContext();

        // A null context means the SDK was not initialized, and every resource lookup below needs
        // it, so the call stops here.
        if (context == null) {
            CSPDtoUtilities.setErrorSdkUnInitialized(responseDto);
            return responseDto.getResult();
        }

        // 文字列リソースから接続先の基準情報を取得する
        String baseUrl = context.getString(context.getResources().getIdentifier("csp_uri" + uriIdSuffix, "string", context.getPackageName()));
        // The system property passport.server (e.g. http://localhost:8089) replaces the scheme, host
        // and port of the base URI, keeping its path; unset, the resource's URI stays.
        String server = System.getProperty("passport.server", "").replaceAll("/+$", "");
        if (!server.isEmpty()) {
            baseUrl = baseUrl.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(server));
        }
        // These lookups sit outside the try blocks below. getIdentifier returns 0 for a missing
        // name, and getString(0) throws Resources.NotFoundException, so a missing resource leaves
        // exchange as an exception instead of an error in responseDto.
        String baseUrlPostFix = context.getString(context.getResources().getIdentifier("csp_api_version", "string", context.getPackageName()));

        // The API path can hold "{field}" placeholders; convertToPathVariableUri fills them in
        // before any query string is appended.
        String uri = baseUrl + "/" + baseUrlPostFix + "/" +
                context.getString(context.getResources().getIdentifier("csp_" + name + "_api", "string", context.getPackageName()));

        // 文字列リソースからリクエスト形式の情報を取得する
        int method_res = context.getResources().getIdentifier("csp_" + name + "_method", "string", context.getPackageName());
        String method = context.getResources().getString(method_res);
        int parameter_res = context.getResources().getIdentifier("csp_" + name + "_parameter", "string", context.getPackageName());
        String parameter = context.getResources().getString(parameter_res);
        List<String> parameterList = new ArrayList<>();
        // An empty resource gives an empty list. "a,b" gives ["a","b"], but there is no trimming,
        // so "a, b" yields " b". Arrays.asList returns a fixed-size list.
        if (!"".equals(parameter)) {
            parameterList = Arrays.asList(parameter.split(","));
        }

        // The task shares responseDto with this method, so whatever call() writes into it is what
        // exchange returns afterwards.
        ConnectionTask ct = new ConnectionTask();
        ct.method = method;
        ct.resultDto = responseDto;

        // リクエストをJSON文字列に変換する・URL文字列をURLに変換する
        try {
            // URI内のPath変数を置換する
            uri = convertToPathVariableUri(uri, requestDto);

            // GET・DELETE はクエリパラメータで送信する
            if ("GET".equals(method) || "DELETE".equals(method)) {
                // GET and DELETE leave ct.jsonText null; the task sends no body for them.
                uri += convertToQueryParam(requestDto, parameterList);
            } else {
                String jsonText = convertToJson(requestDto, parameterList);
                ct.jsonText = jsonText;
            }
            // A malformed URI throws MalformedURLException here and is reported by the catch
            // below, so nothing is sent.
            ct.url = new URL(uri);
        } catch (Exception ex) {
            // This also catches the IllegalArgumentException from a missing or empty path
            // variable, and the ClassCastException from a non-String one.
            CSPDtoUtilities.setErrorInternalError(responseDto, "Android", CSPConnectorRestBase.class.getSimpleName(), "リクエストの変換に失敗しました。" + ex.getClass().getName() + " : " + ex.getMessage());
            return responseDto.getResult();
        }

        // 通信する
        try {
            // get() blocks until call() returns, so exchange is synchronous even though the
            // request runs on another thread.
            ExecutorService executor = Executors.newCachedThreadPool();
            executor.submit(ct).get();
            executor.shutdown();
        } catch (Exception ex) {
            // call() catches its own exceptions, so this mostly covers an interrupt while waiting
            // in get() or a failure to submit the task.
            CSPDtoUtilities.setErrorInternalError(responseDto, "Android", CSPConnectorRestBase.class.getSimpleName(), "センタへの接続設定に誤りがあります。" + ex.getClass().getName() + " : " + ex.getMessage());
        }

        // Reads true only if the task parsed a reply with status code 200.
        return responseDto.getResult();
    }

    /**
     * ConnectionTaskクラス
     */
    private class ConnectionTask implements Callable<CSPDto> {
        /**
         * exchange sets these fields before submitting the task. jsonText is null for GET and
         * DELETE, and resultDto is the caller's response DTO, which call() fills in.
         */
        private String method;
        private String jsonText;
        private URL url = null;
        private CSPResultDtoBase resultDto;

        /**
         * Sets the headers, connects, writes the body for methods other than GET and DELETE, reads
         * the reply, then parses it into resultDto. Each failure maps to its own error code.
         */
        @Override
        public CSPDto call() throws Exception {
            HttpURLConnection conn = null;

            try {
                // HttpURLConnection covers https and the plain http of a local stand-in server.
                conn = (HttpURLConnection) url.openConnection();

                // ヘッダの内容を設定する
                conn.setConnectTimeout(CSPRepository.getInstance().getConnectTimeout());
                // Both timeouts come from CSPRepository: the first bounds the connect, the second
                // bounds each read of the response.
                conn.setReadTimeout(CSPRepository.getInstance().getReadTimeout());
                conn.setRequestMethod(method);
                // APIを呼び出すためのアクセストークンをヘッダに設定する
                conn.setRequestProperty("Authorization", "Bearer " + CSPRepository.getInstance().readAccessToken());
                // リクエスト日時、SDKバージョン、アプリケーションID、デバイス情報
                conn.setRequestProperty("X-SdkRequestDate", CSPDateFormatter.getNowDate());
                conn.setRequestProperty("X-SdkVersion", "2.6.8");
                conn.setRequestProperty("X-ApplicationId", CSPRepository.getInstance().readApplicationId());
                // Format is model;OS release;locale;time zone ID, for example
                // "MODEL;RELEASE;ja_JP;Asia/Tokyo".
                conn.setRequestProperty("X-DeviceInfo",
                        Build.MODEL + ";" +
                        Build.VERSION.RELEASE + ";" +
                        Locale.getDefault().toString() + ";" +
                        TimeZone.getDefault().getID());

                conn.setDoInput(true);
                // Redirects are not followed, so a 3xx reply is read and parsed as it is.
                conn.setInstanceFollowRedirects(false);

                // GET・DELETE 以外はボディにJSONを設定する
                if(!("GET".equals(method) ||"DELETE".equals(method))) {
                    // The JSON body is written only after connect(). writeOutputStream closes the
                    // output stream once the text is flushed.
                    conn.addRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conn.setDoOutput(true);
                    // 接続する
                    conn.connect();
                    // ボディ（クエリ）を設定する
                    writeOutputStream(jsonText, conn.getOutputStream(), "UTF-8");
                } else {
                    conn.connect();
                }

                // 通信はすでに終わっているので、受信後は切断する
                InputStream inputStream = null;
                try {
                    // Android's HttpURLConnection throws FileNotFoundException from getInputStream
                    // for error statuses, so the server's error body is read from getErrorStream
                    // instead. Other IOExceptions go to the outer catch.
                    inputStream = conn.getInputStream();
                } catch(FileNotFoundException fnfe) {
                    // エラー発生時の対処
                    inputStream = conn.getErrorStream();
                }

                String jsonResult = convertInputStreamToString(inputStream, "UTF-8");
                conn.disconnect();

                // 結果の解析
                try {
                    // convertToResponse fills resultDto from the JSON. Only status 200 sets the
                    // result to true; any other status leaves the result flag as convertToResponse
                    // and the DTO's defaults set it.
                    JSONObject json = new JSONObject(jsonResult);
                    convertToResponse(json, resultDto);
                    if (resultDto.getStatusCode() == 200) {
                        resultDto.setResult(true);
                    }
                } catch (IllegalArgumentException ex) {
                    // 通信は実施されたが異常系のレスポンスだった場合に異常系を返す
                    CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, ex.getMessage());
                } catch (Exception e) {
                    // Non-JSON text or any other parse failure is reported with "-" as the detail,
                    // while an IllegalArgumentException passes its own message.
                    CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "-");
                }
            }catch(SocketTimeoutException ste) {
                // SocketTimeoutException is a subclass of IOException, so it must be caught first
                // or timeouts would be reported as connection failures.
                CSPDtoUtilities.setErrorNetworkTimeout(resultDto);
            }catch(IOException ie) {
                CSPDtoUtilities.setErrorConnectionFailed(resultDto);
            }catch(Exception ex) {
                CSPDtoUtilities.setErrorInternalError(resultDto, "Android", CSPConnectorRestBase.class.getSimpleName(), ex.getClass().getName() + " : " + ex.getMessage());
            }finally {
                // Runs on every path, including the ones that throw before the disconnect after
                // reading.
                if(conn != null ) conn.disconnect();
            }

            // exchange ignores this value and reads the same DTO through its own reference.
            return resultDto;
        }
    }

    /**
     * Path変数を含むURIの変換
     *
     * @param uri "{xxxxx}"を含むURL
     * @param source リクエスト本文
     * @return 変換後URL
     * @throws UnsupportedEncodingException
     * @throws IllegalArgumentException uri内の{xxxxx}と一致するプロパティ名がリクエストBeanに存在しない、またはnull/0文字
     * @throws IllegalAccessException
     */
    private String convertToPathVariableUri(String uri, CSPDto source) throws IllegalArgumentException, IllegalAccessException, UnsupportedEncodingException {
        // 正規表現 '{  }'の間の文字列はProperty名
        Pattern p = Pattern.compile("\\{(\\w+)\\}");
        // Worked example: "/v1/customers/{customerId}/cards" with the DTO field customerId = "abc"
        // becomes "/v1/customers/" + encodeStr("abc") + "/cards". The field must hold a String, or
        // the cast below throws.
        StringBuffer sb = new StringBuffer();
        Matcher m = p.matcher(uri);
        // Only word characters are matched, so a placeholder like "{a-b}" is left in the URI
        // literally.
        while (m.find()) {
            // パラメータ検索。対象が存在しなければ例外を投げる
            Class<? extends CSPDto> clazz = source.getClass();
            Field field = getFieldFromClass(clazz, m.group(1));
            if (field == null){
                // Every exception here propagates to exchange, which records a conversion error
                // and sends no request.
                throw new IllegalArgumentException();
            }
            // パラメータ取得
            field.setAccessible(true);
            String value = (String) field.get(source);
            // パラメータが未設定の場合は例外を投げる
            if (value == null || value.length() < 1) {
                throw new IllegalArgumentException();
            }
            // URLエンコード
            m.appendReplacement(sb, encodeStr(value));
        }
        // Copies the text after the last placeholder; with no placeholders the URI comes back
        // unchanged.
        m.appendTail(sb);

        return sb.toString();
    }

    /**
     * InputStreamをStringに変換する
     *
     * @param is 変換対象
     * @param encode エンコード種類
     * @return 変換結果
     * @throws IOException
     */
    private String convertInputStreamToString(InputStream is, String encode) throws IOException {
        // readLine strips line breaks, so a multi-line body is joined into one line. That is
        // harmless for the JSON parsed afterwards. Closing the reader also closes the connection's
        // stream.
        StringBuilder sb = new StringBuilder();
        try(InputStreamReader isr = new InputStreamReader(is, encode);
            BufferedReader reader = new BufferedReader(isr)) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                sb.append(line);
            }
        }
        return sb.toString();
    }

    /**
     * OutputStreamに対象文字列を出力する
     *
     * @param text 対象文字列
     * @param os OutputStream
     * @param encode エンコード方法
     * @throws IOException
     */
    private void writeOutputStream(String text, OutputStream os, String encode) throws IOException {
        // Closing the writer also closes the connection's output stream, which ends the request
        // body before the reply is read.
        try(OutputStreamWriter osw = new OutputStreamWriter(os, encode);
            BufferedWriter writer = new BufferedWriter(osw)) {
            writer.write(text);
            writer.flush();
        }
    }

    /**
     * Passes the finance URL, HTTP method and passing data from the registration reply to the
     * instant-account WebView activity.
     */
    @Override
    protected Intent prepareAccountInstantIntent(CSPAccountDto requestDto,
                                                 CSPAccountRegisterResultDto responseDto) {
        Context context = CSPContextManager.getInstance().getContext();
        Intent intent = new Intent(context, CSPAccountInstantWebViewActivity.class);
        intent.putExtra("financeURL", responseDto.getFinanceURL());
        intent.putExtra("method", responseDto.getMethod());
        intent.putExtra("passingData", responseDto.getPassingData());
        return intent;
    }

    /**
     * Uses the same three extra keys as the instant-account Intent but targets the BankPay WebView
     * activity.
     */
    @Override
    protected Intent prepareAccountBankPayIntent(CSPAccountDto requestDto,
                                                 CSPAccountRegisterResultDto responseDto) {
        Context context = CSPContextManager.getInstance().getContext();
        Intent intent = new Intent(context, CSPAccountBankPayWebViewActivity.class);
        intent.putExtra("financeURL", responseDto.getFinanceURL());
        intent.putExtra("method", responseDto.getMethod());
        intent.putExtra("passingData", responseDto.getPassingData());
        return intent;
    }

    /**
     * Casts requestDto to the auth-key request type, so any other DTO type throws
     * ClassCastException. Each extra is added only when its value is non-null, so the activity can
     * detect absent fields with hasExtra.
     */
    @Override
    protected Intent prepareAccountAtoneIntent(CSPAccountDto requestDto,
                                               CSPAccountAtoneLinkageResultDto responseDto) {
        responseDto.getCustomer();
        responseDto.getResultDto();
        CSPAccountAtoneAuthKeyRequestDto authKeyRequestDto = (CSPAccountAtoneAuthKeyRequestDto)requestDto;
        Context context = CSPContextManager.getInstance().getContext();
        Intent intent = new Intent(context, CSPAccountAtoneWebViewActivity.class);

        // The merchant user ID is stored under both "shopCustomerId" and "merchantUserId".
        if (responseDto.getMerchantUserId() != null) {
            intent.putExtra("shopCustomerId", responseDto.getMerchantUserId());
        }
        if (responseDto.getChecksum() != null) {
            intent.putExtra("checksum", responseDto.getChecksum());
        }
        if (responseDto.getScriptURL() != null) {
            intent.putExtra("scriptURL", responseDto.getScriptURL());
        }
        if (responseDto.getPubKey() != null) {
            intent.putExtra("pubKey", responseDto.getPubKey());
        }
        if (responseDto.getMerchantId() != null) {
            intent.putExtra("merchantId", responseDto.getMerchantId());
        }
        if (responseDto.getMerchantUserId() != null) {
            intent.putExtra("merchantUserId", responseDto.getMerchantUserId());
        }
        if (responseDto.getTerminalId() != null) {
            intent.putExtra("terminalId", responseDto.getTerminalId());
        }

        if (authKeyRequestDto.getServiceType() != null) {
            intent.putExtra("serviceType", authKeyRequestDto.getServiceType());
        }
        if (authKeyRequestDto.getUserName() != null) {
            intent.putExtra("userName", authKeyRequestDto.getUserName());
        }
        if (authKeyRequestDto.getUserFamilyName() != null) {
            intent.putExtra("userFamilyName", authKeyRequestDto.getUserFamilyName());
        }
        if (authKeyRequestDto.getUserGivenName() != null) {
            intent.putExtra("userGivenName", authKeyRequestDto.getUserGivenName());
        }
        if (authKeyRequestDto.getKanaUserName() != null) {
            intent.putExtra("kanaUserName", authKeyRequestDto.getKanaUserName());
        }
        if (authKeyRequestDto.getKanaUserFamilyName() != null) {
            intent.putExtra("kanaUserFamilyName", authKeyRequestDto.getKanaUserFamilyName());
        }
        if (authKeyRequestDto.getKanaUserGivenName() != null) {
            intent.putExtra("kanaUserGivenName", authKeyRequestDto.getKanaUserGivenName());
        }
        if (authKeyRequestDto.getCelNum() != null) {
            intent.putExtra("celNum", authKeyRequestDto.getCelNum());
        }
        if (authKeyRequestDto.getBirthDate() != null) {
            intent.putExtra("birthDate", authKeyRequestDto.getBirthDate());
        }
        if (authKeyRequestDto.getGenderType() != null) {
            intent.putExtra("genderType", authKeyRequestDto.getGenderType());
        }
        if (authKeyRequestDto.getCompanyName() != null) {
            intent.putExtra("companyName", authKeyRequestDto.getCompanyName());
        }
        if (authKeyRequestDto.getDepartment() != null) {
            intent.putExtra("department", authKeyRequestDto.getDepartment());
        }
        if (authKeyRequestDto.getPostNum() != null) {
            intent.putExtra("postNum", authKeyRequestDto.getPostNum());
        }
        if (authKeyRequestDto.getAddress() != null) {
            intent.putExtra("address", authKeyRequestDto.getAddress());
        }
        if (authKeyRequestDto.getTelNum() != null) {
            intent.putExtra("telNum", authKeyRequestDto.getTelNum());
        }
        if (authKeyRequestDto.getMailAddress() != null) {
            intent.putExtra("mailAddress", authKeyRequestDto.getMailAddress());
        }
        if (authKeyRequestDto.getTotalPurchaseCount() != null) {
            // The three numeric fields are sent as strings through "" + value, so the activity
            // must read them with getStringExtra.
            intent.putExtra("totalPurchaseCount", "" + authKeyRequestDto.getTotalPurchaseCount());
        }
        if (authKeyRequestDto.getTotalPurchaseAmount() != null) {
            intent.putExtra("totalPurchaseAmount", "" + authKeyRequestDto.getTotalPurchaseAmount());
        }
        if (authKeyRequestDto.getMembershipPeriod() != null) {
            intent.putExtra("membershipPeriod", "" + authKeyRequestDto.getMembershipPeriod());
        }
        if (authKeyRequestDto.getIdentificationStatus() != null) {
            // The list fields use the typed ArrayList extras: integers for identificationStatus
            // and pastPaymentWay, strings for pastBrandName.
            intent.putIntegerArrayListExtra("identificationStatus", authKeyRequestDto.getIdentificationStatus());
        }
        if (authKeyRequestDto.getPastMerchandiseCategory() != null) {
            intent.putExtra("pastMerchandiseCategory", authKeyRequestDto.getPastMerchandiseCategory());
        }
        if (authKeyRequestDto.getPastBrandName() != null) {
            intent.putStringArrayListExtra("pastBrandName", authKeyRequestDto.getPastBrandName());
        }
        if (authKeyRequestDto.getPastPaymentWay() != null) {
            intent.putIntegerArrayListExtra("pastPaymentWay", authKeyRequestDto.getPastPaymentWay());
        }
        if (authKeyRequestDto.getCustomerTerminalId() != null) {
            // Stored as "customer_terminalId", which keeps it apart from the reply's "terminalId"
            // extra above.
            intent.putExtra("customer_terminalId", authKeyRequestDto.getCustomerTerminalId());
        }

        return intent;
    }

    @Override
    protected Intent prepareThreeDSecureIntent(CSPThreeDSecureResultDto responseDto) {
        Context context = CSPContextManager.getInstance().getContext();
        Intent intent = new Intent(context, CSPThreeDSecureWebViewActivity.class);
        // The hosting info object is sent as its toString() text, together with the URL the
        // WebView connects to.
        intent.putExtra("mpiHostingInfoString", responseDto.getMpiHostingInfo().toString());
        intent.putExtra("bgConnectUrl", responseDto.getBgConnectUrl());
        return intent;
    }

    @Override
    protected Intent prepareChargeThreeDSecureIntent(CSPChargeThreeDSecureReceiptResultDto responseDto) {
        Context context = CSPContextManager.getInstance().getContext();
        Intent intent = new Intent(context, CSPChargeThreeDSecureWebViewActivity.class);
        // Passes the gateway reply message, term URL and base URL from the charge 3-D Secure
        // receipt to its WebView activity.
        intent.putExtra("bgResponseMsg", responseDto.getBgResponseMsg());
        intent.putExtra("termURL", responseDto.getTermURL());
        intent.putExtra("bgBaseURL", responseDto.getBgBaseURL());
        return intent;
    }

    @Override
    protected String preparePayPayAppUrl(CSPAccountPayPayDto requestDto,
                                         CSPAccountPayPayLinkageResultDto responseDto) {
        // A reply without a permit URL keeps the previous one. Because each subclass is a
        // singleton, the value persists across calls and stays null until a reply carries one.
        if(responseDto.getPermitUrl() != null) {
            permitUrl = responseDto.getPermitUrl();
        }
        return permitUrl;
    }

    /**
     * URI接尾辞の設定
     * （子クラスの継承により設定）
     */
    protected abstract void setUriIdSuffix();
}
