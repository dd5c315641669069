package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Stand-in for the payment SDK's CSPChargeDto (outside code no registry serves): payment request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPChargeDto implements CSPDto {

	private String merchantId = null;
	private String terminalId = null;
	private String terminalTransactionId = null;
	private String merchantTransactionId = null;
	private String settlementUnitId = null;
	private String appId = null;
	private String accountMethod = null;
	private Integer amount = null;
	private String accountType = null;
	private String paymentType = null;
	private String startPaymentMonthFrom = null;
	private String revolvingCount = null;
	private String initialAmount = null;
	private String bonusMonth = null;
	private String amountPerBonus = null;
	private String bonusFreq = null;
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

	public String getSettlementUnitId() {
		return settlementUnitId;
	}

	public void setSettlementUnitId(String settlementUnitId) {
		this.settlementUnitId = settlementUnitId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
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

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getStartPaymentMonthFrom() {
		return startPaymentMonthFrom;
	}

	public void setStartPaymentMonthFrom(String startPaymentMonthFrom) {
		this.startPaymentMonthFrom = startPaymentMonthFrom;
	}

	public String getRevolvingCount() {
		return revolvingCount;
	}

	public void setRevolvingCount(String revolvingCount) {
		this.revolvingCount = revolvingCount;
	}

	public String getInitialAmount() {
		return initialAmount;
	}

	public void setInitialAmount(String initialAmount) {
		this.initialAmount = initialAmount;
	}

	public String getBonusMonth() {
		return bonusMonth;
	}

	public void setBonusMonth(String bonusMonth) {
		this.bonusMonth = bonusMonth;
	}

	public String getAmountPerBonus() {
		return amountPerBonus;
	}

	public void setAmountPerBonus(String amountPerBonus) {
		this.amountPerBonus = amountPerBonus;
	}

	public String getBonusFreq() {
		return bonusFreq;
	}

	public void setBonusFreq(String bonusFreq) {
		this.bonusFreq = bonusFreq;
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
