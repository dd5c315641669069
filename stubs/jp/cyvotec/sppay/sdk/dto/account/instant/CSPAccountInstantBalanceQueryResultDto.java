package jp.cyvotec.sppay.sdk.dto.account.instant;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;

/**
 * Stand-in for the payment SDK's CSPAccountInstantBalanceQueryResultDto (outside code no registry serves): instant-payment balance query reply.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountInstantBalanceQueryResultDto extends CSPAccountResultDto {

	private String terminalId = null;

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

}
