package jp.cyvotec.sppay.sdk.dto.account.instant;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPAccountInstantInputInformationQueryResultDto (outside code no registry serves): instant-payment input information query reply.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountInstantInputInformationQueryResultDto extends CSPResultDtoBase {

	private String bankCode = null;
	private Boolean accountNumFlag = null;
	private Boolean branchCodeFlag = null;
	private Boolean accountNameFlag = null;
	private Boolean depositTypeFlag = null;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public Boolean getAccountNumFlag() {
		return accountNumFlag;
	}

	public void setAccountNumFlag(Boolean accountNumFlag) {
		this.accountNumFlag = accountNumFlag;
	}

	public Boolean getBranchCodeFlag() {
		return branchCodeFlag;
	}

	public void setBranchCodeFlag(Boolean branchCodeFlag) {
		this.branchCodeFlag = branchCodeFlag;
	}

	public Boolean getAccountNameFlag() {
		return accountNameFlag;
	}

	public void setAccountNameFlag(Boolean accountNameFlag) {
		this.accountNameFlag = accountNameFlag;
	}

	public Boolean getDepositTypeFlag() {
		return depositTypeFlag;
	}

	public void setDepositTypeFlag(Boolean depositTypeFlag) {
		this.depositTypeFlag = depositTypeFlag;
	}

}
