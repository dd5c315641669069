package jp.cyvotec.sppay.sdk.dto.account;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Stand-in for the payment SDK's CSPAccountDto (outside code no registry serves): request items of the card/bank account APIs.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountDto implements CSPDto {

	private String accountMethod = null;
	private String accountType = null;
	private String accountNum = null;
	private String activation = null;
	private String accountLabel = null;
	private String expiryDateFlag = null;
	private String optionalData1 = null;
	private String optionalData2 = null;
	private String optionalData3 = null;
	private String optionalData4 = null;
	private String optionalData5 = null;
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

	public String getActivation() {
		return activation;
	}

	public void setActivation(String activation) {
		this.activation = activation;
	}

	public String getAccountLabel() {
		return accountLabel;
	}

	public void setAccountLabel(String accountLabel) {
		this.accountLabel = accountLabel;
	}

	public String getExpiryDateFlag() {
		return expiryDateFlag;
	}

	public void setExpiryDateFlag(String expiryDateFlag) {
		this.expiryDateFlag = expiryDateFlag;
	}

	public String getOptionalData1() {
		return optionalData1;
	}

	public void setOptionalData1(String optionalData1) {
		this.optionalData1 = optionalData1;
	}

	public String getOptionalData2() {
		return optionalData2;
	}

	public void setOptionalData2(String optionalData2) {
		this.optionalData2 = optionalData2;
	}

	public String getOptionalData3() {
		return optionalData3;
	}

	public void setOptionalData3(String optionalData3) {
		this.optionalData3 = optionalData3;
	}

	public String getOptionalData4() {
		return optionalData4;
	}

	public void setOptionalData4(String optionalData4) {
		this.optionalData4 = optionalData4;
	}

	public String getOptionalData5() {
		return optionalData5;
	}

	public void setOptionalData5(String optionalData5) {
		this.optionalData5 = optionalData5;
	}

	public String getLimitType() {
		return limitType;
	}

	public void setLimitType(String limitType) {
		this.limitType = limitType;
	}

}
