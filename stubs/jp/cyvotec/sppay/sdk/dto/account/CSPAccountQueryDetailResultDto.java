package jp.cyvotec.sppay.sdk.dto.account;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPAccountQueryDetailResultDto (outside code no registry serves): reply of the account detail query.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountQueryDetailResultDto extends CSPResultDtoBase {

	private CSPAccountMethodInfo accountMethodInfo = null;

	public CSPAccountMethodInfo getAccountMethodInfo() {
		return accountMethodInfo;
	}

	public void setAccountMethodInfo(CSPAccountMethodInfo accountMethodInfo) {
		this.accountMethodInfo = accountMethodInfo;
	}

}
