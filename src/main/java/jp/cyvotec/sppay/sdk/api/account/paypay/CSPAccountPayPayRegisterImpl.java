/*
 * Registers an external wallet account through a redirect flow split over two entry points.
 * exchange asks the linkage API for a nonce and permit URL, validates them, hands them to the
 * connector's transfer to open the external authentication screen, and copies them into the
 * result. When the app is called back, handleResponse decodes the JWT in responseToken. It checks
 * the required claims and compares the nonce with the one saved in payPayLinkageResultDto, then
 * sends the raw token as the auth key to the register API. The two methods share state through
 * that field, so handleResponse depends on an earlier successful exchange on the same instance.
 */
package jp.cyvotec.sppay.sdk.api.account.paypay;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import jp.cyvotec.sppay.sdk.api.account.CSPAccountBase;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayCertifiedResultDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayLinkageDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayLinkageResultDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayRegisterDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayRegisterResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountPayPayRegisterValidator;

import org.json.JSONException;
import org.json.JSONObject;

public class CSPAccountPayPayRegisterImpl extends CSPAccountBase<CSPAccountPayPayDto, CSPAccountPayPayRegisterResultDto> implements CSPAccountPayPayRegister {

	/**
	 * サーバサイドのアカウント登録APIのkey値です。<br>
	 * 環境に依存するため、各クラスでオーバライドします。
	 */
	protected String mApiPayPayAccountRegister = null;

	/**
	 * paypayアカウントリンク連携リクエストAPIのkey値
	 */
	private static final String API_PAY_PAY_LINKAGE_KEY = "account_paypay_linkage_request";


	/**
	 * アカウント登録のAPIのkey値です。<br>
	 * 各環境（ＳＥとＡＳＰ）で共通
	 */
	private static final String API_KEY = "account_paypay_register";

	/**
	 * パラメタをセットしたり、更新したりするリクエストDTO
	 */
	CSPAccountPayPayLinkageDto payPayLinkageDto = new CSPAccountPayPayLinkageDto();

	/**
	 * アカウント画面に遷移するために利用するリクエストDto
	 */
	CSPAccountPayPayLinkageResultDto payPayLinkageResultDto = new CSPAccountPayPayLinkageResultDto();

	/**
	 * deeplink経由で外部認証画面からAPPが呼び出された時に利用するresponseのDto
	 */
	CSPAccountPayPayCertifiedResultDto accountPayPayCertifiedResultDto = new CSPAccountPayPayCertifiedResultDto();

	/**
	 * 初期化処理
	 */
	public CSPAccountPayPayRegisterImpl() {
		// 初期化
		super();

		// ＣＳＰのＤＴＯの作成
		mCspDto = new CSPAccountPayPayDto();

		// ＣＳＰのＤＴＯ用のバリデータの作成
		mCspValidator = new CSPAccountPayPayRegisterValidator();

		// ＡＰＩパス（＝リクエスト先ＵＲＬ）の設定
		mApiKey = API_KEY;
	}

