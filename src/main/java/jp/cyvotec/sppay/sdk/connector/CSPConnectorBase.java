/*
 * Runs payment and account-linkage screens and converts between DTOs and JSON or query strings by
 * reflection. transfer picks a private flow by API name. Each WebView flow checks required values
 * on the result DTO, asks the subclass for an Intent and has the request's delegate show the page.
 * It then waits for a CSPWebViewStatus from the queue held by CSPContextManager, maps it onto the
 * result DTO and dismisses the page in a finally block. The PayPay flow shows no page and only
 * stores a URL built by the subclass; the protected helpers read and write fields found anywhere
 * in a class hierarchy by exact name.
 */
package jp.cyvotec.sppay.sdk.connector;

import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewStatus;
import jp.cyvotec.sppay.sdk.constants.CSPConstants;
import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneAuthKeyRequestDto;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneError;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneLinkageResultDto;
import jp.cyvotec.sppay.sdk.dto.account.bankpay.CSPAccountBankPayDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayLinkageResultDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureResultDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureVerifyResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeThreeDSecureAuthResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeThreeDSecureReceiptResultDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 当クラスは、CSPConnectorクラスに部分実装を持たせたクラスです。
 */
public abstract class CSPConnectorBase implements CSPConnector {
	/** JSONデータからエスケープ文字と前後の引用符を削除する。
	 * @param escaped エスケープ文字付きJSONデータ
	 * @return エスケープ文字削除後のJSONデータ
	 */
	private String replaceJsonString(String escaped) {
		// Removes every backslash first, then at most one leading and one trailing double quote,
		// so the text "{\"a\":1}" with its outer quotes becomes {"a":1}.
		String strPreEscaped = escaped.replace("\\", "");
		// An empty string, including one made empty by the backslash removal, makes this substring
		// throw StringIndexOutOfBoundsException, which the callers' catch (Exception) records as
		// an internal error.
		if ("\"".equals(strPreEscaped.substring(0, 1))) {
			strPreEscaped = strPreEscaped.substring(1, strPreEscaped.length());
		}
		if ("\"".equals(strPreEscaped.substring(strPreEscaped.length() - 1, strPreEscaped.length()))) {
			strPreEscaped = strPreEscaped.substring(0, strPreEscaped.length() - 1);
		}
		return strPreEscaped;
	}
	
