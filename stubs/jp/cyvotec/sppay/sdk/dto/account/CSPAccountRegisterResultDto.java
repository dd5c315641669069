package jp.cyvotec.sppay.sdk.dto.account;

/**
 * Stand-in for the payment SDK's CSPAccountRegisterResultDto (outside code no registry serves): reply of account registration, with the bank page items.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountRegisterResultDto extends CSPAccountResultDto {

	private String bankCode = null;
	private String branchCode = null;
	private String depositType = null;
	private String financeURL = null;
	private String method = null;
	private String passingData = null;
	private String sessionInfo = null;
	private String bankProcessingDate = null;
	private String bankProcessingTime = null;
	private String authKey = null;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getDepositType() {
		return depositType;
	}

	public void setDepositType(String depositType) {
		this.depositType = depositType;
	}

	public String getFinanceURL() {
		return financeURL;
	}

	public void setFinanceURL(String financeURL) {
		this.financeURL = financeURL;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getPassingData() {
		return passingData;
	}

	public void setPassingData(String passingData) {
		this.passingData = passingData;
	}

	public String getSessionInfo() {
		return sessionInfo;
	}

	public void setSessionInfo(String sessionInfo) {
		this.sessionInfo = sessionInfo;
	}

	public String getBankProcessingDate() {
		return bankProcessingDate;
	}

	public void setBankProcessingDate(String bankProcessingDate) {
		this.bankProcessingDate = bankProcessingDate;
	}

	public String getBankProcessingTime() {
		return bankProcessingTime;
	}

	public void setBankProcessingTime(String bankProcessingTime) {
		this.bankProcessingTime = bankProcessingTime;
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

}
