/*
 * Registers a credit card account, with an optional 3-D Secure path. When the card DTO does not
 * ask for 3-D Secure, exchange sends it straight to the connector under mApiKey. Otherwise it runs
 * three calls in order. First, the card and cardholder data go to the threeds_request API, which
 * returns a background connect URL and hosting info. Second, that response is checked, extended
 * with the card number, expiry and the stored customer access token, and transferred for
 * verification. Third, a DTO built from the card DTO and the verification result goes to the key
 * in mApiCreditThreedSecureKey.
 */
package jp.cyvotec.sppay.sdk.api.account.credit;

import jp.cyvotec.sppay.sdk.api.account.CSPAccountBase;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditThreeDSecureDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureResultDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureVerifyResultDto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * クレジットカード連携の基底クラスです。<br>
 * ３Dセキュア付きクレジットカード連携の実装もこのクラスで行います。<br>
 * サブクラスに_SEクレジットカード連携_ _ASPクレジットカード連携_の実装を任せます。
 *
 */
public abstract class CSPAccountCreditBase extends CSPAccountBase<CSPAccountCreditDto, CSPAccountRegisterResultDto> {

	/**
	 * ３Dセキュア付きクレジットカード連携のAPI：3Dセキュア証明リクエストのkey値
	 */
	private static final String API_THREED_SECURE_KEY = "threeds_request";

	

	/**
	 * ３Dセキュア付きクレジットカード連携のAPIのkey値です。
	 * サブクラスにしか見せていません。
	 * 
	 * デフォルトでは、{@code null}としているが、
	 * クレジットカード連携の実装クラスによって、設定値が変わります。
	 */
	protected String mApiCreditThreedSecureKey = null;

	/**
		3Dセキュア認証の実装
	 */

	/** 決済ＭＰＩホスティングの仕様：カード番号のkey値です。 */
	private static final String PAN_FILED_NAME = "PAN";

	/** 決済ＭＰＩホスティングの仕様：カードの有効期限のkey値です。 */
	private static final String EXPIRY_DATE_FILED_NAME = "ExpiryDate";

	/** 決済ＭＰＩホスティングの仕様：オプション情報のkey値です。 */
	private static final String OPTIONAL_AREA_NAME_FILED_NAME = "OptionalAreaName";

	/** 決済ＭＰＩホスティングの仕様：顧客トークンのkey値です。 */
	private static final String CUSTOMER_ACCESS_TOKEN_FILED_NAME = "cAccessToken";

	/** 決済ＭＰＩホスティングの仕様：オプション情報の値のkey値です。 */
	private static final String OPTIONAL_AREA_VALUE_FILED_NAME = "OptionalAreaValue";

	/** 決済ＭＰＩホスティングの仕様：TermURLのkey値です。 */
	private static final String TERM_URL_FILED_NAME = "TermURL";

	// ２リクエスト目の付加パラメータを追加する
	private void appendMpiHostingInfoItems(CSPThreeDSecureResultDto threeDSecureResultDto) {
		// validateThreeDSecureResultDto has already run, so this object is non-null and holds
		// TermURL; the entries are added to the same object that is then sent in the second
		// request.
		JSONObject mpiHostingInfo = threeDSecureResultDto.getMpiHostingInfo();
		try {
			mpiHostingInfo.put(PAN_FILED_NAME, mCspDto.getAccountNum());
			mpiHostingInfo.put(EXPIRY_DATE_FILED_NAME, mCspDto.getExpiryDate());
			// The hosting side receives a name/value pair: OptionalAreaName carries the literal
			// key "cAccessToken" and OptionalAreaValue carries its value.
			mpiHostingInfo.put(OPTIONAL_AREA_NAME_FILED_NAME, CUSTOMER_ACCESS_TOKEN_FILED_NAME);
			// Reads the customer token from the repository singleton at call time rather than from
			// the card DTO.
			String customerAccessToken = CSPRepository.getInstance().readAccessToken();

			mpiHostingInfo.put(OPTIONAL_AREA_VALUE_FILED_NAME, customerAccessToken);
		} catch (JSONException e) {
			// 一応実行されない
		}
	}

