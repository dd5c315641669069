/*
 * Stands in for the payment connector by answering each API key from canned JSON instead of a
 * server, so app flows can run without a network. Four keys use fixed JSON held in the class. Any
 * other key is answered from a per-key file under the app's external files directory in "sppaySDK"
 * when one exists, and from a string resource named after the key otherwise. After the JSON is
 * mapped into the result DTO, a 200 status marks success, and only then is the shared
 * account_query_list.json file changed (entries added, overwritten, removed or marked invalid), so
 * later detail queries and notices see earlier registrations. Fields the JSON leaves null are then
 * copied from the request or generated. The class also builds Intents for the test WebView
 * activities and a FileProvider URI for a copied HTML page.
 */
package jp.cyvotec.sppay.sdk.connector;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.common.CSPDateFormatter;
import jp.cyvotec.sppay.sdk.connector.transfer.atone.CSPAccountAtoneWebViewActivityTestSdk;
import jp.cyvotec.sppay.sdk.connector.transfer.bankpay.CSPAccountBankPayWebViewActivityTestSdk;
import jp.cyvotec.sppay.sdk.connector.transfer.certification.CSPChargeThreeDSecureWebViewActivityTestSdk;
import jp.cyvotec.sppay.sdk.connector.transfer.certification.CSPThreeDSecureWebViewActivityTestSdk;
import jp.cyvotec.sppay.sdk.connector.transfer.instant.CSPAccountInstantWebViewActivityTestSdk;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountLimitAmountQueryDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountLimitAmountQueryResultDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountMethodInfo;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryDetailResultDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryListResultDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneAuthKeyRequestDto;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneLinkageResultDto;
import jp.cyvotec.sppay.sdk.dto.account.bankpay.CSPAccountBankPayDto;
import jp.cyvotec.sppay.sdk.dto.account.bankpay.CSPAccountBankPayNoticeDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantBalanceQueryDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantBalanceQueryResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantInputInformationQueryDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantInputInformationQueryResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantNoticeDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayLinkageResultDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayRegisterDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.token.CSPAccountOTATokenRequestDto;
import jp.cyvotec.sppay.sdk.dto.account.token.CSPAccountOTATokenRequestResultDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeAmountQueryDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeAmountQueryResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryDetailDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryDetailResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryListDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryListResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeRefundDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeRefundResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeThreeDSecureAuthDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeThreeDSecureReceiptResultDto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance that uses the base class's convertToResponse and convertToJson to move
 * between JSON and DTOs, and overrides exchange, transfer and the Intent and URL hooks so they
 * point at test activities and local files. The field initializers read the context from
 * CSPContextManager, so that manager must already hold a context when getInstance is first called.
 */
public class CSPConnectorTestSdkImpl extends CSPConnectorBase {

    /** レスポンスのJSONファイルパス */
    private String responseJsonPath = CSPContextManager.getInstance().getContext().getExternalFilesDir(null) + "/sppaySDK";

    /** レスポンスのJSONファイルディレクトリ */
    private File responseJsonDirectory = new File(responseJsonPath);

    /** 口座情報照会(一覧)JSONファイル */
    private File accountQueryListResponseFile = new File(responseJsonPath + "/account_query_list.json");

    /** 口座情報登録(ペイペイ)JSON */
    private static final String CSP_PAY_PAY_ACCOUNT_REGISTER =
            "{"
                    + "\"merchantId\": \"A000000001\","
                    + "\"merchantUserId\": \"157439573938\","
                    + "\"authKey\": \"************************************************************1234\","
                    + "\"statusCode\": 200"
                    + "}";

    /** 3DS認証JSON */
    private static final String CSP_THREED_SECURE_JSON =
            "{"
                    + "\"bgConnectUrl\": \"https:\\/\\/\","
                    + "\"mpiHostingInfo\": {"
                        + "\"ModeCode\": \"0083\","
                        + "\"ShopID\": \"A000000001\","
                        + "\"OrderNum\": \"2016112491100M0009110000053412MWB00108347\","
                        + "\"Amount\": \"1\","
                        + "\"MsgDigest\": \"hRdwY2HLMznNLh1b55DP9wVJGxpNnkKvJRzYGfvQJCTnSfjXTV8P\","
                        + "\"TermURL\": \"https:\\/\\/terminate.com\\/\""
                + "},"
                + "\"statusCode\": 200"
                + "}";

    /** ペイペイ口座紐付け依頼JSON */
    private static final String CSP_PAY_PAY_LINKAGE_JSON =
            "{"
                    + "\"merchantId\": \"A000000001\","
                    + "\"merchantUserId\": \"157439573938\","
                    + "\"nonce\": \"1234567890abcdefghij1234567890kl\","
                    + "\"permitURL\": \"regrestester://mock.example/paypayRegister\","
                    + "\"statusCode\": 200"
                    + "}";

    /** 3DS認証JSON */
    private static final String CSP_CHARGE_THREEDS_REQUEST_JSON =
            "{"
                    + "\"bgResponseMsg\": \"<html>dummy<\\/html>\","
                    + "\"termURL\": \"https:\\/\\/terminate.com\\/\","
                    + "\"bgBaseURL\": \"https:\\/\\/bgbase.com\\/\","
                    + "\"statusCode\": 200"
                    + "}";

    /*****************************************************************************************************
     * コンストラクタ
     * @param なし
     */
    private CSPConnectorTestSdkImpl() {
        // 処理なし
    }

    /*****************************************************************************************************
     * インスタンスを取得します。
     * @param なし
     * @return インスタンス
     */
    public static CSPConnectorTestSdkImpl getInstance() {
        // Holder idiom: the JVM initializes the nested class, and so builds INSTANCE, only on
        // first access, and class initialization runs once even under concurrent callers, so no
        // explicit locking is needed.
        return CSPConnectorTestSdkImplHolder.INSTANCE;
    }

    /*****************************************************************************************************
     * CSPConnectorTestSdkImpl インスタンス保持クラス
     */
    private static class CSPConnectorTestSdkImplHolder {
        /**
         * Constructing the instance evaluates the file-path fields, so the sppaySDK directory path
         * is fixed from the external files directory that exists at the first getInstance call and
         * is not recomputed later.
         */
        private static final CSPConnectorTestSdkImpl INSTANCE = new CSPConnectorTestSdkImpl();
    }

    /*****************************************************************************************************
     * テストSDK用コンテキスト
     */
    private static class TestSdkContext {
        /**
         * Per-call counter for the next two-digit accountMethod. exchange creates a fresh instance
         * each call, so it starts at 0. The add*MethodInfo methods raise it to the largest
         * existing accountMethod and then add 1, and setResultDtoFromInputParameter later formats
         * the same value so the result matches the appended list entry. Example: entries "03" and
         * "07" give 7, then 8, then "08".
         */
        private int count = 0;
    }