	/**
	 * JWT認証データを格納したJSON部（payload）のみをを返却します。
	 * 
	 * @param uri
	 * @return String JWTのpayload
	 */
	private String parseJwtPayload(Uri uri) {
		// Every failure path returns null, which handleResponse treats as an external cancel.
		if (uri == null) {
			return null;
		}

		// apiKey・JWT Payloadの編集（URLパースを２回行う）
		String jwtApikey = uri.getQueryParameter("apiKey");
		// The token is expected to be header.payload.signature, and only the middle segment is
		// decoded.
		String token = uri.getQueryParameter("responseToken");
		if (token == null) {
			// トークンが無いパターン
			return null;
		}
		// split takes a regex, so the dot is escaped. "a.b.c" gives 3 parts; "a.b" and "a.b.c.d"
		// fail. "a.b." also fails, because split drops trailing empty strings and leaves 2 parts.
		String[] splitToken = token.split("\\.");
		if (splitToken.length != 3) {
			// 正常に分割できないパターン
			return null;
		}
		String payload = null;
		// decode throws IllegalArgumentException for characters outside the base64url alphabet,
		// and such a token gives null.
		try {
			// Uses the URL-safe Base64 alphabet ('-' and '_') and reads the bytes as UTF-8.
			payload = new String(Base64.getUrlDecoder().decode(splitToken[1]), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}

		// The apiKey parameter is checked only for presence; its value is not used otherwise.
		if (("".equals(jwtApikey) || jwtApikey == null)) {
			// apiKeyが無い場合
			return null;
		}

		return payload;
	}

	/**
	 * PayPay認証の必須チェック
	 * 
	 * @param accountPayPayRegisterResultDto
	 */
	private void validatePayPayRegisterResultDto(CSPAccountRegisterResultDto accountPayPayRegisterResultDto) {
		// Checks do not stop early, so each missing field calls the error helper in turn. They
		// read the given DTO but write to mCspResultDto, which is the same object when called from
		// handleResponse.
		if (accountPayPayRegisterResultDto.getMerchantId() == null) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "merchantId");
		}
		if (accountPayPayRegisterResultDto.getMerchantUserId() == null) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "merchantUserId");
		}
		if (accountPayPayRegisterResultDto.getAccountMethod() == null) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "accountMethod");
		}

		if (accountPayPayRegisterResultDto.getAccountType() == null) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "accountType");
		}

		if (accountPayPayRegisterResultDto.getAuthKey() == null) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "authKey");
		}
	}

	private boolean validatePayPayUrlResultDto(CSPAccountPayPayLinkageResultDto payPayLinkageResultDto) {
		// Stops at the first missing field, naming it on mCspResultDto; the nonce kept here is
		// what handleResponse compares against later.
		if (payPayLinkageResultDto.getNonce() == null) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "nonce");
			return false;
		}

		if (payPayLinkageResultDto.getPermitUrl() == null) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "permitUrl");
			return false;
		}

		if (payPayLinkageResultDto.getMerchantId() == null) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "merchantId");
			return false;
		}

		if (payPayLinkageResultDto.getMerchantUserId() == null) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "merchantUserId");
			return false;
		}

		return true;
	}

	@Override
	protected boolean exchange() {

		// The request DTO is reused across calls, so the redirect URL is refreshed from the
		// current registration DTO each time.
		payPayLinkageDto.setRedirectUrl(mCspDto.getRedirectUrl());

		// 1)：paypayアカウントリンク要求API
		// リクエスト DTO(CSPAccountPayPayLinkageDto)の格納情報を元に処理実行し
		// 返却結果を(CSPAccountPayPayLinkageResultDto)の形式で受け取る。
		if (mConnector.exchange(API_PAY_PAY_LINKAGE_KEY, payPayLinkageDto, payPayLinkageResultDto)) {
			// アカウント登録リクエストＡＰＩが成功した場合

			if (!validatePayPayUrlResultDto(payPayLinkageResultDto)) {
				// リクエスト結果が異常な場合
				mCspResultDto.setResult(false);

			} else {
				// 2）：インテント呼び出しのパラメータを準備し、認証処理に渡す
				mConnector.transfer(API_PAY_PAY_LINKAGE_KEY, mCspDto, payPayLinkageResultDto);

				// After the transfer, the result mirrors the linkage response, including its
				// result flag.
				mCspResultDto.setMerchantId(payPayLinkageResultDto.getMerchantId());
				mCspResultDto.setMerchantUserId(payPayLinkageResultDto.getMerchantUserId());
				mCspResultDto.setNonce(payPayLinkageResultDto.getNonce());
				mCspResultDto.setPermitUrl(payPayLinkageResultDto.getPermitUrl());
				mCspResultDto.setProcessingDate(payPayLinkageResultDto.getProcessingDate());
				mCspResultDto.setTransactionId(payPayLinkageResultDto.getTransactionId());
				mCspResultDto.setStatusCode(payPayLinkageResultDto.getStatusCode());
				mCspResultDto.setResult(payPayLinkageResultDto.getResult());

			}
		} else {
			// The connector failure details are copied over and the result is forced to false.
			mCspResultDto.setMerchantId(payPayLinkageResultDto.getMerchantId());
			mCspResultDto.setMerchantUserId(payPayLinkageResultDto.getMerchantUserId());
			mCspResultDto.setProcessingDate(payPayLinkageResultDto.getProcessingDate());
			mCspResultDto.setTransactionId(payPayLinkageResultDto.getTransactionId());
			mCspResultDto.setStatusCode(payPayLinkageResultDto.getStatusCode());
			mCspResultDto.setErrorMessage(payPayLinkageResultDto.getErrorMessage());
			mCspResultDto.setDevelopmentMessage(payPayLinkageResultDto.getDevelopmentMessage());
			mCspResultDto.setMoreInfo(payPayLinkageResultDto.getMoreInfo());
			mCspResultDto.setResult(false);
		}

		return mCspResultDto.getResult();
	}

	/**
	 * 【 PayPayの登録に利用する・バリデーションありの注意】
	 * 外部認証画面でペイペイ認証が異常終了した場合、Activity側では何も呼び出さないためこのメソッドは呼ばれない想定。<br>
	 * 例）外部認証画面でブラウザバック・規定時間以上放置による画面遷移・ブラウザ閉じるボタンの押下など）<br>
	 * 
	 */
	@Override
	public void handleResponse(Uri uri) {
		// A missing callback URI is reported as an external cancel rather than a parameter error.
		if (uri == null) {
			CSPDtoUtilities.setPayPayCertifyExternalCancelError(mCspResultDto);
			return;
		}

		// 3) JWTトークンのパース
		String jwtPayload = parseJwtPayload(uri);
		// パース失敗の場合
		if (("".equals(jwtPayload) || jwtPayload == null)) {
			// Covers a missing token, a bad segment count, undecodable Base64 and a missing
			// apiKey.
			CSPDtoUtilities.setPayPayCertifyExternalCancelError(mCspResultDto);
			return;
		}

		/*
		パース結果の格納
		*/

		String profileIdentifier = "";
		// Defaults of "" make absent claims fail the emptiness and nonce checks below instead of
		// throwing.
		String userAuthorizationId = "";
		String nonce = "";

		try {
			JSONObject json = new JSONObject(jwtPayload);
			if (json.has("profileIdentifier")) {
				profileIdentifier = json.getString("profileIdentifier");
			}
			if (json.has("userAuthorizationId")) {
				userAuthorizationId = json.getString("userAuthorizationId");
			}
			if (json.has("nonce")) {
				nonce = json.getString("nonce");
			}
			// Missing identifiers give a different error from the external cancel used for
			// unparseable input.
			if (profileIdentifier.isEmpty() || userAuthorizationId.isEmpty()) {
				CSPDtoUtilities.setPayPayCertifyCancelError(mCspResultDto);
				return;
			}

			// リクエスト発行時のnonceと戻り値のnonceが異なる
			if (!(nonce.equals(payPayLinkageResultDto.getNonce()))) {
				// The nonce from exchange is non-null after validation, so an absent nonce claim
				// ("") always fails here.
				CSPDtoUtilities.setNonceInvalidError(mCspResultDto);
				return;
			}
		} catch (JSONException e) {
			// A payload that is not valid JSON ends the flow as an external cancel.
			CSPDtoUtilities.setPayPayCertifyExternalCancelError(mCspResultDto);

			return;
		}

		/*
		4)：PayPayの登録を行う
		*/

		accountPayPayCertifiedResultDto.setAuthKey(uri.getQueryParameter("responseToken"));
		// リクエスト準備
		CSPAccountPayPayRegisterDto accountPayPayRegisterDto = new CSPAccountPayPayRegisterDto(mCspDto, accountPayPayCertifiedResultDto);

		// 初期化してからResult
		mCspResultDto = new CSPAccountPayPayRegisterResultDto();
		// Alias of the fresh result object, so the connector fills mCspResultDto directly.
		CSPAccountPayPayRegisterResultDto accountPayPayRegisterResultDto = mCspResultDto;

		// 決済ＡＰＩの実行
		if (mConnector.exchange(mApiKey, accountPayPayRegisterDto, accountPayPayRegisterResultDto)) {
			// アカウント登録リクエストＡＰＩが成功した場合

			// 必須チェック
			validatePayPayRegisterResultDto(mCspResultDto);
			// The permit URL from the earlier linkage call is carried into the registration
			// result.
			mCspResultDto.setPermitUrl(payPayLinkageResultDto.getPermitUrl());
		} else {
			mCspResultDto.setResult(false);
		}
	}

	/**
	 * Supplies the wallet-specific result type in place of the base class's default.
	 */
	@Override
	protected void initResultDto() {
		// 計上結果と返却するdtoを初期化
		mCspResultDto = new CSPAccountPayPayRegisterResultDto();
	}

	@Override
	protected boolean isInnerSdkCheck() {
		// Uses the connection-API form of the inner SDK check.
		return isConnectionApiInnerSdkCheck();
	}

	@Override
	public void requestPermissionForTestSDK(AppCompatActivity currentActivity) {

		if (ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED) {
			// Asks only when the permission is not yet granted; the answer arrives later in the
			// activity's permission callback under request code 99.
			ActivityCompat.requestPermissions(currentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);
		}
	}
}
