package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Stand-in for the payment SDK's CSPChargeRefundDto (outside code no registry serves): refund request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPChargeRefundDto implements CSPDto {

	private String merchantId = null;
	private String terminalId = null;
	private String terminalTransactionId = null;
	private String merchantTransactionId = null;
	private String accountMethod = null;
	private Integer amount = null;
	private String accountType = null;
	private String salesMerchantTransactionId = null;
	private String token = null;
	private String processorAuthenticationKeyIndex = null;
	private String MAC = null;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getTerminalTransactionId() {
		return terminalTransactionId;
	}

	public void setTerminalTransactionId(String terminalTransactionId) {
		this.terminalTransactionId = terminalTransactionId;
	}

	public String getMerchantTransactionId() {
		return merchantTransactionId;
	}

	public void setMerchantTransactionId(String merchantTransactionId) {
		this.merchantTransactionId = merchantTransactionId;
	}

	public String getAccountMethod() {
		return accountMethod;
	}

	public void setAccountMethod(String accountMethod) {
		this.accountMethod = accountMethod;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getSalesMerchantTransactionId() {
		return salesMerchantTransactionId;
	}

	public void setSalesMerchantTransactionId(String salesMerchantTransactionId) {
		this.salesMerchantTransactionId = salesMerchantTransactionId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getProcessorAuthenticationKeyIndex() {
		return processorAuthenticationKeyIndex;
	}

	public void setProcessorAuthenticationKeyIndex(String processorAuthenticationKeyIndex) {
		this.processorAuthenticationKeyIndex = processorAuthenticationKeyIndex;
	}

	public String getMAC() {
		return MAC;
	}

	public void setMAC(String MAC) {
		this.MAC = MAC;
	}

}