    /*****************************************************************************************************
     * リクエストデータからリザルトデータの未設定項目を補完します。
     * @param apiKey     APIキー
     * @param dto        リクエストデータ
     * @param resultDto  リザルトデータ
     * @param sdkContext テストSDK用コンテキスト
     */
    private void setResultDtoFromInputParameter(String apiKey, CSPDto dto, CSPResultDtoBase resultDto
            , TestSdkContext sdkContext) throws Exception {

        // Each branch casts the request and result to the concrete types for its key, so a DTO of
        // another type raises ClassCastException, which exchange turns into an internal error.
        // Nearly every assignment is guarded by a null check, so values that came from the
        // response JSON win and the request only fills gaps. Keys with no branch still reach the
        // common processing-date and transaction-id step at the end.
        if ("account_instant_input_information_query".equals(apiKey)) {
            CSPAccountInstantInputInformationQueryDto requestDto = (CSPAccountInstantInputInformationQueryDto) dto;
            CSPAccountInstantInputInformationQueryResultDto resultDtoChild = (CSPAccountInstantInputInformationQueryResultDto) resultDto;

            // Echoes the bank code the caller asked about when the canned response does not name
            // one.
            if (resultDtoChild.getBankCode() == null) {
                resultDtoChild.setBankCode(requestDto.getBankCode());
            }

        } else if ("account_credit_register".equals(apiKey)) {
            // The request is cast to the credit DTO but only getters on CSPAccountDto are used
            // here, so the cast mainly checks that the caller passed the expected type.
            CSPAccountDto requestDto = (CSPAccountCreditDto) dto;
            CSPAccountRegisterResultDto resultDtoChild = (CSPAccountRegisterResultDto) resultDto;

            if (resultDtoChild.getAccountMethod() == null) {
                // Uses the counter that addAccountCreditMethodInfo has just advanced, which is why
                // createResultDto runs the list update before this method. Example: list holds
                // "01" and "02", the add step writes "03", and the result reports "03".
                resultDtoChild.setAccountMethod(String.format(Locale.JAPAN, "%02d", sdkContext.count));
            }

            if (resultDtoChild.getAccountLabel() == null) {
                resultDtoChild.setAccountLabel(requestDto.getAccountLabel());
            }
            if (resultDtoChild.getAccountNum() == null) {
                resultDtoChild.setAccountNum(requestDto.getAccountNum());
            }
            if (resultDtoChild.getAccountType() == null) {
                resultDtoChild.setAccountType(requestDto.getAccountType());
            }
            if (resultDtoChild.getLimitType() == null) {
                resultDtoChild.setLimitType(requestDto.getLimitType());
            }

        } else if ("account_credit_modify".equals(apiKey)) {
            // A modify targets an existing entry, so the accountMethod is taken from the request
            // rather than the counter. This matches modifyAccountCreditMethodInfo, which finds the
            // entry by accountType and accountMethod.
            CSPAccountDto requestDto = (CSPAccountCreditDto) dto;
            CSPAccountRegisterResultDto resultDtoChild = (CSPAccountRegisterResultDto) resultDto;

            if (resultDtoChild.getAccountMethod() == null) {
                resultDtoChild.setAccountMethod(requestDto.getAccountMethod());
            }

            if (resultDtoChild.getAccountLabel() == null) {
                resultDtoChild.setAccountLabel(requestDto.getAccountLabel());
            }
            if (resultDtoChild.getAccountNum() == null) {
                resultDtoChild.setAccountNum(requestDto.getAccountNum());
            }
            if (resultDtoChild.getAccountType() == null) {
                resultDtoChild.setAccountType(requestDto.getAccountType());
            }
            if (resultDtoChild.getLimitType() == null) {
                resultDtoChild.setLimitType(requestDto.getLimitType());
            }

        } else if ("account_instant_register".equals(apiKey)) {
            // Same gap-filling as the credit register, plus bank code, branch code and deposit
            // type. These come from the request because the instant register result carries bank
            // fields that the credit one does not.
            CSPAccountInstantDto requestDto = (CSPAccountInstantDto) dto;
            CSPAccountRegisterResultDto resultDtoChild = (CSPAccountRegisterResultDto) resultDto;
            if (resultDtoChild.getAccountLabel() == null) {
                resultDtoChild.setAccountLabel(requestDto.getAccountLabel());
            }
            // The counter is advanced only when the result is true (the list update runs only
            // then), so the generated number is used only in that case.
            if (resultDtoChild.getAccountMethod() == null && resultDtoChild.getResult() == true) {
                resultDtoChild.setAccountMethod(String.format(Locale.JAPAN, "%02d", sdkContext.count));
            }
            if (resultDtoChild.getAccountNum() == null) {
                resultDtoChild.setAccountNum(requestDto.getAccountNum());
            }
            if (resultDtoChild.getAccountType() == null) {
                resultDtoChild.setAccountType(requestDto.getAccountType());
            }
            if (resultDtoChild.getBankCode() == null) {
                resultDtoChild.setBankCode(requestDto.getBankCode());
            }
            if (resultDtoChild.getBranchCode() == null) {
                resultDtoChild.setBranchCode(requestDto.getBranchCode());
            }
            if (resultDtoChild.getDepositType() == null) {
                resultDtoChild.setDepositType(requestDto.getDepositType());
            }
            if (resultDtoChild.getSessionInfo() == null) {
                // A fresh random UUID string is used for each call that lacks one, so two
                // registrations never share session info unless the JSON fixes it.
                resultDtoChild.setSessionInfo(UUID.randomUUID().toString());
            }

        } else if ("account_instant_modify".equals(apiKey)) {
            CSPAccountInstantDto requestDto = (CSPAccountInstantDto) dto;
            CSPAccountRegisterResultDto resultDtoChild = (CSPAccountRegisterResultDto) resultDto;
            if (resultDtoChild.getAccountLabel() == null) {
                resultDtoChild.setAccountLabel(requestDto.getAccountLabel());
            }
            // The request's accountMethod is echoed only on success, mirroring the register
            // branch.
            if (resultDtoChild.getAccountMethod() == null && resultDtoChild.getResult() == true) {
                resultDtoChild.setAccountMethod(requestDto.getAccountMethod());
            }
            if (resultDtoChild.getAccountNum() == null) {
                resultDtoChild.setAccountNum(requestDto.getAccountNum());
            }
            if (resultDtoChild.getAccountType() == null) {
                resultDtoChild.setAccountType(requestDto.getAccountType());
            }
            if (resultDtoChild.getBankCode() == null) {
                resultDtoChild.setBankCode(requestDto.getBankCode());
            }
            if (resultDtoChild.getBranchCode() == null) {
                resultDtoChild.setBranchCode(requestDto.getBranchCode());
            }
            if (resultDtoChild.getDepositType() == null) {
                resultDtoChild.setDepositType(requestDto.getDepositType());
            }
            if (resultDtoChild.getSessionInfo() == null) {
                resultDtoChild.setSessionInfo(UUID.randomUUID().toString());
            }

        } else if ("account_instant_notice".equals(apiKey)) {
            // Notice branch. When the request names no accountMethod, accountMethodRecently picks
            // the highest number in the list file, so a notice without a number refers to the most
            // recently numbered entry. Example: entries "01" and "05" give "05".
            CSPAccountInstantNoticeDto requestDto = (CSPAccountInstantNoticeDto) dto;
            CSPAccountRegisterResultDto resultDtoChild = (CSPAccountRegisterResultDto) resultDto;

            String accountMethod = requestDto.getAccountMethod();
            if (accountMethod == null) {
                accountMethod = accountMethodRecently();
            }
            if (resultDtoChild.getAccountMethod() == null) {
                resultDtoChild.setAccountMethod(accountMethod);
            }

            if (resultDtoChild.getAccountLabel() == null) {
                resultDtoChild.setAccountLabel(requestDto.getAccountLabel());
            }

            // Bank processing date and time come from the device clock at the moment of the call,
            // formatted as eight digits (year, month, day) and six digits (hours, minutes,
            // seconds).
            if (resultDtoChild.getBankProcessingDate() == null) {
                resultDtoChild.setBankProcessingDate(bankProcessingDate());
            }

            if (resultDtoChild.getBankProcessingTime() == null) {
                resultDtoChild.setBankProcessingTime(bankProcessingTime());
            }

            // Runs last so the fields set above take priority. The copy can fill only the fields
            // still null, taking them from the list entry whose accountMethod equals the resolved
            // number: type, number, bank, branch, deposit type and limit type.
            copyJsonDataToCSPAccountRegisterResultDto(accountMethod, resultDtoChild);

        } else if ("account_bankpay_register".equals(apiKey)) {
            // Bank pay register mirrors the instant register and also echoes limitType, which the
            // bank pay request carries.
            CSPAccountBankPayDto requestDto = (CSPAccountBankPayDto) dto;
            CSPAccountRegisterResultDto resultDtoChild = (CSPAccountRegisterResultDto) resultDto;
            if (resultDtoChild.getAccountLabel() == null) {
                resultDtoChild.setAccountLabel(requestDto.getAccountLabel());
            }
            if (resultDtoChild.getAccountMethod() == null && resultDtoChild.getResult() == true) {
                resultDtoChild.setAccountMethod(String.format(Locale.JAPAN, "%02d", sdkContext.count));
            }
            if (resultDtoChild.getAccountNum() == null) {
                resultDtoChild.setAccountNum(requestDto.getAccountNum());
            }
            if (resultDtoChild.getAccountType() == null) {
                resultDtoChild.setAccountType(requestDto.getAccountType());
            }
            if (resultDtoChild.getBankCode() == null) {
                resultDtoChild.setBankCode(requestDto.getBankCode());
            }
            if (resultDtoChild.getBranchCode() == null) {
                resultDtoChild.setBranchCode(requestDto.getBranchCode());
            }
            if (resultDtoChild.getDepositType() == null) {
                resultDtoChild.setDepositType(requestDto.getDepositType());
            }
            if (resultDtoChild.getSessionInfo() == null) {
                resultDtoChild.setSessionInfo(UUID.randomUUID().toString());
            }
            if (resultDtoChild.getLimitType() == null) {
                resultDtoChild.setLimitType(requestDto.getLimitType());
            }

        } else if ("account_bankpay_modify".equals(apiKey)) {
            // Bank pay modify keeps the request's accountMethod, as the other modify branches do,
            // because the entry already exists.
            CSPAccountBankPayDto requestDto = (CSPAccountBankPayDto) dto;
            CSPAccountRegisterResultDto resultDtoChild = (CSPAccountRegisterResultDto) resultDto;
            if (resultDtoChild.getAccountLabel() == null) {
                resultDtoChild.setAccountLabel(requestDto.getAccountLabel());
            }
            if (resultDtoChild.getAccountMethod() == null && resultDtoChild.getResult() == true) {
                resultDtoChild.setAccountMethod(requestDto.getAccountMethod());
            }
            if (resultDtoChild.getAccountNum() == null) {
                resultDtoChild.setAccountNum(requestDto.getAccountNum());
            }
            if (resultDtoChild.getAccountType() == null) {
                resultDtoChild.setAccountType(requestDto.getAccountType());
            }
            if (resultDtoChild.getBankCode() == null) {
                resultDtoChild.setBankCode(requestDto.getBankCode());
            }
            if (resultDtoChild.getBranchCode() == null) {
                resultDtoChild.setBranchCode(requestDto.getBranchCode());
            }
            if (resultDtoChild.getDepositType() == null) {
                resultDtoChild.setDepositType(requestDto.getDepositType());
            }
            if (resultDtoChild.getSessionInfo() == null) {
                resultDtoChild.setSessionInfo(UUID.randomUUID().toString());
            }
            if (resultDtoChild.getLimitType() == null) {
                resultDtoChild.setLimitType(requestDto.getLimitType());
            }
        } else if ("account_bankpay_notice".equals(apiKey)) {
            // Same resolution as the instant notice: the request's number, otherwise the highest
            // number currently in the list file.
            CSPAccountBankPayNoticeDto requestDto = (CSPAccountBankPayNoticeDto) dto;
            CSPAccountRegisterResultDto resultDtoChild = (CSPAccountRegisterResultDto) resultDto;

            String accountMethod = requestDto.getAccountMethod();
            if (accountMethod == null) {
                accountMethod = accountMethodRecently();
            }
            if (resultDtoChild.getAccountMethod() == null) {
                resultDtoChild.setAccountMethod(accountMethod);
            }

            if (resultDtoChild.getAccountLabel() == null) {
                resultDtoChild.setAccountLabel(requestDto.getAccountLabel());
            }

            if (resultDtoChild.getBankProcessingDate() == null) {
                resultDtoChild.setBankProcessingDate(bankProcessingDate());
            }

            if (resultDtoChild.getBankProcessingTime() == null) {
                resultDtoChild.setBankProcessingTime(bankProcessingTime());
            }

            copyJsonDataToCSPAccountRegisterResultDto(accountMethod, resultDtoChild);
        } else if ("account_delete".equals(apiKey)) {
            // Delete and invalidate only echo the accountMethod. The list file itself was already
            // changed by updateAccountQueryListResponse before this method runs.
            CSPAccountDto requestDto = (CSPAccountDto) dto;
            CSPAccountResultDto resultDtoChild = (CSPAccountResultDto) resultDto;
            if (resultDtoChild.getAccountMethod() == null) {
                resultDtoChild.setAccountMethod(requestDto.getAccountMethod());
            }

        } else if ("account_query_detail".equals(apiKey)) {
            // Only patches the nested method info when the response supplied one; a detail
            // response without accountMethodInfo is left as is.
            CSPAccountDto requestDto = (CSPAccountDto) dto;
            CSPAccountQueryDetailResultDto resultDtoChild = (CSPAccountQueryDetailResultDto) resultDto;
            if (resultDtoChild.getAccountMethodInfo() != null) {
                if(resultDtoChild.getAccountMethodInfo().getAccountMethod() == null) {
                    resultDtoChild.getAccountMethodInfo().setAccountMethod(requestDto.getAccountMethod());
                }
                if(resultDtoChild.getAccountMethodInfo().getAccountType() == null) {
                    resultDtoChild.getAccountMethodInfo().setAccountType(requestDto.getAccountType());
                }
            }

        } else if ("account_invalidate".equals(apiKey)) {
            CSPAccountDto requestDto = (CSPAccountDto) dto;
            CSPAccountResultDto resultDtoChild = (CSPAccountResultDto) resultDto;
            if (resultDtoChild.getAccountMethod() == null) {
                resultDtoChild.setAccountMethod(requestDto.getAccountMethod());
            }

        } else if ("account_ota_token_request".equals(apiKey)) {
            // The result is cast to the token result type but used through its CSPAccountResultDto
            // view, where getAccountMethod and setAccountMethod live.
            CSPAccountOTATokenRequestDto requestDto = (CSPAccountOTATokenRequestDto) dto;
            CSPAccountResultDto resultDtoChild = (CSPAccountOTATokenRequestResultDto) resultDto;
            if (resultDtoChild.getAccountMethod() == null) {
                resultDtoChild.setAccountMethod(requestDto.getAccountMethod());
            }

        } else if ("account_instant_balance_query".equals(apiKey)) {
            // Echoes the queried accountMethod and terminal so the balance result identifies what
            // was queried even when the canned JSON is generic.
            CSPAccountInstantBalanceQueryDto requestDto = (CSPAccountInstantBalanceQueryDto) dto;
            CSPAccountInstantBalanceQueryResultDto resultDtoChild = (CSPAccountInstantBalanceQueryResultDto) resultDto;
            if (resultDtoChild.getAccountMethod() == null) {
                resultDtoChild.setAccountMethod(requestDto.getAccountMethod());
            }
            if (resultDtoChild.getTerminalId() == null) {
                resultDtoChild.setTerminalId(requestDto.getTerminalId());
            }

        } else if ("account_limit_amount_query".equals(apiKey)) {
            CSPAccountLimitAmountQueryDto requestDto = (CSPAccountLimitAmountQueryDto) dto;
            CSPAccountLimitAmountQueryResultDto resultDtoChild = (CSPAccountLimitAmountQueryResultDto) resultDto;
            if (resultDtoChild.getBankCode() == null) {
                resultDtoChild.setBankCode(requestDto.getBankCode());
            }

        } else if ("charge".equals(apiKey)) {
            // Charge echoes every identifying and installment field of the request that the JSON
            // left null, so one default charge JSON serves any request and still looks specific to
            // it.
            CSPChargeDto requestDto = (CSPChargeDto) dto;
            CSPChargeResultDto resultDtoChild = (CSPChargeResultDto) resultDto;
            if (resultDtoChild.getMerchantId() == null) {
                resultDtoChild.setMerchantId(requestDto.getMerchantId());
            }
            if (resultDtoChild.getTerminalId() == null) {
                resultDtoChild.setTerminalId(requestDto.getTerminalId());
            }
            if (resultDtoChild.getTerminalTransactionId() == null) {
                resultDtoChild.setTerminalTransactionId(requestDto.getTerminalTransactionId());
            }
            if (resultDtoChild.getMerchantTransactionId() == null) {
                resultDtoChild.setMerchantTransactionId(requestDto.getMerchantTransactionId());
            }
            if (resultDtoChild.getSettlementUnitId() == null) {
                resultDtoChild.setSettlementUnitId(requestDto.getSettlementUnitId());
            }
            if (resultDtoChild.getAppId() == null) {
                resultDtoChild.setAppId(requestDto.getAppId());
            }
            if (resultDtoChild.getAccountMethod() == null) {
                resultDtoChild.setAccountMethod(requestDto.getAccountMethod());
            }
            if (resultDtoChild.getAmount() == null) {
                resultDtoChild.setAmount(requestDto.getAmount());
            }
            if (resultDtoChild.getAccountType() == null) {
                resultDtoChild.setAccountType(requestDto.getAccountType());
            }
            if (resultDtoChild.getPaymentType() == null) {
                resultDtoChild.setPaymentType(requestDto.getPaymentType());
            }
            if (resultDtoChild.getStartPaymentMonthFrom() == null) {
                resultDtoChild.setStartPaymentMonthFrom(requestDto.getStartPaymentMonthFrom());
            }
            if (resultDtoChild.getRevolvingCount() == null) {
                resultDtoChild.setRevolvingCount(requestDto.getRevolvingCount());
            }
            if (resultDtoChild.getInitialAmount() == null) {
                resultDtoChild.setInitialAmount(requestDto.getInitialAmount());
            }
            if (resultDtoChild.getBonusMonth() == null) {
                resultDtoChild.setBonusMonth(requestDto.getBonusMonth());
            }
            if (resultDtoChild.getAmountPerBonus() == null) {
                resultDtoChild.setAmountPerBonus(requestDto.getAmountPerBonus());
            }
            if (resultDtoChild.getBonusFreq() == null) {
                resultDtoChild.setBonusFreq(requestDto.getBonusFreq());
            }

        } else if ("charge_refund".equals(apiKey)) {
            // Refund echoes the identifiers plus the sales transaction id being refunded.
            CSPChargeRefundDto requestDto = (CSPChargeRefundDto) dto;
            CSPChargeRefundResultDto resultDtoChild = (CSPChargeRefundResultDto) resultDto;
            if (resultDtoChild.getMerchantId() == null) {
                resultDtoChild.setMerchantId(requestDto.getMerchantId());
            }
            if (resultDtoChild.getTerminalId() == null) {
                resultDtoChild.setTerminalId(requestDto.getTerminalId());
            }
            if (resultDtoChild.getTerminalTransactionId() == null) {
                resultDtoChild.setTerminalTransactionId(requestDto.getTerminalTransactionId());
            }
            if (resultDtoChild.getMerchantTransactionId() == null) {
                resultDtoChild.setMerchantTransactionId(requestDto.getMerchantTransactionId());
            }
            if (resultDtoChild.getAccountMethod() == null) {
                resultDtoChild.setAccountMethod(requestDto.getAccountMethod());
            }
            if (resultDtoChild.getAmount() == null) {
                resultDtoChild.setAmount(requestDto.getAmount());
            }
            if (resultDtoChild.getAccountType() == null) {
                resultDtoChild.setAccountType(requestDto.getAccountType());
            }
            if (resultDtoChild.getSalesMerchantTransactionId() == null) {
                resultDtoChild.setSalesMerchantTransactionId(requestDto.getSalesMerchantTransactionId());
            }

        } else if ("charge_query_detail".equals(apiKey)) {
            // Charge detail and list queries echo their search criteria back into the result.
            CSPChargeQueryDetailDto requestDto = (CSPChargeQueryDetailDto) dto;
            CSPChargeQueryDetailResultDto resultDtoChild = (CSPChargeQueryDetailResultDto) resultDto;
            if (resultDtoChild.getMerchantId() == null) {
                resultDtoChild.setMerchantId(requestDto.getMerchantId());
            }
            if (resultDtoChild.getSearchMerchantTransactionId() == null) {
                resultDtoChild.setSearchMerchantTransactionId(requestDto.getSearchMerchantTransactionId());
            }

        } else if ("charge_query_list".equals(apiKey)) {
            CSPChargeQueryListDto requestDto = (CSPChargeQueryListDto) dto;
            CSPChargeQueryListResultDto resultDtoChild = (CSPChargeQueryListResultDto) resultDto;
            if (resultDtoChild.getMerchantId() == null) {
                resultDtoChild.setMerchantId(requestDto.getMerchantId());
            }
            if (resultDtoChild.getSearchTerminalId() == null) {
                resultDtoChild.setSearchTerminalId(requestDto.getSearchTerminalId());
            }
            if (resultDtoChild.getSearchDateFrom() == null) {
                resultDtoChild.setSearchDateFrom(requestDto.getSearchDateFrom());
            }
            if (resultDtoChild.getSearchDateTo() == null) {
                resultDtoChild.setSearchDateTo(requestDto.getSearchDateTo());
            }

        } else if ("charge_amount_query".equals(apiKey)) {
            CSPChargeAmountQueryDto requestDto = (CSPChargeAmountQueryDto) dto;
            CSPChargeAmountQueryResultDto resultDtoChild = (CSPChargeAmountQueryResultDto) resultDto;
            if (resultDtoChild.getAccountMethod() == null) {
                resultDtoChild.setAccountMethod(requestDto.getAccountMethod());
            }
            if (resultDtoChild.getAccountType() == null) {
                resultDtoChild.setAccountType(requestDto.getAccountType());
            }

        } else if ("account_atone_authkey_request".equals(apiKey)) {
            // The service type lives on the nested result object, not on the top-level linkage
            // result.
            CSPAccountAtoneAuthKeyRequestDto requestDto = (CSPAccountAtoneAuthKeyRequestDto) dto;
            CSPAccountAtoneLinkageResultDto resultDtoChild = (CSPAccountAtoneLinkageResultDto) resultDto;
            if(resultDtoChild.getResultDto().getServiceType() == null) {
                resultDtoChild.getResultDto().setServiceType(requestDto.getServiceType());
            }

        } else if ("account_paypay_register".equals(apiKey)) {
            // accountMethod is forced to null first, so the number always comes from
            // accountMethodRecently. That method reads the list after addAccountPayPayMethodInfo
            // has appended the new entry, so on success it finds that entry's number. Example:
            // entries "01" and "02" plus the new "03" give "03", and the copy below fills
            // accountMethod and any other null fields from that entry.
            CSPAccountPayPayRegisterResultDto resultDtoChild = (CSPAccountPayPayRegisterResultDto) resultDto;
            resultDtoChild.setAccountMethod(null);

            String accountMethod = resultDtoChild.getAccountMethod();
            if(accountMethod == null) {
                accountMethod = accountMethodRecently();
            }

            copyJsonDataToCSPAccountRegisterResultDto(accountMethod, resultDtoChild);

        }

        // Common step for every key: fills a processing date and a random transaction id when the
        // response left them null.
        if (resultDto.getProcessingDate() == null) {
            resultDto.setProcessingDate(processingDate());
        }
        if (resultDto.getTransactionId() == null) {
            resultDto.setTransactionId(UUID.randomUUID().toString());
        }

    }

