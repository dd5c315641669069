package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPChargeQueryListResultDto (outside code no registry serves): payment list query reply.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPChargeQueryListResultDto extends CSPResultDtoBase {

	private String searchTerminalId = null;
	private String searchDateFrom = null;
	private String searchDateTo = null;

	public String getSearchTerminalId() {
		return searchTerminalId;
	}

	public void setSearchTerminalId(String searchTerminalId) {
		this.searchTerminalId = searchTerminalId;
	}

	public String getSearchDateFrom() {
		return searchDateFrom;
	}

	public void setSearchDateFrom(String searchDateFrom) {
		this.searchDateFrom = searchDateFrom;
	}

	public String getSearchDateTo() {
		return searchDateTo;
	}

	public void setSearchDateTo(String searchDateTo) {
		this.searchDateTo = searchDateTo;
	}

}