	/**
	 * あと払い（Atone請求書払い）の連携処理を行います。
	 * @param connectInfo AtoneアカウントAPIに対するリクエストDTO
	 * @param resultDto 取得した連携情報を格納した結果DTO
	 * @return 連携処理の成否
	 */
	private boolean transferAtone(CSPAccountAtoneAuthKeyRequestDto connectInfo, CSPAccountAtoneLinkageResultDto resultDto)  {
		// The five checks run in this order and stop at the first null or empty value, so the
		// error names only that field; they run before any Intent is built, so no page is shown
		// and none needs dismissing.
		if ((resultDto.getMerchantUserId() == null) || (resultDto.getMerchantUserId().length() <= 0)) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "merchantUserId");
			return resultDto.getResult();
		}
		if ((resultDto.getScriptURL() == null) || (resultDto.getScriptURL().length() <= 0)) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "scriptURL");
			return resultDto.getResult();
		}
		if ((resultDto.getChecksum() == null) || (resultDto.getChecksum().length() <= 0)) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "checksum");
			return resultDto.getResult();
		}
		if ((resultDto.getTerminalId() == null) || (resultDto.getTerminalId().length() <= 0)) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "terminalId");
			return resultDto.getResult();
		}
		if ((resultDto.getPubKey() == null) || (resultDto.getPubKey().length() <= 0)) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "pubKey");
			return resultDto.getResult();
		}
		
		// The subclass builds the Intent from both DTOs, and the same Intent object is handed back
		// to dismissWebPage in the finally block.
		Intent intent = prepareAccountAtoneIntent(connectInfo, resultDto);
		connectInfo.getDelegate().showWebPage(intent);
		try {
			// Waits for the next status on the shared queue, consuming exactly one entry for this
			// flow.
			CSPWebViewStatus resultStatus = (CSPWebViewStatus) CSPContextManager.getInstance().getQueue().take();
			
			if (resultStatus.getResult()) {	// WebViewでの処理が正常終了した場合
				// Every key in the page's JSON must match a field of the nested result DTO, or
				// convertToResponse throws and the generic catch reports an internal error; only a
				// status code of 200 then sets the result flag to true.
				convertToResponse(new JSONObject(replaceJsonString(resultStatus.getResultData())), resultDto.getResultDto());
				if (resultDto.getStatusCode() == 200) {
					resultDto.setResult(true);
				}
				
			} else {
				// The description string selects the branch by enum constant name; the cancel and
				// failed branches both copy an optional serviceType from the page data before
				// setting their own error.
				if (CSPConstants.ENUM_ATONE_LINK_STATUS.PAGE_LINK_CANCELLED.name().equals(resultStatus.getDescription())) {
					JSONObject jsonData = new JSONObject(replaceJsonString(resultStatus.getResultData()));
					if (jsonData.has("serviceType")) {
						resultDto.getResultDto().setServiceType(jsonData.get("serviceType").toString());
					}
					CSPDtoUtilities.setErrorAtoneCancel(resultDto);
				} else if (CSPConstants.ENUM_ATONE_LINK_STATUS.PAGE_LINK_FAILED.name().equals(resultStatus.getDescription())) {
					JSONObject jsonData = new JSONObject(replaceJsonString(resultStatus.getResultData()));
					if (jsonData.has("serviceType")) {
						resultDto.getResultDto().setServiceType(jsonData.get("serviceType").toString());
					}
					CSPDtoUtilities.setErrorAtoneFailed(resultDto);
				} else if (CSPConstants.ENUM_ATONE_LINK_STATUS.PAGE_LINK_ERROR.name().equals(resultStatus.getDescription())) {
					JSONObject jsonData = new JSONObject(replaceJsonString(resultStatus.getResultData()));
					JSONObject jsonResponse = new JSONObject(jsonData.get("response").toString());
					CSPAccountAtoneError atoneError = new CSPAccountAtoneError();
					atoneError.setName(jsonResponse.get("name").toString());
					atoneError.setMessage(jsonResponse.get("message").toString());
					if (jsonResponse.has("service_type")) {
						resultDto.getResultDto().setServiceType(jsonResponse.get("service_type").toString());
					}
					// The cast requires errors to be a JSONArray; a missing key makes get throw
					// JSONException, which ends in the generic internal-error catch.
					JSONArray errorArray = (JSONArray) jsonResponse.get("errors");
					List<CSPAccountAtoneError.CSPAccountAtoneErrorDetail> errorList = new ArrayList<CSPAccountAtoneError.CSPAccountAtoneErrorDetail>();
					
					// JSONArrayをListに変換
					ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					// Each array element is first copied into a plain key-to-value map, and the
					// detail objects are built from these maps in the loop below.
					for (int i = 0; i < errorArray.length(); i++) {
						JSONObject jsobj = new JSONObject(errorArray.get(i).toString());
						Map<String, Object> map = new HashMap<String, Object>();
					    @SuppressWarnings("unchecked")
						Iterator<String> it = jsobj.keys();
					    String key; 
					    while (it.hasNext()) {
					    	key = it.next().toString();
					    	map.put(key, jsobj.get(key));
					    }
					    list.add(map);
					}
					
					// Listのデータを設定
					if (!list.isEmpty()) {
						// Each error entry needs code, messages and params keys; a missing one
						// gives null from the map and the toString call throws, caught below as an
						// internal error. messages and params are re-parsed from their text, so
						// each item is stored as its toString value, e.g. the number 3 becomes
						// "3".
						for (Map<String, Object> map: list) {
							CSPAccountAtoneError.CSPAccountAtoneErrorDetail atoneErrorDetail = new CSPAccountAtoneError.CSPAccountAtoneErrorDetail();
							atoneErrorDetail.setCode(map.get("code").toString());
							JSONArray jsonArrayMessages = new JSONArray(map.get("messages").toString());
							List<String> messages = new ArrayList<String>();
							for (int i=0; i < jsonArrayMessages.length(); i++) {
								messages.add(jsonArrayMessages.get(i).toString());
							}
							atoneErrorDetail.setMessages(messages);
							
							JSONArray jsonArrayParams = new JSONArray(map.get("params").toString());
							List<String> params = new ArrayList<String>();
							for (int i=0; i < jsonArrayParams.length(); i++) {
								params.add(jsonArrayParams.get(i).toString());
							}
							atoneErrorDetail.setParams(params);
							
							errorList.add(atoneErrorDetail);
						}
					}
					// The error object is attached to the nested DTO, and its name and message
					// also go into the outer DTO's error fields.
					atoneError.setErrors(errorList);
					resultDto.getResultDto().setAtoneError(atoneError);
					CSPDtoUtilities.setErrorAtoneError(resultDto, atoneError.getName(), atoneError.getMessage());
				} else if (resultStatus.getErrorCode() != null) {
					CSPDtoUtilities.setErrorWebViewError(resultDto, "Android", resultStatus.getErrorCode().toString(), resultStatus.getDescription());
				} else {
					CSPDtoUtilities.setErrorWebViewCanceled(resultDto);
				}
			}
		} catch (InterruptedException e) {
			// Interruption while waiting is reported with a screen-processing message; any other
			// exception, such as from JSON parsing or reflection, gets the plain class-and-message
			// text below.
			CSPDtoUtilities.setErrorInternalError(resultDto, "Android", CSPConnectorBase.class.getSimpleName(), "画面の処理に失敗しました。" + e.getClass().getName() + " : " + e.getMessage());
		} catch (Exception e) {
			CSPDtoUtilities.setErrorInternalError(resultDto, "Android", CSPConnectorBase.class.getSimpleName(), e.getClass().getName() + " : " + e.getMessage());
		} finally {
			// Runs on every path once the page has been shown, including after an exception, so
			// the WebView is closed before returning.
			connectInfo.getDelegate().dismissWebPage(intent);
		}
		// Returns the DTO's own flag rather than a local value, so the return value and the DTO
		// always agree.
		return resultDto.getResult();
	}

	/**
	 * 決済時のクレジットカード3Dセキュア認証の処理を行います。
	 * @param connectInfo 3Dセキュア認証リクエスト情報を格納したDTO
	 * @param resultDto 3Dセキュア認証の結果情報を格納するDTO
	 * @return 実行結果
	 */
	private boolean transferChargeThreeDSecure(CSPChargeThreeDSecureReceiptResultDto connectInfo, CSPChargeThreeDSecureAuthResultDto resultDto)  {
		// Unlike the account flows, no fields are validated before the page is shown.
		Intent intent = prepareChargeThreeDSecureIntent(connectInfo);
		
		connectInfo.getDelegate().showWebPage(intent);
		try {
			CSPWebViewStatus resultStatus = (CSPWebViewStatus) CSPContextManager.getInstance().getQueue().take();
			
			if (resultStatus.getResult()) {	// WebViewでの処理が正常終了した場合
				// Here the page JSON is written straight into resultDto itself, and the status
				// code is null-checked before comparing, so a response without a status code
				// leaves the result flag untouched.
				convertToResponse(new JSONObject(replaceJsonString(resultStatus.getResultData())), resultDto);
				Integer code = resultDto.getStatusCode();
				if (code != null && code == 200)  {
					resultDto.setResult(true);
				}
				
			} else {
				// 処理失敗した場合
				if (resultStatus.getErrorCode() != null) {
					CSPDtoUtilities.setErrorWebViewError(resultDto, "Android", resultStatus.getErrorCode().toString(), resultStatus.getDescription());
				} else {
					CSPDtoUtilities.setErrorWebViewCanceled(resultDto);
				}
			}
		} catch (InterruptedException e) {
			CSPDtoUtilities.setErrorInternalError(resultDto, "Android", CSPConnectorBase.class.getSimpleName(), "画面の処理に失敗しました。" + e.getClass().getName() + " : " + e.getMessage());
		} catch (Exception e) {
			CSPDtoUtilities.setErrorInternalError(resultDto, "Android", CSPConnectorBase.class.getSimpleName(), e.getClass().getName() + " : " + e.getMessage());
		} finally {
			connectInfo.getDelegate().dismissWebPage(intent);
		}
		return resultDto.getResult();
	}	

	/**
	 * 即時払い口座サービス登録の連携処理を行います。
	 * @param accountDto 即時払い口座サービス登録に対するリクエストDTO
	 * @param resultDto 口座登録に対する結果DTO
	 * @return 連携処理の成否
	 */
	private boolean transferInstant(CSPAccountInstantDto accountDto, CSPAccountRegisterResultDto resultDto) {
		// Four required values, checked in this order; the first null or empty one ends the flow
		// before any Intent is built or page shown.
		if ((resultDto.getFinanceURL() == null) || (resultDto.getFinanceURL().length() <= 0)) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "financeURL");
			return resultDto.getResult();
		}
		if ((resultDto.getMethod() == null) || (resultDto.getMethod().length() <= 0)) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "method");
			return resultDto.getResult();
		}
		if ((resultDto.getPassingData() == null) || (resultDto.getPassingData().length() <= 0)) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "passingData");
			return resultDto.getResult();
		}
		if ((resultDto.getSessionInfo() == null) || (resultDto.getSessionInfo().length() <= 0)) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "sessionInfo");
			return resultDto.getResult();
		}
		Intent intent = prepareAccountInstantIntent(accountDto, resultDto);
		accountDto.getDelegate().showWebPage(intent);
		try {
			CSPWebViewStatus resultStatus = (CSPWebViewStatus) CSPContextManager.getInstance().getQueue().take();
			// Only failure is handled: a successful run parses no page data and does not set the
			// result flag, so the return reflects whatever the DTO already held. Exceptions other
			// than InterruptedException propagate after the finally block dismisses the page.
			if (!resultStatus.getResult()) {
				if (resultStatus.getErrorCode() != null) {
					CSPDtoUtilities.setErrorWebViewError(resultDto, "Android", resultStatus.getErrorCode().toString(), resultStatus.getDescription());
				} else {
					CSPDtoUtilities.setErrorWebViewCanceled(resultDto);
				}
			}
		} catch (InterruptedException e) {
			CSPDtoUtilities.setErrorInternalError(resultDto, "Android", CSPConnectorBase.class.getSimpleName(), "画面の処理に失敗しました。" + e.getClass().getName() + " : " + e.getMessage());
		} finally {
			accountDto.getDelegate().dismissWebPage(intent);
		}
		return resultDto.getResult();
	}

	/**
	 * 金融機関口座サービス登録の連携処理を行います。
	 * @param accountDto 金融機関口座サービス登録に対するリクエストDTO
	 * @param resultDto 口座登録に対する結果DTO
	 * @return 連携処理の成否
	 */
	private boolean transferBankPay(CSPAccountBankPayDto accountDto, CSPAccountRegisterResultDto resultDto) {
		// Same checks and sequence as transferInstant; only the Intent factory differs.
		if ((resultDto.getFinanceURL() == null) || (resultDto.getFinanceURL().length() <= 0)) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "financeURL");
			return resultDto.getResult();
		}
		if ((resultDto.getMethod() == null) || (resultDto.getMethod().length() <= 0)) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "method");
			return resultDto.getResult();
		}
		if ((resultDto.getPassingData() == null) || (resultDto.getPassingData().length() <= 0)) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "passingData");
			return resultDto.getResult();
		}
		if ((resultDto.getSessionInfo() == null) || (resultDto.getSessionInfo().length() <= 0)) {
			CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "sessionInfo");
			return resultDto.getResult();
		}
		Intent intent = prepareAccountBankPayIntent(accountDto, resultDto);
		accountDto.getDelegate().showWebPage(intent);
		try {
			CSPWebViewStatus resultStatus = (CSPWebViewStatus) CSPContextManager.getInstance().getQueue().take();
			if (!resultStatus.getResult()) {
				if (resultStatus.getErrorCode() != null) {
					CSPDtoUtilities.setErrorWebViewError(resultDto, "Android", resultStatus.getErrorCode().toString(), resultStatus.getDescription());
				} else {
					CSPDtoUtilities.setErrorWebViewCanceled(resultDto);
				}
			}
		} catch (InterruptedException e) {
			CSPDtoUtilities.setErrorInternalError(resultDto, "Android", CSPConnectorBase.class.getSimpleName(), "画面の処理に失敗しました。" + e.getClass().getName() + " : " + e.getMessage());
		} finally {
			accountDto.getDelegate().dismissWebPage(intent);
		}
		return resultDto.getResult();
	}
	
	/**
	 * paypay口座サービスの連携処理を行います。
	 * @param accountDto paypay口座サービス連携に対するリクエストDTO
	 * @param resultDto 口座連携に対する結果DTO
	 * @return 連携処理の成否
	 */
	private boolean transferPayPay(CSPAccountPayPayDto accountDto, CSPAccountPayPayLinkageResultDto resultDto) {
		// No WebView or queue is involved: the subclass returns the URL, it is stored as the
		// permit URL, and the result flag is returned as the DTO already holds it.
		resultDto.setPermitUrl(preparePayPayAppUrl(accountDto, resultDto));
		return resultDto.getResult();
	}

	/**
	 * クレジットカード3Dセキュア認証の処理を行います。
	 * @param connectInfo 3Dセキュア認証リクエスト情報を格納したDTO
	 * @param resultDto 3DセキュアVerifyイベントの結果情報を格納するDTO
	 * @return 実行結果であるブール値
	 */
	private boolean transferThreeDSecure(CSPThreeDSecureResultDto connectInfo, CSPThreeDSecureVerifyResultDto resultDto)  {
		// Same wait-and-map sequence as transferChargeThreeDSecure, writing the page JSON directly
		// into resultDto and setting the flag only for status code 200.
		Intent intent = prepareThreeDSecureIntent(connectInfo);
		
		connectInfo.getDelegate().showWebPage(intent);
		try {
			CSPWebViewStatus resultStatus = (CSPWebViewStatus) CSPContextManager.getInstance().getQueue().take();
			
			if (resultStatus.getResult()) {	// WebViewでの処理が正常終了した場合
				convertToResponse(new JSONObject(replaceJsonString(resultStatus.getResultData())), resultDto);
				if (resultDto.getStatusCode() == 200) {
					resultDto.setResult(true);
				}
				
			} else {
				// 処理失敗した場合
				if (resultStatus.getErrorCode() != null) {
					CSPDtoUtilities.setErrorWebViewError(resultDto, "Android", resultStatus.getErrorCode().toString(), resultStatus.getDescription());
				} else {
					CSPDtoUtilities.setErrorWebViewCanceled(resultDto);
				}
			}
		} catch (InterruptedException e) {
			CSPDtoUtilities.setErrorInternalError(resultDto, "Android", CSPConnectorBase.class.getSimpleName(), "画面の処理に失敗しました。" + e.getClass().getName() + " : " + e.getMessage());
		} catch (Exception e) {
			CSPDtoUtilities.setErrorInternalError(resultDto, "Android", CSPConnectorBase.class.getSimpleName(), e.getClass().getName() + " : " + e.getMessage());
		} finally {
			connectInfo.getDelegate().dismissWebPage(intent);
		}
		return resultDto.getResult();
	}	

	/**
	 * 引数で指定したオブジェクトを、JSON形式の文字列に変換するメソッドです。
	 * @param response 変換対象のオブジェクト
	 * @param fieldList 変換対象とするフィールドの一覧(変換対象フィールドの名称をListに格納した物)
	 * @return JSON形式の文字列
	 * @throws Exception 例外発行時にスローされます
	 */
	protected String convertToJson(Object response, List<String> fieldList) throws Exception {
		JSONObject json = new JSONObject();
		
		// 変換対象に含まれる可能性のあるオブジェクトの一覧(スーパクラスも含む)を取得し、Mapに格納
		List<Field> allMemberList;
		// Values from the whole class chain go into a name-keyed map; subclass fields are listed
		// first, so a superclass field with the same name overwrites the subclass value. Static
		// fields are included as well.
		allMemberList = getFieldsFromClass(response.getClass());
		Map<String, Object> allMemberMap = new HashMap<String, Object>();
		for (Field member : allMemberList) {
			member.setAccessible(true);
			allMemberMap.put(member.getName(), member.get(response));
		}
		
		// 指定対象のフィールドのみJSONへ転記
		for (String param : fieldList) {
			// A requested name that matches no field throws IllegalArgumentException without a
			// message; null-valued fields are skipped, so they are absent from the JSON rather
			// than written as null.
			if (allMemberMap.containsKey(param)) {
				Object value = null;
				value = allMemberMap.get(param);
				if (value != null) {
					// Only ArrayList values become JSON arrays, keeping String and Integer items
					// and one level of nested ArrayList; other item types are dropped, so [1, "x",
					// [2, true], 3L] gives [1,"x",[2]].
					if (value instanceof ArrayList) {
						// フィールドがArrayの場合は、子要素をJSONArrayへ転記
						JSONArray jsonArray = new JSONArray();
						for (Object instance : (ArrayList<?>) value) {
							if ((instance instanceof String) || (instance instanceof Integer)) {
								// 値がStringもしくはIntegerの場合は、JSONArrayに追加
								jsonArray.put(instance);
							} else if (instance instanceof ArrayList) {
								// 値がArrayListの場合は、Valueは配列値であるとみなし、再度転記
								JSONArray arr = new JSONArray();
								for (Object val : (ArrayList<?>) instance) {
									if ((val instanceof String) || (val instanceof Integer)) {
										arr.put(val);
									}
								}
								jsonArray.put(arr);
							}
						}
						json.put(param, jsonArray);
					}
					else {
						// Any other value, including List types that are not ArrayList, is passed
						// unchanged to JSONObject.put.
						json.put(param, value);
					}
				}
			} else {
				throw new IllegalArgumentException();
			}
		}
		
		// When every requested field was null, the result is the literal "{}".
		if (json.length() == 0) {
			return "{}";
		} else {
			return json.toString();
		}
	}
	

	/**
	 * WebAPIに引き渡すQueryParamを生成するメソッドです。
	 * @param request WebAPIのリクエストとして渡すオブジェクト
	 * @param paramList QueryParam項目の一覧(QueryParam項目名称をListに格納した物)
	 * @return URLEncodeされたQueryParam情報
	 * @throws Exception フィールドの取得やURLEncodeに失敗した場合にスローされます
	 */
	@SuppressWarnings("unchecked")
	protected String convertToQueryParam(CSPDto request, List<String> paramList) throws Exception {
		// 渡された条件からQueryParamを組み立てる
		// 変換対象に含まれる可能性のあるオブジェクトの一覧(スーパクラスも含む)を取得し、Mapに格納
		List<Field> allMemberList;
		// The field map is built exactly as in convertToJson, with the same overwrite rule for
		// duplicate names across the hierarchy.
		allMemberList = getFieldsFromClass(request.getClass());
		Map<String, Object> allMemberMap = new HashMap<String, Object>();
		for (Field member : allMemberList) {
			member.setAccessible(true);
			allMemberMap.put(member.getName(), member.get(request));
		}
		
		// パラメータの検出
		StringBuilder queryParam = new StringBuilder();
		for (String param : paramList) {
			if (allMemberMap.containsKey(param)) {
				String value;
				// Values become text through toString, so a Boolean true becomes "true"; null
				// values are left out of the query.
				value = allMemberMap.get(param) != null ? allMemberMap.get(param).toString() : null;
				if (value != null) {
					// The first emitted pair gets "?" and later ones "&": names [id, name] with
					// id=5 and name="a b" give ?id=5&name=a%20b.
					if (queryParam.length() == 0 ) {
						queryParam.append("?");
					} else {
						queryParam.append("&");
					}
					queryParam.append(encodeStr(param));
					queryParam.append("=");
					queryParam.append(encodeStr(value));
				}
			} else {
				throw new IllegalArgumentException();
			}
		}
		
		// When no pair was emitted, an empty string is returned instead of a lone "?", so the
		// result can be appended to a URL unconditionally.
		if (queryParam.length() < 1) {
			return "";
		} else {
			return queryParam.toString();
		}
	}
	
	/**
	 * JSON形式の文字列の値を指定したオブジェクトに転記します。
	 * 文字列の"true"/"false"はBoolean値として転記します。
	 * @param json レスポンス情報のJSONオブジェクト(!!最上位がJSONObjectである!!)
	 * @param response 転記先の結果オブジェクト
	 */
	@SuppressWarnings("unchecked")
	protected void convertToResponse(JSONObject json, Object response) throws Exception {
		// Every key must map to a field somewhere in the target's class chain; an unknown key
		// throws IllegalArgumentException carrying the key and aborts the mapping, leaving fields
		// set from earlier keys as they are.
		for (Iterator<String> iter = json.keys(); iter.hasNext();) {
			String key = iter.next();
			Object value = json.get(key);
			// フィールドの検出
			Field field = getFieldFromClass(response.getClass(), key);
			if (field != null) {
				// Arrays become ArrayList values: Integer and String items are kept as they are,
				// nested arrays keep only their String items, and the field must accept an
				// ArrayList.
				if (value instanceof JSONArray) {
					// フィールドがArrayの場合は、子要素をオブジェクトへ転記
					List<Object> array = new ArrayList<Object>();
					for (int i = 0; i < ((JSONArray) value).length(); i++) {
						if (((JSONArray) value).get(i) instanceof Integer) {
							array.add(((JSONArray) value).get(i));
						} else if (((JSONArray) value).get(i) instanceof String) {
							array.add(((JSONArray) value).get(i));
						} else if (((JSONArray) value).get(i) instanceof JSONArray) {
							List<Object> nestedArray = new ArrayList<Object>();
							for (int j = 0; j < ((JSONArray) ((JSONArray) value).get(i)).length(); j++) {
								if (((JSONArray) ((JSONArray) value).get(i)).get(j) instanceof String) {
									nestedArray.add(((JSONArray) ((JSONArray) value).get(i)).get(j));
								}
							}
							array.add(nestedArray);
						} else {
							// 構造データの場合は、Listの要素型のインスタンスへ子データを再帰的に転記
							Type type = field.getGenericType();
							// Any other item is read as a JSON object and mapped into a new
							// instance of the list's first type argument, which needs a
							// no-argument constructor; the field must be declared with a type
							// argument such as List<Foo>, and a Long, Double or Boolean item makes
							// getJSONObject throw.
							ParameterizedType pt = (ParameterizedType) type;
							Class<?> clazz = (Class<?>) pt.getActualTypeArguments()[0];
							Object o = clazz.newInstance();
							convertToResponse(((JSONArray) value).getJSONObject(i), o);
							array.add(o);
						}
					}
					try {
						// A failed reflective set is rethrown as IllegalArgumentException carrying
						// only the field name.
						field.set(response, array);
					} catch (Exception e) {
						throw new IllegalArgumentException(field.getName());
					}
				} else {
					if (value instanceof JSONObject) {
						// A field typed JSONObject keeps the raw object; any other field type is
						// instantiated with its no-argument constructor and filled recursively, so
						// nested objects follow the same key-must-match rule.
						if (field.getType().equals(JSONObject.class)) {
							field.set(response, value);
						} else {
							Class<?> clazz = field.getType();
							Object o = clazz.newInstance();
							convertToResponse((JSONObject) value, o);
							try {
								field.set(response, o);
							} catch (Exception e) {
								throw new IllegalArgumentException(field.getName());
							}
						}
					} else {
						// Only the exact strings "true" and "false" become Boolean, so the target
						// field must then accept a Boolean; other strings such as "TRUE" stay
						// strings.
						if (value instanceof String && ("true".equals(value) || "false".equals(value))) {
							field.set(response, Boolean.valueOf(value.toString()));
						} else {
							try {
								// Other scalars are stored as org.json produced them, so the field
								// type must match that runtime type; a JSON null arrives as
								// JSONObject.NULL, and a mismatch is rethrown as
								// IllegalArgumentException with the field name.
								field.set(response, value);
							} catch (Exception e) {
								throw new IllegalArgumentException(field.getName());
							}
						}
					}
				}
			} else {
				// フィールドが見つからなかった場合は、引数不正の例外をスロー
				throw new IllegalArgumentException(key);
			}
		}
	}
	
	/**
	 * 引数の値をURLEncodeする
	 * @param target URLEncode対象文字列
	 * @return URLEncodeした結果文字列
	 * @throws UnsupportedEncodingException
	 */
	protected String encodeStr(String target) throws UnsupportedEncodingException {
		// URLEncoder gives form encoding with "+" for spaces, and the replace turns that into
		// percent-encoding; a literal plus is already "%2B" before the replace, so "a+b c" becomes
		// a%2Bb%20c.
		return URLEncoder.encode(target, "UTF-8").replace("+", "%20");
	}

	/**
	 * クラスから指定したフィールド名のフィールドを取得する
	 * @param clazz フィールド取得対象のクラス
	 * @param fieldName フィールドの名称
	 * @return 取得したフィールド(クラスに存在しない場合はnullを返す)
	 */
	protected Field getFieldFromClass(Class<?> clazz, String fieldName) {
		Field field = null;
		// Walks from the given class up through its superclasses, stopping before Object, and
		// returns null when no level declares the name; the first match wins, so a subclass field
		// shadows a parent's field of the same name.
		while (clazz != null) {
			try {
				field = clazz.getDeclaredField(fieldName);
				field.setAccessible(true);
				break;
			} catch (NoSuchFieldException | SecurityException e) {
				// A SecurityException is treated like a missing field and the search moves up one
				// level.
				if (!Object.class.equals((clazz.getSuperclass()))){
					clazz = clazz.getSuperclass();
				} else {
					clazz = null;
				}
			}
		}
		return field;
	}

	/** 指定したクラスと、そのすべての親クラスに存在するフィールドのリストを取得する */
	protected List<Field> getFieldsFromClass(Class<?> clazz) {
	    List<Field> fieldList = new ArrayList<Field>();
	    // Collects the declared fields of every class up to and including Object, subclass first,
	    // with private and static fields included; duplicate names from different levels all
	    // appear in the list.
	    while (clazz != null) {
	        fieldList.addAll(new ArrayList<Field>(Arrays.asList(clazz.getDeclaredFields())));
	        clazz = clazz.getSuperclass();
	    }
        return fieldList;
	}
	
	/**
	 * Intentにパラメータを引き渡し、Webview画面を起動させる抽象メソッドです。<br>
	 * アプリケーション側にて実装してください。<br>
	 * 
	 * @param communicationInfo リクエストDTOに設定された代行電文パラメータ
	 * @param resultDto 利用者の入力情報を設定するDTO
	 * @return WebView表示用パラメータを格納したIntent
	 */
	protected abstract Intent prepareAccountAtoneIntent(CSPAccountDto communicationInfo, CSPAccountAtoneLinkageResultDto resultDto);

	/**
	 * Intentにパラメータを引き渡し、Webview画面を起動させる抽象メソッドです。<br>
	 * アプリケーション側にて実装してください。<br>
	 * 
	 * @param communicationInfo リクエストDTOに設定された代行電文パラメータ
	 * @param resultDto 利用者の入力情報を設定するDTO
	 * @return WebView表示用パラメータを格納したIntent
	 */
	protected abstract Intent prepareAccountBankPayIntent(CSPAccountDto communicationInfo, CSPAccountRegisterResultDto resultDto);

	/**
	 * 決済時のクレジットカード3Dセキュア認証画面を表示するためのIntentを生成する抽象メソッドです。
	 * アプリケーションにて実装してください。
	 * 
	 * @param communicationInfo 3Dセキュア認証に必要な情報を格納したDTO
	 * @return WebView表示用パラメータを格納したIntent
	 */
	protected abstract Intent prepareChargeThreeDSecureIntent(CSPChargeThreeDSecureReceiptResultDto communicationInfo);

	/**
	 * Intentにパラメータを引き渡し、Webview画面を起動させる抽象メソッドです。<br>
	 * アプリケーション側にて実装してください。<br>
	 * 
	 * @param communicationInfo リクエストDTOに設定された代行電文パラメータ
	 * @param resultDto 利用者の入力情報を設定するDTO
	 * @return WebView表示用パラメータを格納したIntent
	 */
	protected abstract Intent prepareAccountInstantIntent(CSPAccountDto communicationInfo, CSPAccountRegisterResultDto resultDto);

	/**
	 * PayPayアプリへのURLを生成する抽象メソッドです。<br>
	 * アプリケーションにて実装してください。<br>
	 * 
	 * @param communicationInfo リクエストDTOに設定された代行電文パラメータ
	 * @param resultDto PayPayアプリへのURLを利用者に返却するDTO
	 * @return PayPayアプリへのURL
	 */
	protected abstract String preparePayPayAppUrl(CSPAccountPayPayDto communicationInfo, CSPAccountPayPayLinkageResultDto resultDto);
	
	/**
	 * クレジットカード3Dセキュア認証画面を表示するためのIntentを生成する抽象メソッドです。
	 * アプリケーションにて実装してください。
	 * 
	 * @param communicationInfo 3Dセキュア認証に必要な情報を格納したDTO
	 * @return WebView表示用パラメータを格納したIntent
	 */
	protected abstract Intent prepareThreeDSecureIntent(CSPThreeDSecureResultDto communicationInfo);

	/** {@inheritDoc} */
	@Override
	public boolean transfer(String webApiName, CSPDto communicationInfo, CSPResultDtoBase resultDto) {
		// Dispatches on the exact API name; the casts assume the DTO pair matches that name, and a
		// mismatched pair throws ClassCastException out of this method rather than setting an
		// error.
		if ("account_instant_register".equals(webApiName) || "account_instant_modify".equals(webApiName)) {
			// 即時払い口座サービスの登録・更新
			return transferInstant((CSPAccountInstantDto) communicationInfo, (CSPAccountRegisterResultDto) resultDto);

		} else if ("threeds_request".equals(webApiName)) {
			// クレジットカード3Dセキュア認証
			return transferThreeDSecure((CSPThreeDSecureResultDto) communicationInfo, (CSPThreeDSecureVerifyResultDto) resultDto);
			
		} else if ("account_bankpay_register".equals(webApiName) || "account_bankpay_modify".equals(webApiName)) {
			// 金融機関口座サービスの登録・更新
			return transferBankPay((CSPAccountBankPayDto) communicationInfo, (CSPAccountRegisterResultDto) resultDto);
			
		} else if ("account_atone_authkey_request".equals(webApiName)) {
			// あと払い（Atone請求書払い）の連携
			return transferAtone((CSPAccountAtoneAuthKeyRequestDto) communicationInfo, (CSPAccountAtoneLinkageResultDto) resultDto);
		} else if ("account_paypay_linkage_request".equals(webApiName)) {
			// paypay口座の連携
			return transferPayPay((CSPAccountPayPayDto) communicationInfo, (CSPAccountPayPayLinkageResultDto) resultDto);
		} else if ("charge_threeds_request".equals(webApiName)) {
			// 決済時のクレジットカード3Dセキュア認証
			return transferChargeThreeDSecure((CSPChargeThreeDSecureReceiptResultDto) communicationInfo, (CSPChargeThreeDSecureAuthResultDto) resultDto);
		} else {
			// 想定外のAPI名が指定された場合
			CSPDtoUtilities.setErrorInternalError(resultDto, "Android", CSPConnectorBase.class.getSimpleName(), "画面の表示に失敗しました");
			// An unknown name shows no page, and the return value is whatever flag the
			// internal-error helper leaves in the DTO.
			return resultDto.getResult();
		}
	}
}