    /**
     * Fills null fields of the register result from the list entry whose accountMethod equals the
     * given number. If the file is absent or empty nothing changes. If several entries share the
     * number, the first fills the fields and later ones can only fill fields still null. Every
     * entry must have a string accountMethod, because getString throws JSONException when the key
     * is missing.
     */
    private void copyJsonDataToCSPAccountRegisterResultDto(String accountMethod, CSPAccountRegisterResultDto resultDto)
            throws Exception{
        if (accountQueryListResponseFile.isFile()) {
            JSONObject accountQueryListResponseJsonObject = new JSONObject(readResponseJsonText(accountQueryListResponseFile));
            JSONArray accountMethodInfo = accountQueryListResponseJsonObject.getJSONArray("accountMethodInfo");

            if (accountMethodInfo.length() == 0) {

            } else {
                for (int idx = 0, len = accountMethodInfo.length(); idx < len; idx++) {
                    JSONObject accountMethodInfoPiece = accountMethodInfo.getJSONObject(idx);

                    if (accountMethodInfoPiece.getString("accountMethod").equals(accountMethod)) {
                        // isNull is true both for a missing key and for JSON null, so those cases
                        // are skipped and never turn into strings in the DTO.
                        if (resultDto.getAccountMethod() == null && !accountMethodInfoPiece.isNull("accountMethod")) {
                            resultDto.setAccountMethod(accountMethodInfoPiece.getString("accountMethod"));
                        }
                        if (resultDto.getAccountType() == null && !accountMethodInfoPiece.isNull("accountType")) {
                            resultDto.setAccountType(accountMethodInfoPiece.getString("accountType"));
                        }
                        if (resultDto.getAccountNum() == null && !accountMethodInfoPiece.isNull("accountNum")) {
                            resultDto.setAccountNum(accountMethodInfoPiece.getString("accountNum"));
                        }
                        if (resultDto.getBankCode() == null && !accountMethodInfoPiece.isNull("bankCode")) {
                            resultDto.setBankCode(accountMethodInfoPiece.getString("bankCode"));
                        }
                        if (resultDto.getBranchCode() == null && !accountMethodInfoPiece.isNull("branchCode")) {
                            resultDto.setBranchCode(accountMethodInfoPiece.getString("branchCode"));
                        }
                        if (resultDto.getDepositType() == null && !accountMethodInfoPiece.isNull("depositType")) {
                            resultDto.setDepositType(accountMethodInfoPiece.getString("depositType"));
                        }
                        if (resultDto.getAccountLabel() == null && !accountMethodInfoPiece.isNull("accountLabel")) {
                            resultDto.setAccountLabel(accountMethodInfoPiece.getString("accountLabel"));
                        }
                        if (resultDto.getLimitType() == null && !accountMethodInfoPiece.isNull("limitType")) {
                            resultDto.setLimitType(accountMethodInfoPiece.getString("limitType"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Only status 200 sets the result to true. Any other status, such as the 400 from a failed
     * detail lookup, leaves the result as it already was.
     */
    private void setResultDtoFromStatusCode(CSPResultDtoBase resultDto) {
        if (resultDto.getStatusCode() != null) {
            if (resultDto.getStatusCode() == 200) {
                resultDto.setResult(true);
            }
        }
    }

    /**
     * Same defaults as the tail of setResultDtoFromInputParameter, kept separate so transfer can
     * apply them without running the per-key logic.
     */
    private void setResultDtoFromSdk(CSPResultDtoBase resultDto) {
        if (resultDto.getProcessingDate() == null) {
            resultDto.setProcessingDate(CSPDateFormatter.getNowDate());
        }
        if (resultDto.getTransactionId() == null) {
            resultDto.setTransactionId(UUID.randomUUID().toString());
        }
    }

    /**
     * Loads the string resource named "csp_" + apiKey + "_json"; for example "charge" reads
     * csp_charge_json. A missing resource throws, and exchange reports that as an internal error.
     */
    private void executeDefaultJson(String apiKey, CSPResultDtoBase resultDto) throws Exception {
        JSONObject jsonObject = new JSONObject(readDefaultJsonText(apiKey));

        super.convertToResponse(jsonObject, resultDto);
    }

    /**
     * Source priority: the fixed constants for four keys, then a per-key file, then the list file
     * for detail queries, then the resource default. After mapping, the steps must stay in this
     * order: status to result, list update (which also sets the counter), back-fill from the
     * request (which reads the counter), then generic defaults.
     */
    private void createResultDto(String apiKey, CSPDto dto, CSPResultDtoBase resultDto, TestSdkContext sdkContext) throws Exception {
        // レスポンスJSONからレスポンスDtoに変換します。
        if ("threeds_request".equals(apiKey)) {
            // 3DS確認
            JSONObject jsonObject = new JSONObject(CSP_THREED_SECURE_JSON);
            // The fixed JSON has status 200, so this key always succeeds unless convertToResponse
            // throws.
            super.convertToResponse(jsonObject, resultDto);

        } else if ("account_paypay_register".equals(apiKey)) {
            // 口座情報登録(ペイペイ)
            JSONObject jsonObject = new JSONObject(CSP_PAY_PAY_ACCOUNT_REGISTER);
            // After mapping the fixed JSON, the request's type, label, limit type and the five
            // optional data fields are copied without null checks, so they replace anything the
            // JSON set.
            super.convertToResponse(jsonObject, resultDto);

            CSPAccountPayPayRegisterResultDto resultDtoChild = (CSPAccountPayPayRegisterResultDto) resultDto;
            CSPAccountDto requestDto = (CSPAccountPayPayRegisterDto) dto;
            resultDtoChild.setAccountType(requestDto.getAccountType());
            resultDtoChild.setAccountLabel(requestDto.getAccountLabel());
            resultDtoChild.setLimitType(requestDto.getLimitType());
            resultDtoChild.setOptionalData1(requestDto.getOptionalData1());
            resultDtoChild.setOptionalData2(requestDto.getOptionalData2());
            resultDtoChild.setOptionalData3(requestDto.getOptionalData3());
            resultDtoChild.setOptionalData4(requestDto.getOptionalData4());
            resultDtoChild.setOptionalData5(requestDto.getOptionalData5());

        } else if ("account_paypay_linkage_request".equals(apiKey)) {
            // ペイペイ口座情報連携
            JSONObject jsonObject = new JSONObject(CSP_PAY_PAY_LINKAGE_JSON);
            // The linkage answer always comes from the fixed JSON; no per-key file or resource is
            // consulted for this key.
            super.convertToResponse(jsonObject, resultDto);

        } else if ("charge_threeds_request".equals(apiKey)) {
            // 3DS認証
            JSONObject jsonObject = new JSONObject(CSP_CHARGE_THREEDS_REQUEST_JSON);
            super.convertToResponse(jsonObject, resultDto);

            // Only the merchant id is echoed here; the remaining SDK-side fields are added by
            // transfer through setResultDtoFromSdk.
            CSPChargeThreeDSecureReceiptResultDto resultDtoChild = (CSPChargeThreeDSecureReceiptResultDto) resultDto;
            CSPChargeThreeDSecureAuthDto requestDto = (CSPChargeThreeDSecureAuthDto) dto;
            resultDtoChild.setMerchantId(requestDto.getMerchantId());
        } else {
            // 最初にresultJSONの確認を行います。
            File resultJsonFile = new File(responseJsonPath + "/" + apiKey + ".json");

            // A file named after the key overrides the resource default. Example: placing
            // charge.json in the sppaySDK directory makes every "charge" call return that file.
            if (resultJsonFile.isFile()) {
                executeExistResultJson(resultDto, resultJsonFile);

            } else if ("account_query_detail".equals(apiKey) && accountQueryListResponseFile.isFile()) {
                executeAccountQueryDetailApi(dto, resultDto);

            } else {
                executeDefaultJson(apiKey, resultDto);

            }
        }

        // The result must be derived from the status code before the check below, because the list
        // update depends on it.
        setResultDtoFromStatusCode(resultDto);
        // Failed calls leave account_query_list.json unchanged, so a failed registration does not
        // create an entry.
        if (resultDto.getResult()) {
            // account_query_listレスポンスJSONファイルを更新します。
            updateAccountQueryListResponse(apiKey, dto, sdkContext);
        }

        // Must follow the list update so sdkContext.count already holds the new number.
        setResultDtoFromInputParameter(apiKey, dto, resultDto, sdkContext);

        setResultDtoFromSdk(resultDto);
    }

    /**
     * Maps a per-key response file into the result exactly as it stands, with no status or field
     * changes beyond what the file contains.
     */
    private void executeExistResultJson(CSPResultDtoBase resultDto, File resultJsonFile) throws Exception {
        JSONObject resultJsonObject = new JSONObject(readResponseJsonText(resultJsonFile));
        super.convertToResponse(resultJsonObject, resultDto);
    }

    /**
     * Parses the whole list file into a list result, copies its merchant ids, then searches for
     * the first entry whose accountMethod and accountType both equal the request's. Example: a
     * request for "02" with a given type succeeds only if an entry has "02" and that same type;
     * "02" with another type does not match.
     */
    private void executeAccountQueryDetailApi(CSPDto dto, CSPResultDtoBase resultDto) throws Exception {
        CSPAccountDto requestDto = (CSPAccountDto) dto;
        CSPAccountQueryDetailResultDto responseDto = (CSPAccountQueryDetailResultDto) resultDto;

        JSONObject accountQueryListResponse = new JSONObject(readResponseJsonText(accountQueryListResponseFile));
        CSPAccountQueryListResultDto responseListDto = new CSPAccountQueryListResultDto();
        super.convertToResponse(accountQueryListResponse, responseListDto);

        responseDto.setMerchantId(responseListDto.getMerchantId());
        responseDto.setMerchantUserId(responseListDto.getMerchantUserId());

        for (Object accountMethodInfoObj : responseListDto.getAccountMethodInfo()) {
            CSPAccountMethodInfo accountMethodInfo = (CSPAccountMethodInfo) accountMethodInfoObj;

            // equals is called on the entry's values, so an entry whose accountMethod or
            // accountType is null cannot be compared here; request values that are null simply
            // never match.
            if (accountMethodInfo.getAccountMethod().equals(requestDto.getAccountMethod()) && accountMethodInfo.getAccountType().equals(requestDto.getAccountType())) {
                responseDto.setAccountMethodInfo(accountMethodInfo);
                // Setting 200 here lets setResultDtoFromStatusCode mark the result true
                // afterwards.
                responseDto.setStatusCode(200);

                // 正常にアカウントを見つけた場合には処理を抜ける
                return;
            }
        }

        // アカウント情報が見つからなかった場合のエラー
        resultDto.setStatusCode(400);
        // Reached only when no entry matched. Together with the 400 status set just above, it
        // gives an error message saying the queried information does not exist, a development code
        // and an empty moreInfo, and the result is not set to true.
        resultDto.setErrorMessage("照会対象の情報が存在しません");
        resultDto.setDevelopmentMessage("E500004");
        resultDto.setMoreInfo("");
    }

    /**
     * Creates the sppaySDK directory, with parents, before any file is written. The boolean from
     * mkdirs is not checked, so a failure shows up later as a write error.
     */
    private void createDirectory() {
        if (!responseJsonDirectory.isDirectory()) {
            responseJsonDirectory.mkdirs();
        }
    }

    /**
     * Processing date in the format CSPDateFormatter.getNowDate produces.
     */
    private String processingDate() {
        return CSPDateFormatter.getNowDate();
    }

    /**
     * Marks matching entries invalid instead of removing them, so they remain visible in later
     * list queries. Matching needs both accountType and accountMethod. The file is rewritten only
     * when the array is non-empty, and nothing happens without a file.
     */
    private void invalidateAccountMethodInfo(CSPDto dto) throws Exception {
        if (accountQueryListResponseFile.isFile()) {
            JSONObject accountQueryListResponseJsonObject = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            JSONArray accountMethodInfo = accountQueryListResponseJsonObject.getJSONArray("accountMethodInfo");

            if (accountMethodInfo.length() == 0) {
                // 処理なし

            } else {
                CSPAccountDto requestDto = (CSPAccountDto) dto;

                for (int idx = 0, len = accountMethodInfo.length(); idx < len; idx++) {
                    JSONObject accountMethodInfoPiece = accountMethodInfo.getJSONObject(idx);

                    // 対象の accountMethod を検索
                    if (accountMethodInfoPiece.getString("accountType").equals(requestDto.getAccountType()) &&
                            accountMethodInfoPiece.getString("accountMethod").equals(requestDto.getAccountMethod())) {
                        // The piece is the object held inside the array, so changing it changes
                        // the root object that is written back below.
                        accountMethodInfoPiece.put("isValid", false);
                    }
                }

                // 更新した accountQueryListResponseJsonObject を JSONファイルに出力する
                writeResponseJsonFile(accountQueryListResponseFile, accountQueryListResponseJsonObject);
            }

        }
    }

    /**
     * Appends a credit entry to the list. With no file yet, the list starts from the default
     * resource without being scanned, so the counter goes from 0 to 1 and the first number is
     * "01". With a file, every accountMethod must parse as an integer, otherwise
     * NumberFormatException ends the call as an internal error.
     */
    private void addAccountCreditMethodInfo(CSPDto dto, TestSdkContext sdkContext) throws Exception {
        JSONObject accountQueryListResponseJsonObject;
        if (!accountQueryListResponseFile.isFile()) {
            accountQueryListResponseJsonObject = new JSONObject(readDefaultJsonText("account_query_list"));
        } else {
            accountQueryListResponseJsonObject = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            JSONArray accountMethodInfo = accountQueryListResponseJsonObject.getJSONArray("accountMethodInfo");

            if (accountMethodInfo.length() == 0) {
            } else {
                for (int idx = 0, len = accountMethodInfo.length(); idx < len; idx++) {
                    JSONObject accountMethodInfoPiece = accountMethodInfo.getJSONObject(idx);

                    // 1. 登録時、プラスする前に既存で存在する accountMethod の最大値を取得する
                    int newAccountMethod = Integer.parseInt(accountMethodInfoPiece.getString("accountMethod"));
                    // Running maximum of the existing numbers; order does not matter. Example:
                    // "04", "02" and "09" leave 9.
                    if (newAccountMethod > sdkContext.count) {
                        sdkContext.count = newAccountMethod;
                    }
                }
            }

        }

        // Next number is the maximum plus one, wrapped by % 100 so it always fits the two-digit
        // format. Example: 9 becomes 10, and 99 becomes 100 and then 0.
        sdkContext.count += 1;
        sdkContext.count = sdkContext.count % 100;

        // 2. 登録新規ダミー対象口座情報にセット
        CSPAccountMethodInfo accountMethodInfo = new CSPAccountMethodInfo();
        // %02d pads to two digits, so 8 becomes "08" and 10 stays "10".
        accountMethodInfo.setAccountMethod(String.format(Locale.JAPAN, "%02d", sdkContext.count));
        accountMethodInfo.setAccountType(((CSPAccountCreditDto) dto).getAccountType());
        accountMethodInfo.setAccountNum(((CSPAccountCreditDto) dto).getAccountNum());
        accountMethodInfo.setIsValid(true);
        accountMethodInfo.setAccountLabel(((CSPAccountCreditDto) dto).getAccountLabel());
        accountMethodInfo.setExpiryDate(((CSPAccountCreditDto) dto).getExpiryDate());
        accountMethodInfo.setLimitType(((CSPAccountCreditDto) dto).getLimitType());
        // convertToJson writes only the listed property names. The new entry is then added to the
        // accountMethodInfo array with accumulate and the whole object is written back to the
        // file.
        String outputJson = super.convertToJson(accountMethodInfo, Arrays.asList(
                new String[]{"accountMethod", "accountType", "accountNum", "bankCode", "branchCode", "depositType"
                        , "isValid", "accountLabel", "expiryDate", "limitType"}));

        // 3. jsonObject に配列の要素として追加
        accountQueryListResponseJsonObject.accumulate("accountMethodInfo", new JSONObject(outputJson));

        // 4. JSONファイルに出力
        writeResponseJsonFile(accountQueryListResponseFile, accountQueryListResponseJsonObject);
    }

    /**
     * Instant counterpart of the credit add: same numbering, but stores bank, branch and deposit
     * type and no limit type or expiry value.
     */
    private void addAccountInstantMethodInfo(CSPDto dto, TestSdkContext sdkContext) throws Exception {
        JSONObject accountQueryListResponseJsonObject;
        if (!accountQueryListResponseFile.isFile()) {
            accountQueryListResponseJsonObject = new JSONObject(readDefaultJsonText("account_query_list"));

        } else {
            accountQueryListResponseJsonObject = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            JSONArray accountMethodInfo = accountQueryListResponseJsonObject.getJSONArray("accountMethodInfo");

            if (accountMethodInfo.length() == 0) {
            } else {
                for (int idx = 0, len = accountMethodInfo.length(); idx < len; idx++) {
                    JSONObject accountMethodInfoPiece = accountMethodInfo.getJSONObject(idx);

                    // 1. 登録時、プラスする前に既存で存在する accountMethod の最大値を取得する
                    int newAccountMethod = Integer.parseInt(accountMethodInfoPiece.getString("accountMethod"));
                    if (newAccountMethod > sdkContext.count) {
                        sdkContext.count = newAccountMethod;
                    }
                }
            }

        }

        sdkContext.count += 1;
        sdkContext.count = sdkContext.count % 100;

        // 2. 登録新規ダミー対象口座情報にセット
        CSPAccountMethodInfo accountMethodInfo = new CSPAccountMethodInfo();
        accountMethodInfo.setAccountMethod(String.format(Locale.JAPAN, "%02d", sdkContext.count));
        accountMethodInfo.setAccountType(((CSPAccountInstantDto) dto).getAccountType());
        accountMethodInfo.setAccountNum(((CSPAccountInstantDto) dto).getAccountNum());
        accountMethodInfo.setIsValid(true);
        accountMethodInfo.setAccountLabel(((CSPAccountInstantDto) dto).getAccountLabel());
        accountMethodInfo.setBankCode(((CSPAccountInstantDto) dto).getBankCode());
        accountMethodInfo.setBranchCode(((CSPAccountInstantDto) dto).getBranchCode());
        accountMethodInfo.setDepositType(((CSPAccountInstantDto) dto).getDepositType());
        String outputJson = super.convertToJson(accountMethodInfo, Arrays.asList(
                new String[]{"accountMethod", "accountType", "accountNum", "bankCode", "branchCode", "depositType"
                        , "isValid", "accountLabel", "expiryDate"}));

        // 3. jsonObject に配列の要素として追加
        accountQueryListResponseJsonObject.accumulate("accountMethodInfo", new JSONObject(outputJson));

        // 4. JSONファイルに出力
        writeResponseJsonFile(accountQueryListResponseFile, accountQueryListResponseJsonObject);
    }

    /**
     * Numbering as in the credit add; the entry stores the authKey and has no account number or
     * bank fields, as the property list shows.
     */
    private void addAccountPayPayMethodInfo(CSPDto dto, TestSdkContext sdkContext) throws Exception {
        JSONObject accountQueryListResponseJsonObject;
        if (!accountQueryListResponseFile.isFile()) {
            accountQueryListResponseJsonObject = new JSONObject(readDefaultJsonText("account_query_list"));
        } else {
            accountQueryListResponseJsonObject = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            JSONArray accountMethodInfo = accountQueryListResponseJsonObject.getJSONArray("accountMethodInfo");

            if (accountMethodInfo.length() == 0) {
            } else {
                for (int idx = 0, len = accountMethodInfo.length(); idx < len; idx++) {
                    JSONObject accountMethodInfoPiece = accountMethodInfo.getJSONObject(idx);

                    // 1. 登録時、プラスする前に既存で存在する accountMethod の最大値を取得する
                    int newAccountMethod = Integer.parseInt(accountMethodInfoPiece.getString("accountMethod"));
                    if (newAccountMethod > sdkContext.count) {
                        sdkContext.count = newAccountMethod;
                    }
                }
            }

        }

        sdkContext.count += 1;
        sdkContext.count = sdkContext.count % 100;

        // 2. 登録新規ダミー対象口座情報にセット
        CSPAccountMethodInfo accountMethodInfo = new CSPAccountMethodInfo();
        accountMethodInfo.setAccountMethod(String.format(Locale.JAPAN, "%02d", sdkContext.count));
        accountMethodInfo.setAccountType(((CSPAccountPayPayRegisterDto) dto).getAccountType());
        accountMethodInfo.setAuthKey(((CSPAccountPayPayRegisterDto) dto).getAuthKey());
        accountMethodInfo.setAccountLabel(((CSPAccountPayPayRegisterDto) dto).getAccountLabel());
        accountMethodInfo.setLimitType(((CSPAccountPayPayRegisterDto) dto).getLimitType());
        accountMethodInfo.setIsValid(true);
        String outputJson = super.convertToJson(accountMethodInfo, Arrays.asList(
                new String[]{"accountMethod", "accountType", "authKey", "isValid", "accountLabel", "limitType"}));

        // 3. jsonObject に配列の要素として追加
        accountQueryListResponseJsonObject.accumulate("accountMethodInfo", new JSONObject(outputJson));

        // 4. JSONファイルに出力
        writeResponseJsonFile(accountQueryListResponseFile, accountQueryListResponseJsonObject);
    }

    /**
     * Overwrites number, label, expiry and limit type on every entry matching both type and
     * method, and sets isValid back to true, so a modify also re-enables an invalidated entry.
     * org.json's put with a null value removes the key, so a null field in the request drops that
     * key from the entry.
     */
    private void modifyAccountCreditMethodInfo(CSPDto dto) throws Exception {
        if (accountQueryListResponseFile.isFile()) {
            JSONObject accountQueryListResponseJsonObject = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            JSONArray accountMethodInfo = accountQueryListResponseJsonObject.getJSONArray("accountMethodInfo");

            if (accountMethodInfo.length() == 0) {
                // 処理なし

            } else{
                CSPAccountCreditDto requestDto = (CSPAccountCreditDto) dto;

                for (int idx = 0, len = accountMethodInfo.length(); idx < len; idx++) {
                    JSONObject accountMethodInfoPiece = accountMethodInfo.getJSONObject(idx);

                    if(accountMethodInfoPiece.getString("accountType").equals(requestDto.getAccountType()) &&
                            accountMethodInfoPiece.getString("accountMethod").equals(requestDto.getAccountMethod())) {
                        accountMethodInfoPiece.put("accountNum", requestDto.getAccountNum());
                        accountMethodInfoPiece.put("isValid", true);
                        accountMethodInfoPiece.put("accountLabel", requestDto.getAccountLabel());
                        accountMethodInfoPiece.put("expiryDate", requestDto.getExpiryDate());
                        accountMethodInfoPiece.put("limitType", requestDto.getLimitType());
                    }
                }
                writeResponseJsonFile(accountQueryListResponseFile, accountQueryListResponseJsonObject);
            }
        }
    }

    /**
     * Instant modify: same matching and re-validation, overwriting the bank, branch and deposit
     * fields.
     */
    private void modifyAccountInstantMethodInfo(CSPDto dto) throws Exception {
        if (accountQueryListResponseFile.isFile()) {
            JSONObject accountQueryListResponseJsonObject = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            JSONArray accountMethodInfo = accountQueryListResponseJsonObject.getJSONArray("accountMethodInfo");

            if (accountMethodInfo.length() == 0) {
                // 処理なし

            } else{
                CSPAccountInstantDto requestDto = (CSPAccountInstantDto) dto;

                for (int idx = 0, len = accountMethodInfo.length(); idx < len; idx++) {
                    JSONObject accountMethodInfoPiece = accountMethodInfo.getJSONObject(idx);

                    if(accountMethodInfoPiece.getString("accountType").equals(requestDto.getAccountType()) &&
                            accountMethodInfoPiece.getString("accountMethod").equals(requestDto.getAccountMethod())) {
                        accountMethodInfoPiece.put("accountNum", requestDto.getAccountNum());
                        accountMethodInfoPiece.put("isValid", true);
                        accountMethodInfoPiece.put("accountLabel", requestDto.getAccountLabel());
                        accountMethodInfoPiece.put("bankCode", requestDto.getBankCode());
                        accountMethodInfoPiece.put("branchCode", requestDto.getBranchCode());
                        accountMethodInfoPiece.put("depositType", requestDto.getDepositType());
                    }
                }
                writeResponseJsonFile(accountQueryListResponseFile, accountQueryListResponseJsonObject);
            }
        }
    }

    /**
     * Bank pay add: same numbering as the other add methods; the entry stores bank fields and
     * limit type.
     */
    private void addAccountBankPayMethodInfo(CSPDto dto, TestSdkContext sdkContext) throws Exception {
        JSONObject accountQueryListResponseJsonObject;
        if (!accountQueryListResponseFile.isFile()) {
            accountQueryListResponseJsonObject = new JSONObject(readDefaultJsonText("account_query_list"));
        } else {
            accountQueryListResponseJsonObject = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            JSONArray accountMethodInfo = accountQueryListResponseJsonObject.getJSONArray("accountMethodInfo");

            if (accountMethodInfo.length() == 0) {
            } else {
                for (int idx = 0, len = accountMethodInfo.length(); idx < len; idx++) {
                    JSONObject accountMethodInfoPiece = accountMethodInfo.getJSONObject(idx);

                    // 1. 登録時、プラスする前に既存で存在する accountMethod の最大値を取得する
                    int newAccountMethod = Integer.parseInt(accountMethodInfoPiece.getString("accountMethod"));
                    if (newAccountMethod > sdkContext.count) {
                        sdkContext.count = newAccountMethod;
                    }
                }
            }

        }

        sdkContext.count += 1;
        sdkContext.count = sdkContext.count % 100;

        // 2. 登録新規ダミー対象口座情報にセット
        CSPAccountMethodInfo accountMethodInfo = new CSPAccountMethodInfo();
        accountMethodInfo.setAccountMethod(String.format(Locale.JAPAN, "%02d", sdkContext.count));
        accountMethodInfo.setAccountType(((CSPAccountBankPayDto) dto).getAccountType());
        accountMethodInfo.setAccountNum(((CSPAccountBankPayDto) dto).getAccountNum());
        accountMethodInfo.setIsValid(true);
        accountMethodInfo.setAccountLabel(((CSPAccountBankPayDto) dto).getAccountLabel());
        accountMethodInfo.setBankCode(((CSPAccountBankPayDto) dto).getBankCode());
        accountMethodInfo.setBranchCode(((CSPAccountBankPayDto) dto).getBranchCode());
        accountMethodInfo.setDepositType(((CSPAccountBankPayDto) dto).getDepositType());
        accountMethodInfo.setLimitType(((CSPAccountBankPayDto) dto).getLimitType());
        String outputJson = super.convertToJson(accountMethodInfo, Arrays.asList(
                new String[]{"accountMethod", "accountType", "accountNum", "bankCode", "branchCode", "depositType"
                        , "isValid", "accountLabel", "expiryDate", "limitType"}));

        // 3. jsonObject に配列の要素として追加
        accountQueryListResponseJsonObject.accumulate("accountMethodInfo", new JSONObject(outputJson));

        // 4. JSONファイルに出力
        writeResponseJsonFile(accountQueryListResponseFile, accountQueryListResponseJsonObject);
    }

    /**
     * Bank pay modify: same matching rule; overwrites the bank fields and limit type and sets
     * isValid true.
     */
    private void modifyAccountBankPayMethodInfo(CSPDto dto) throws Exception {
        if (accountQueryListResponseFile.isFile()) {
            JSONObject accountQueryListResponseJsonObject = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            JSONArray accountMethodInfo = accountQueryListResponseJsonObject.getJSONArray("accountMethodInfo");

            if (accountMethodInfo.length() == 0) {
                // 処理なし

            } else{
                CSPAccountBankPayDto requestDto = (CSPAccountBankPayDto) dto;

                for (int idx = 0, len = accountMethodInfo.length(); idx < len; idx++) {
                    JSONObject accountMethodInfoPiece = accountMethodInfo.getJSONObject(idx);

                    if(accountMethodInfoPiece.getString("accountType").equals(requestDto.getAccountType()) &&
                            accountMethodInfoPiece.getString("accountMethod").equals(requestDto.getAccountMethod())) {
                        accountMethodInfoPiece.put("accountNum", requestDto.getAccountNum());
                        accountMethodInfoPiece.put("isValid", true);
                        accountMethodInfoPiece.put("accountLabel", requestDto.getAccountLabel());
                        accountMethodInfoPiece.put("bankCode", requestDto.getBankCode());
                        accountMethodInfoPiece.put("branchCode", requestDto.getBranchCode());
                        accountMethodInfoPiece.put("depositType", requestDto.getDepositType());
                        accountMethodInfoPiece.put("limitType", requestDto.getLimitType());
                    }
                }
                writeResponseJsonFile(accountQueryListResponseFile, accountQueryListResponseJsonObject);
            }
        }
    }

    /**
     * Removes every entry whose accountMethod matches, whatever its accountType, unlike modify and
     * invalidate, which also compare the type. The file is rewritten only when the array was
     * non-empty.
     */
    private void deleteAccountMethodInfo(CSPDto dto) throws Exception {
        if (accountQueryListResponseFile.isFile()) {
            JSONObject accountQueryListResponseJsonObject = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            JSONArray accountMethodInfo = accountQueryListResponseJsonObject.getJSONArray("accountMethodInfo");

            if (accountMethodInfo.length() == 0) {
                // 処理なし

            } else {
                CSPAccountDto requestDto = (CSPAccountDto) dto;

                // The length is read again on each pass because removal shortens the array.
                for (int idx = 0; idx < accountMethodInfo.length(); idx++) {
                    JSONObject accountMethodInfoPiece = accountMethodInfo.getJSONObject(idx);

                    // 対象の accountMethod を検索
                    if (accountMethodInfoPiece.getString("accountMethod").equals(requestDto.getAccountMethod())) {
                        // 紐づく accountQueryListResponse 内の情報を削除
                        accountMethodInfo.remove(idx);
                        // After removal the next element moves into this index, so the index steps
                        // back to examine it. Example: "01","02","02","03" deleting "02" removes
                        // index 1, returns to index 1, removes the second "02", and leaves
                        // "01","03".
                        idx--;
                    }
                }

                // 更新した accountQueryListResponseJsonObject を JSONファイルに出力する
                writeResponseJsonFile(accountQueryListResponseFile, accountQueryListResponseJsonObject);
            }
        }
    }

    /**
     * Maps each mutating key to its list change. Every other key leaves the file alone. The 3-D
     * Secure credit keys arrive here already translated, so they update the list like plain credit
     * register and modify calls.
     */
    private void updateAccountQueryListResponse(String apiKey, CSPDto dto, TestSdkContext sdkContext) throws Exception {
        if ("account_credit_register".equals(apiKey)) {
            // クレジットカード
            // ・新規の登録処理ですのでaccountQueryListResponse.jsonに新規追加
            addAccountCreditMethodInfo(dto, sdkContext);

        } else if ("account_credit_modify".equals(apiKey)) {
            // ・変更の処理ですのでaccountQueryListResponse.jsonの情報を上書き
            modifyAccountCreditMethodInfo(dto);

        } else if ("account_instant_register".equals(apiKey)) {
            // 即振
            // ・新規の登録処理ですのでaccountQueryListResponse.jsonに新規追加
            addAccountInstantMethodInfo(dto, sdkContext);

        } else if ("account_instant_modify".equals(apiKey)) {
            // ・変更の処理ですのでaccountQueryListResponse.jsonの情報を上書き
            modifyAccountInstantMethodInfo(dto);

        } else if ("account_bankpay_register".equals(apiKey)) {
            // B/P
            // ・新規の登録処理ですのでaccountQueryListResponse.jsonに新規追加
            addAccountBankPayMethodInfo(dto, sdkContext);

        } else if ("account_bankpay_modify".equals(apiKey)) {
            // ・変更の処理ですのでaccountQueryListResponse.jsonの情報を上書き
            modifyAccountBankPayMethodInfo(dto);

        } else if ("account_delete".equals(apiKey)) {
            // ・削除の処理ですのでaccountQueryListResponse.jsonの情報を削除
            deleteAccountMethodInfo(dto);

        } else if ("account_invalidate".equals(apiKey)) {
            // ・無効の処理ですのでaccountQueryListResponse.jsonの "isValid" を false にする
            invalidateAccountMethodInfo(dto);

        } else if ("account_paypay_register".equals(apiKey)) {
            // ペイペイ
            // ・新規の登録処理ですのでaccountQueryListResponse.jsonに新規追加
            addAccountPayPayMethodInfo(dto, sdkContext);

        }
    }

    /**
     * Copies an asset into the public Downloads directory under the same name, replacing any file
     * already there. Exceptions are printed and swallowed: the result is null when the asset
     * cannot be opened, and is the target File once its path is built even if writing then fails.
     */
    public File copyAssetToDownloads(String fileName, Context context){
        File file = null;
        try {
            try (InputStream istr =  context.getAssets().open(fileName)) {
                File downloadDir =
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS);
                file = new File(downloadDir, fileName);
                try (OutputStream outputStream = new FileOutputStream(file)) {
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, and only the len bytes actually read are
                    // written, so a last partial chunk of the 1024-byte buffer is copied exactly.
                    while((len = istr.read(buf)) != -1){
                        outputStream.write(buf,0,len);
                    }
                    istr.close();
                    outputStream.flush();
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Highest accountMethod in the list file as two digits. Without a file it returns "01"; with a
     * file whose array is empty it returns "00", because the maximum is reset to 0 before the
     * scan. Example: entries "02" and "11" give "11".
     */
    private String accountMethodRecently() throws Exception {
        int maxAccountMethod = 1;
        // exists rather than isFile, unlike the other readers of the list file; the file is then
        // parsed, so it must be readable JSON with an accountMethodInfo array.
        if (accountQueryListResponseFile.exists()) {
            JSONObject accountQueryListResponseJsonObject = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            JSONArray accountMethodInfo = accountQueryListResponseJsonObject.getJSONArray("accountMethodInfo");

            maxAccountMethod = 0;

            if (accountMethodInfo.length() == 0) {
                // 処理なし

            } else {
                for (int idx = 0, len = accountMethodInfo.length(); idx < len; idx++) {
                    JSONObject accountMethodInfoPiece = accountMethodInfo.getJSONObject(idx);

                    // Each accountMethod must be an integer string, otherwise
                    // NumberFormatException propagates to exchange.
                    int newAccountMethod = Integer.parseInt(accountMethodInfoPiece.getString("accountMethod"));
                    if (newAccountMethod > maxAccountMethod) {
                        maxAccountMethod = newAccountMethod;
                    }
                }
            }
        }

        return String.format(Locale.JAPAN, "%02d", maxAccountMethod);
    }

    /**
     * A new SimpleDateFormat is created on each call, so no formatter instance is shared between
     * threads; the JAPAN locale fixes the digits and the clock uses the default time zone.
     */
    private String bankProcessingDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.JAPAN);
        return dateFormat.format(new Date());
    }

    private String bankProcessingTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss", Locale.JAPAN);
        return dateFormat.format(new Date());
    }

    /**
     * Resolves the resource by name at runtime. getIdentifier returns 0 when no such string
     * exists, and getString then throws, which exchange reports as an internal error.
     */
    private String readDefaultJsonText(String txtName) {
        Context context = CSPContextManager.getInstance().getContext();

        return context.getString(
                context.getResources().getIdentifier(
                        "csp_" + txtName + "_json", "string", context.getPackageName()));
    }

    /**
     * Reads the file line by line and joins the lines with "\n", so carriage returns are dropped
     * and a trailing newline is added, which a JSON parser ignores. The reader uses the platform's
     * default charset, while writeResponseJsonFile writes UTF-8.
     */
    private String readResponseJsonText(File txtName) throws Exception {
        StringBuilder sb = new StringBuilder();

        try (FileInputStream fis = new FileInputStream(txtName);
             InputStreamReader isr = new InputStreamReader(fis);
             BufferedReader reader = new BufferedReader(isr)) {
            String line = reader.readLine();

            while (line != null) {
                sb.append(line).append("\n");
                line = reader.readLine();
            }

            return sb.toString();
        }
    }

    private void writeResponseJsonFile(File txtName, JSONObject responseJsonText) throws Exception {
        // Indents by two spaces so the file stays readable when a tester edits it by hand.
        String resultJsonText = responseJsonText.toString(2);

        // FileOutputStream truncates the existing file, so each write replaces the whole list;
        // try-with-resources flushes and closes the writer, and the text reaches the file at that
        // point.
        try (FileOutputStream fos = new FileOutputStream(new File(txtName.toString()));
             BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"))) {

            bw.write(resultJsonText);

        }
    }

    /*****************************************************************************************************
     * データの交換処理を行います。
     * @param apiKey    APIキー
     * @param dto       リクエストデータ
     * @param resultDto リザルトデータ
     * @return Boolean  true:成功　false:失敗
     */
    @Override
    public boolean exchange(String apiKey, CSPDto dto, CSPResultDtoBase resultDto) {

        // Sleeps first to mimic network latency, with the delay taken from CSPRepository. Then
        // each call gets its own counter context, ensures the response directory exists and builds
        // the result. Any exception, including casts and JSON or file errors, is turned into an
        // internal error on the result, so this method does not throw.
        try {
            // スリープ
            Thread.sleep(CSPRepository.getInstance().getSleepForMillis());

            TestSdkContext testSdkContext = new TestSdkContext();

            createDirectory();

            // The key is translated before use so the 3-D Secure credit variants reuse the credit
            // defaults, back-fill and list updates.
            createResultDto(translateApiKey(apiKey), dto, resultDto, testSdkContext);

        } catch (Exception e) {
            // The error text joins the exception class name and message, for example
            // "org.json.JSONException : ...", and is stored on the result instead of being
            // rethrown.
            CSPDtoUtilities.setErrorInternalError(resultDto, "Android",
                    CSPConnectorTestSdkImpl.class.getSimpleName(), e.getClass().getName() + " : " + e.getMessage());
        }

        // Returns whatever result the DTO holds after success or error handling, so callers read
        // success from the DTO and this return value alike.
        return resultDto.getResult();
    }

    /** *****************************************************************************************************
     * 3DS認証のAPIキーを元の値に戻します。
     * @param apiKey    APIキー
     * @return 修正後のAPIキー
     */
    private String translateApiKey(String apiKey) {
        // Only the two 3-D Secure credit keys are mapped; every other key is returned unchanged.
        String ret = apiKey;
        if ("account_credit_register_threed_secure".equals(apiKey)) {
            ret = "account_credit_register";
        }
        if ("account_credit_modify_threed_secure".equals(apiKey)) {
            ret = "account_credit_modify";
        }
        return ret;
    }

    /*****************************************************************************************************
     * データの送受信処理を行います。
     * charge_threeds_request の場合はSDK側で設定する項目を補完します。
     * @param apiKey    APIキー
     * @param dto       リクエストデータ
     * @param resultDto リザルトデータ
     * @return Boolean  親クラスの送受信処理の結果
     */
    @Override
    public boolean transfer(String apiKey, CSPDto dto, CSPResultDtoBase resultDto) {
        // Delegates to the base transfer and keeps its return value. For charge_threeds_request it
        // then adds a processing date and transaction id if they are still null, because the fixed
        // JSON for that key has neither.
        boolean ret = super.transfer(apiKey, dto, resultDto);

        if ("charge_threeds_request".equals(apiKey)) {
            // 3DS認証
            setResultDtoFromSdk(resultDto);

        }

        return ret;
    }

    /*****************************************************************************************************
     * テストSDK用のWebViewActivityを呼び出すIntentを作成します。
     * @param resultDto リザルトデータ
     * @return Intent Activityを呼び出すためのIntent
     */
    @Override
    protected Intent prepareChargeThreeDSecureIntent(CSPChargeThreeDSecureReceiptResultDto resultDto) {
        // Only the amount is passed to the test activity for the charge 3-D Secure screen.
        Intent intent =  new Intent(CSPContextManager.getInstance().getContext(), CSPChargeThreeDSecureWebViewActivityTestSdk.class);
        intent.putExtra("amount", resultDto.getAmount());
        return intent;
    }

    /*****************************************************************************************************
     * テストSDK用のWebViewActivityを呼び出すIntentを作成します。
     * @param resultDto リザルトデータ
     * @return Intent Activityを呼び出すためのIntent
     */
    @Override
    protected Intent prepareThreeDSecureIntent(CSPThreeDSecureResultDto resultDto) {
        // Reads the "PAN" entry from the hosting info. org.json's get throws JSONException when
        // the key is absent, which is caught here, so the Intent is returned without the
        // accountNum extra in that case.
        Intent intent =  new Intent(CSPContextManager.getInstance().getContext(), CSPThreeDSecureWebViewActivityTestSdk.class);
        try {
            intent.putExtra("accountNum", resultDto.getMpiHostingInfo().get("PAN").toString());
        } catch (JSONException e) {
            // なにもしない
        }
        return intent;
    }

    /*****************************************************************************************************
     * テストSDK用のWebViewActivityを呼び出すIntentを作成します。
     * @param dto       リクエストデータ
     * @param resultDto リザルトデータ
     * @return Intent Activityを呼び出すためのIntent
     */
    @Override
    protected Intent prepareAccountInstantIntent(CSPAccountDto dto, CSPAccountRegisterResultDto resultDto) {
        // Extras are added only for non-null request fields, so the test activity sees a missing
        // key rather than a null value.
        Intent intent =  new Intent(CSPContextManager.getInstance().getContext(), CSPAccountInstantWebViewActivityTestSdk.class);
        CSPAccountInstantDto instantDto = (CSPAccountInstantDto) dto;
        if (instantDto.getBranchCode() != null) {
            intent.putExtra("branchCode", instantDto.getBranchCode());
        }
        if (instantDto.getDepositType() != null) {
            intent.putExtra("depositType", instantDto.getDepositType());
        }
        if (instantDto.getAccountNum() != null) {
            intent.putExtra("accountNum", instantDto.getAccountNum());
        }
        if (instantDto.getAccountName() != null) {
            intent.putExtra("accountName", instantDto.getAccountName());
        }
        return intent;
    }

    /*****************************************************************************************************
     * テストSDK用のWebViewActivityを呼び出すIntentを作成します。
     * @param dto       リクエストデータ
     * @param resultDto リザルトデータ
     * @return Intent Activityを呼び出すためのIntent
     */
    @Override
    protected Intent prepareAccountBankPayIntent(CSPAccountDto dto, CSPAccountRegisterResultDto resultDto) {
        // Same extras as the instant Intent, read from the bank pay request.
        Intent intent =  new Intent(CSPContextManager.getInstance().getContext(), CSPAccountBankPayWebViewActivityTestSdk.class);
        CSPAccountBankPayDto instantDto = (CSPAccountBankPayDto) dto;
        if (instantDto.getBranchCode() != null) {
            intent.putExtra("branchCode", instantDto.getBranchCode());
        }
        if (instantDto.getDepositType() != null) {
            intent.putExtra("depositType", instantDto.getDepositType());
        }
        if (instantDto.getAccountNum() != null) {
            intent.putExtra("accountNum", instantDto.getAccountNum());
        }
        if (instantDto.getAccountName() != null) {
            intent.putExtra("accountName", instantDto.getAccountName());
        }
        return intent;
    }

    /*****************************************************************************************************
     * テストSDK用のWebViewActivityを呼び出すIntentを作成します。
     * @param dto       リクエストデータ
     * @param resultDto リザルトデータ
     * @return Intent Activityを呼び出すためのIntent
     */
    @Override
    protected Intent prepareAccountAtoneIntent(CSPAccountDto dto, CSPAccountAtoneLinkageResultDto resultDto) {
        resultDto.getCustomer();
        resultDto.getResultDto();
        // The request is cast to the auth-key request type; a request of another type throws
        // ClassCastException here.
        CSPAccountAtoneAuthKeyRequestDto requestDto = (CSPAccountAtoneAuthKeyRequestDto) dto;
        Intent intent =  new Intent(CSPContextManager.getInstance().getContext(), CSPAccountAtoneWebViewActivityTestSdk.class);
        // The merchant user id is sent under both "shopCustomerId" and "merchantUserId", so the
        // test page can read either name.
        if (resultDto.getMerchantUserId() != null) {
            intent.putExtra("shopCustomerId", resultDto.getMerchantUserId());
        }
        if (resultDto.getChecksum() != null) {
            intent.putExtra("checksum", resultDto.getChecksum());
        }
        if (resultDto.getScriptURL() != null) {
            intent.putExtra("scriptURL", resultDto.getScriptURL());
        }
        if (resultDto.getPubKey() != null) {
            intent.putExtra("pubKey", resultDto.getPubKey());
        }
        if (resultDto.getMerchantId() != null) {
            intent.putExtra("merchantId", resultDto.getMerchantId());
        }
        if (resultDto.getMerchantUserId() != null) {
            intent.putExtra("merchantUserId", resultDto.getMerchantUserId());
        }
        if (resultDto.getTerminalId() != null) {
            intent.putExtra("terminalId", resultDto.getTerminalId());
        }
        if (requestDto.getServiceType() != null) {
            intent.putExtra("serviceType", requestDto.getServiceType());
        }
        if (requestDto.getUserName() != null) {
            intent.putExtra("userName", requestDto.getUserName());
        }
        if (requestDto.getUserFamilyName() != null) {
            intent.putExtra("userFamilyName", requestDto.getUserFamilyName());
        }
        if (requestDto.getUserGivenName() != null) {
            intent.putExtra("userGivenName", requestDto.getUserGivenName());
        }
        if (requestDto.getKanaUserName() != null) {
            intent.putExtra("kanaUserName", requestDto.getKanaUserName());
        }
        if (requestDto.getKanaUserFamilyName() != null) {
            intent.putExtra("kanaUserFamilyName", requestDto.getKanaUserFamilyName());
        }
        if (requestDto.getKanaUserGivenName() != null) {
            intent.putExtra("kanaUserGivenName", requestDto.getKanaUserGivenName());
        }
        if (requestDto.getCelNum() != null) {
            intent.putExtra("celNum", requestDto.getCelNum());
        }
        if (requestDto.getBirthDate() != null) {
            intent.putExtra("birthDate", requestDto.getBirthDate());
        }
        if (requestDto.getGenderType() != null) {
            intent.putExtra("genderType", requestDto.getGenderType());
        }
        if (requestDto.getCompanyName() != null) {
            intent.putExtra("companyName", requestDto.getCompanyName());
        }
        if (requestDto.getDepartment() != null) {
            intent.putExtra("department", requestDto.getDepartment());
        }
        if (requestDto.getPostNum() != null) {
            intent.putExtra("postNum", requestDto.getPostNum());
        }
        if (requestDto.getAddress() != null) {
            intent.putExtra("address", requestDto.getAddress());
        }
        if (requestDto.getTelNum() != null) {
            intent.putExtra("telNum", requestDto.getTelNum());
        }
        if (requestDto.getMailAddress() != null) {
            intent.putExtra("mailAddress", requestDto.getMailAddress());
        }
        // These numeric fields are passed as strings by concatenating with "", so the receiver
        // reads them with getStringExtra.
        if (requestDto.getTotalPurchaseCount() != null) {
            intent.putExtra("totalPurchaseCount", "" + requestDto.getTotalPurchaseCount());
        }
        if (requestDto.getTotalPurchaseAmount() != null) {
            intent.putExtra("totalPurchaseAmount", "" + requestDto.getTotalPurchaseAmount());
        }
        if (requestDto.getMembershipPeriod() != null) {
            intent.putExtra("membershipPeriod", "" + requestDto.getMembershipPeriod());
        }
        if (requestDto.getIdentificationStatus() != null) {
            // List fields keep their element types through the typed ArrayList extras.
            intent.putIntegerArrayListExtra("identificationStatus", requestDto.getIdentificationStatus());
        }
        if (requestDto.getPastMerchandiseCategory() != null) {
            intent.putExtra("pastMerchandiseCategory", requestDto.getPastMerchandiseCategory());
        }
        if (requestDto.getPastBrandName() != null) {
            intent.putStringArrayListExtra("pastBrandName", requestDto.getPastBrandName());
        }
        if (requestDto.getPastPaymentWay() != null) {
            intent.putIntegerArrayListExtra("pastPaymentWay", requestDto.getPastPaymentWay());
        }
        if (requestDto.getCustomerTerminalId() != null) {
            intent.putExtra("customer_terminalId", requestDto.getCustomerTerminalId());
        }
        return intent;
    }

    /*****************************************************************************************************
     * ペイペイ口座情報連携URLを作成します。<BR>
     * テストページのhtmlファイルをダウンロードフォルダにコピーし、そのファイルのURIを返却します。<BR>
     * regrestester スキームのリダイレクトURLの場合は、リダイレクトURL内の「mode=...」をクエリとして付与します。
     * @param dto       リクエストデータ
     * @param resultDto リザルトデータ
     * @return ペイペイ口座情報連携URL
     */
    @Override
    protected String preparePayPayAppUrl(CSPAccountPayPayDto dto, CSPAccountPayPayLinkageResultDto resultDto) {

        // Chooses the test page from the redirect URL, resolves this app's provider authority and
        // returns a content URI for the copied page with any mode query appended.
        File file = null;
        String modeQuery = "";
        // A null or empty redirect URL copies the normal test page.
        if ("".equals(dto.getRedirectUrl()) || dto.getRedirectUrl() == null) {
            file = copyAssetToDownloads("paypay_testpage.html", CSPContextManager.getInstance().getContext());
        } else if (dto.getRedirectUrl().matches("^regrestester://.*")) {
            file = copyAssetToDownloads("paypay_testpage_regress.html", CSPContextManager.getInstance().getContext());

            Pattern pattern = Pattern.compile("mode=([^&]*)");
            Matcher matcher = pattern.matcher(dto.getRedirectUrl());
            if(matcher.find()){
                modeQuery = matcher.group(0);
            }

        } else {
            // 通常のテストページをコピー
            file = copyAssetToDownloads("paypay_testpage.html", CSPContextManager.getInstance().getContext());
        }
        // Uses the authority of the first provider declared by this app's own package. If the
        // package lookup fails, the authority stays an empty string.
        String providers = "";
        try {
            PackageInfo packageInfo = CSPContextManager.getInstance().getContext().getPackageManager().getPackageInfo(
                    CSPContextManager.getInstance().getContext().getPackageName(), PackageManager.GET_PROVIDERS);
            providers = packageInfo.providers[0].authority;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Uri pathUri = FileProvider.getUriForFile(CSPContextManager.getInstance().getContext(),
                providers, file);
        // The mode query is appended after "?", so without a mode the URL ends in a bare "?".
        // Example: with "mode=ok" it ends in "?mode=ok".
        final Uri payPayurl = Uri.parse(pathUri.toString() + "?" + modeQuery);
        return payPayurl.toString();
    }
}
