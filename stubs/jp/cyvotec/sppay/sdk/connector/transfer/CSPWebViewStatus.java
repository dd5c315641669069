package jp.cyvotec.sppay.sdk.connector.transfer;

/**
 * Stand-in for the payment SDK's web page outcome (outside code no registry serves): what an SDK
 * web page hands back to the waiting connector -- success with the page's result data, or an error
 * code and description, or neither when the user left the page.
 */
public class CSPWebViewStatus {

	private boolean result = false;
	private String resultData = null;
	private Integer errorCode = null;
	private String description = null;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getResultData() {
		return resultData;
	}

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
