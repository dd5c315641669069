package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Stand-in for the payment SDK's CSPChargeAmountQueryDto (outside code no registry serves): payment amount query request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPChargeAmountQueryDto implements CSPDto {

	private String accountMethod = null;
	private String accountType = null;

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

}
