package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Stand-in for the payment SDK's CSPChargeQueryListDto (outside code no registry serves): payment list query request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPChargeQueryListDto implements CSPDto {

	private String merchantId = null;
	private String searchTerminalId = null;
	private String searchDateFrom = null;
	private String searchDateTo = null;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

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
