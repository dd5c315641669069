package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPChargeAmountQueryResultDto (outside code no registry serves): payment amount query reply.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPChargeAmountQueryResultDto extends CSPResultDtoBase {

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
