package jp.cyvotec.sppay.sdk.dto.account;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPAccountResultDto (outside code no registry serves): reply of the account APIs (e.g. account delete).
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountResultDto extends CSPResultDtoBase {

	private String accountMethod = null;
	private String accountType = null;
	private String accountNum = null;
	private String accountLabel = null;
	private String limitType = null;

	public String getAccountMethod() {
		return accountMethod;
	}

	public void setAccountMethod(String accountMethod) {
		this.accountMethod = accountMethod;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public String getAccountLabel() {
		return accountLabel;
	}

	public void setAccountLabel(String accountLabel) {
		this.accountLabel = accountLabel;
	}

	public String getLimitType() {
		return limitType;
	}

	public void setLimitType(String limitType) {
		this.limitType = limitType;
	}

}
