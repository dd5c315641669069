package jp.cyvotec.sppay.sdk.dto;

/**
 * Stand-in for the payment SDK's error helpers (outside code no registry serves): each marks a
 * result DTO failed with the SDK's own error code in developmentMessage (E2000xx; the app reads
 * E200004 as "offline"), a message and the details in moreInfo. Codes from the payment centre
 * (E1xxxxx token, E5xxxxx account) come in its replies instead.
 */
public class CSPDtoUtilities {

	private static void setError(CSPResultDtoBase dto, String code, String message, String moreInfo) {
		dto.setResult(false);
		dto.setDevelopmentMessage(code);
		dto.setErrorMessage(message);
		dto.setMoreInfo(moreInfo);
	}

	public static void setErrorParameterError(CSPResultDtoBase dto, String parameterNames) {
		setError(dto, "E200001", "パラメータが不正です。", parameterNames);
	}

	public static void setErrorSdkUnInitialized(CSPResultDtoBase dto) {
		setError(dto, "E200002", "SDKが初期化されていません。", null);
	}

	public static void setErrorAccessTokenUnSet(CSPResultDtoBase dto) {
		setError(dto, "E200003", "アクセストークンが設定されていません。", null);
	}

	public static void setErrorNetworkUnConnected(CSPResultDtoBase dto) {
		setError(dto, "E200004", "ネットワークに接続されていません。", null);
	}

	public static void setErrorNetworkTimeout(CSPResultDtoBase dto) {
		setError(dto, "E200005", "通信がタイムアウトしました。", null);
	}

	public static void setErrorConnectionFailed(CSPResultDtoBase dto) {
		setError(dto, "E200006", "センタへの接続に失敗しました。", null);
	}

	public static void setErrorResponseInvalidParameter(CSPResultDtoBase dto, String parameterName) {
		setError(dto, "E200007", "レスポンスが不正です。", parameterName);
	}

	public static void setErrorInternalError(CSPResultDtoBase dto, String platform, String className, String detail) {
		setError(dto, "E200008", "SDK内部でエラーが発生しました。", platform + ":" + className + ":" + detail);
	}

	public static void setErrorWebViewCanceled(CSPResultDtoBase dto) {
		setError(dto, "E200009", "画面の処理がキャンセルされました。", null);
	}

	public static void setErrorWebViewError(CSPResultDtoBase dto, String platform, String errorCode, String description) {
		setError(dto, "E200010", "画面の処理でエラーが発生しました。", platform + ":" + errorCode + ":" + description);
	}

	public static void setErrorAtoneError(CSPResultDtoBase dto, String name, String message) {
		setError(dto, "E200011", "あと払いの連携でエラーが発生しました。", name + ":" + message);
	}

	public static void setErrorAtoneCancel(CSPResultDtoBase dto) {
		setError(dto, "E200012", "あと払いの連携がキャンセルされました。", null);
	}

	public static void setErrorAtoneFailed(CSPResultDtoBase dto) {
		setError(dto, "E200013", "あと払いの連携に失敗しました。", null);
	}

	public static void setPayPayCertifyCancelError(CSPResultDtoBase dto) {
		setError(dto, "E200014", "PayPayの認可がキャンセルされました。", null);
	}

	public static void setPayPayCertifyExternalCancelError(CSPResultDtoBase dto) {
		setError(dto, "E200015", "PayPayの認可が中断されました。", null);
	}

	public static void setNonceInvalidError(CSPResultDtoBase dto) {
		setError(dto, "E200016", "nonceが一致しません。", null);
	}
}