	// ３Dセキュア証明Dtoの共通パラメタ存在チェック
	private boolean validateThreeDSecureResultDto(CSPThreeDSecureResultDto threeDSecureResultDto) {
		// Checks run in order and stop at the first missing item, so only that parameter name is
		// reported on mCspResultDto. For TermURL, only the presence of the key is tested.
		if (threeDSecureResultDto.getBgConnectUrl() == null) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "bgConnectUrl");
			return false;
		}
		if (threeDSecureResultDto.getMpiHostingInfo() == null) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "mpiHostingInfo");
			return false;
		}
		if (!threeDSecureResultDto.getMpiHostingInfo().has("TermURL")) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "TermURL");
			return false;
		}
		return true;
	}

	/*
	 オーバライド
	 */

	// 基底クラスとのクレジットカード連携の処理が異なるため、クレジットカードだけオーバライドする。
	@Override
	protected boolean exchange() {
		// A null flag counts as false, and the null check also keeps the Boolean from being
		// unboxed while null.
		if (mCspDto.getIsThreeDSecure() == null || !mCspDto.getIsThreeDSecure()) {
			return mConnector.exchange(mApiKey, mCspDto, mCspResultDto);
		}
		// 以降、３Dセキュア付きの連携とする。

		CSPThreeDSecureDto threeDSecureDto = new CSPThreeDSecureDto();
		// This DTO is filled by the first request and then reused as the request body of the
		// second.
		CSPThreeDSecureResultDto threeDSecureResultDto = new CSPThreeDSecureResultDto();

		//Optionalをつめる
		threeDSecureDto.setAccountNum(mCspDto.getAccountNum());
		// Card and cardholder fields are copied one-to-one from the registration DTO into the 3-D
		// Secure request.
		threeDSecureDto.setExpiryDate(mCspDto.getExpiryDate());
		threeDSecureDto.setCardholderBillingAddressCity(mCspDto.getCardholderBillingAddressCity());
		threeDSecureDto.setCardholderBillingAddressCountryCode(mCspDto.getCardholderBillingAddressCountryCode());
		threeDSecureDto.setCardholderBillingAddressLine(mCspDto.getCardholderBillingAddressLine());
		threeDSecureDto.setCardholderBillingAddressPostNum(mCspDto.getCardholderBillingAddressPostNum());
		threeDSecureDto.setCardholderBillingAddressPrefecture(mCspDto.getCardholderBillingAddressPrefecture());
		threeDSecureDto.setCardholderEmailAddress(mCspDto.getCardholderEmailAddress());
		threeDSecureDto.setCardholderHomeTelCountryCode(mCspDto.getCardholderHomeTelCountryCode());
		threeDSecureDto.setCardholderHomeTelNum(mCspDto.getCardholderHomeTelNum());
		threeDSecureDto.setCardholderCellCountryCode(mCspDto.getCardholderCellCountryCode());
		threeDSecureDto.setCardholderCellNum(mCspDto.getCardholderCellNum());
		threeDSecureDto.setCardholderName(mCspDto.getCardholderName());
		threeDSecureDto.setCardholderWorkTelCountryCode(mCspDto.getCardholderWorkTelCountryCode());
		threeDSecureDto.setCardholderWorkTelNum(mCspDto.getCardholderWorkTelNum());

		// １リクエスト目（クレードカード情報を送信して、３Ｄセキュア用ＵＲＬなどを受け取る）
		if (!mConnector.exchange(API_THREED_SECURE_KEY, threeDSecureDto, threeDSecureResultDto)) { // １リクエスト目

			// 通信失敗なら、３Ｄセキュア証明ＡＰＩのエラーを転記して終わる。
			mCspResultDto.setMerchantId(threeDSecureResultDto.getMerchantId());
			mCspResultDto.setMerchantUserId(threeDSecureResultDto.getMerchantUserId());
			mCspResultDto.setDevelopmentMessage(threeDSecureResultDto.getDevelopmentMessage());
			mCspResultDto.setErrorMessage(threeDSecureResultDto.getErrorMessage());
			mCspResultDto.setProcessingDate(threeDSecureResultDto.getProcessingDate());
			mCspResultDto.setTransactionId(threeDSecureResultDto.getTransactionId());
			mCspResultDto.setStatusCode(threeDSecureResultDto.getStatusCode());
			mCspResultDto.setMoreInfo(threeDSecureResultDto.getMoreInfo());
			// The result is forced to false whatever status was copied, so callers see a failure
			// even if the copied fields look complete.
			mCspResultDto.setResult(false);

			return mCspResultDto.getResult();
		}

		// １リクエスト目はＯＫなら、必須パラメタのチェック
		if (!validateThreeDSecureResultDto(threeDSecureResultDto)) {
			// Returns the result flag as the invalid-parameter helper left it; neither later
			// request is sent.
			return mCspResultDto.getResult();
		}

		/*
		 ３Ｄセキュア証明処理
		 */
		appendMpiHostingInfoItems(threeDSecureResultDto); // ２リクエスト目の独自パラメタ追加
		// The caller's delegate rides on the first response, because that object is the payload of
		// the second call.
		threeDSecureResultDto.setDelegate(mCspDto.getDelegate()); 
		// ２リクエスト目(３Ｄセキュア証明処理)
		CSPThreeDSecureVerifyResultDto threeDSecureVerifyResultDto = new CSPThreeDSecureVerifyResultDto();

		// The same threeds_request key is used again, but through transfer, with the first
		// response as input and the verify DTO as output.
		if (!mConnector.transfer(API_THREED_SECURE_KEY, threeDSecureResultDto, threeDSecureVerifyResultDto)) {
			// ２リクエスト目（３Ｄセキュア証明ＡＰＩのエラーを転記して終わる。）
			mCspResultDto.setMerchantId(threeDSecureVerifyResultDto.getMerchantId());
			mCspResultDto.setMerchantUserId(threeDSecureVerifyResultDto.getMerchantUserId());
			mCspResultDto.setDevelopmentMessage(threeDSecureVerifyResultDto.getDevelopmentMessage());
			mCspResultDto.setErrorMessage(threeDSecureVerifyResultDto.getErrorMessage());
			mCspResultDto.setProcessingDate(threeDSecureVerifyResultDto.getProcessingDate());
			mCspResultDto.setTransactionId(threeDSecureVerifyResultDto.getTransactionId());
			mCspResultDto.setStatusCode(threeDSecureVerifyResultDto.getStatusCode());
			mCspResultDto.setMoreInfo(threeDSecureVerifyResultDto.getMoreInfo());
			mCspResultDto.setResult(false);
			return mCspResultDto.getResult();
		}

		/*
		 ３Ｄセキュア後、クレジットカード連携リクエスト
		 */
		// ２リクエストはＯＫなら、クレジットカードDtoの作成
		CSPAccountCreditThreeDSecureDto threeDSecureAccountCreditDto = new CSPAccountCreditThreeDSecureDto(mCspDto, threeDSecureVerifyResultDto);

		// mApiCreditThreedSecureKey stays null unless a subclass sets it. This call writes
		// straight into mCspResultDto, so its outcome is the method's result.
		return mConnector.exchange(mApiCreditThreedSecureKey, threeDSecureAccountCreditDto, mCspResultDto);
	}
}
