package jp.cyvotec.sppay.sdk.dto.account.instant;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Stand-in for the payment SDK's CSPAccountInstantInputInformationQueryDto (outside code no registry serves): instant-payment input information query request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountInstantInputInformationQueryDto implements CSPDto {

	private String bankCode = null;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

}
