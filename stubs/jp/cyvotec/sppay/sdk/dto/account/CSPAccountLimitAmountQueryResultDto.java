package jp.cyvotec.sppay.sdk.dto.account;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPAccountLimitAmountQueryResultDto (outside code no registry serves): reply of the bank limit amount query.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountLimitAmountQueryResultDto extends CSPResultDtoBase {

	private String bankCode = null;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

}
