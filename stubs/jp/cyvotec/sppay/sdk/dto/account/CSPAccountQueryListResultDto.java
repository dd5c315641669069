package jp.cyvotec.sppay.sdk.dto.account;

import java.util.ArrayList;
import java.util.List;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPAccountQueryListResultDto (outside code no registry serves): reply of the account list query.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountQueryListResultDto extends CSPResultDtoBase {

	private List<CSPAccountMethodInfo> accountMethodInfo = new ArrayList<CSPAccountMethodInfo>();

	public List<CSPAccountMethodInfo> getAccountMethodInfo() {
		return accountMethodInfo;
	}

	public void setAccountMethodInfo(List<CSPAccountMethodInfo> accountMethodInfo) {
		this.accountMethodInfo = accountMethodInfo;
	}

}
