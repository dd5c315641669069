package jp.cyvotec.sppay.sdk.dto;

/**
 * Stand-in for the payment SDK's result DTO base (outside code no registry serves): the common
 * reply items of the payment centre, filled by name from its JSON reply, and the result flag that
 * only a reply with statusCode 200 sets.
 */
public abstract class CSPResultDtoBase implements CSPDto {

	private boolean result = false;

	private Integer statusCode = null;
	private String merchantId = null;
	private String merchantUserId = null;
	private String processingDate = null;
	private String transactionId = null;
	private String errorMessage = null;
	private String developmentMessage = null;
	private String moreInfo = null;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public Integer getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantUserId() {
		return merchantUserId;
	}

	public void setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
	}

	public String getProcessingDate() {
		return processingDate;
	}

	public void setProcessingDate(String processingDate) {
		this.processingDate = processingDate;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getDevelopmentMessage() {
		return developmentMessage;
	}

	public void setDevelopmentMessage(String developmentMessage) {
		this.developmentMessage = developmentMessage;
	}

	public String getMoreInfo() {
		return moreInfo;
	}

	public void setMoreInfo(String moreInfo) {
		this.moreInfo = moreInfo;
	}
}
