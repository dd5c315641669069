package jp.cyvotec.sppay.sdk.dto.account.instant;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;

/**
 * Stand-in for the payment SDK's CSPAccountInstantBalanceQueryDto (outside code no registry serves): instant-payment balance query request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountInstantBalanceQueryDto extends CSPAccountDto {

	private String terminalId = null;

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

}
