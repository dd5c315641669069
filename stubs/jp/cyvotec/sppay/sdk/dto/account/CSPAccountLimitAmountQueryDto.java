package jp.cyvotec.sppay.sdk.dto.account;

/**
 * Stand-in for the payment SDK's CSPAccountLimitAmountQueryDto (outside code no registry serves): request of the bank limit amount query.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountLimitAmountQueryDto extends CSPAccountDto {

	private String bankCode = null;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

}
