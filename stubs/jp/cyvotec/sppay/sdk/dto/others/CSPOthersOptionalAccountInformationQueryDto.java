package jp.cyvotec.sppay.sdk.dto.others;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Stand-in for the payment SDK's CSPOthersOptionalAccountInformationQueryDto (outside code no registry serves): optional account information query request (a card number).
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPOthersOptionalAccountInformationQueryDto implements CSPDto {

	private String accountNum = null;

	public String getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

}
