package jp.cyvotec.sppay.sdk.dto.customer;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Stand-in for the payment SDK's CSPCustomerAccessTokenRegisterDto (outside code no registry serves): customer access token registration request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPCustomerAccessTokenRegisterDto implements CSPDto {

	private String cAccessToken = null;

	public String getCAccessToken() {
		return cAccessToken;
	}

	public void setCAccessToken(String cAccessToken) {
		this.cAccessToken = cAccessToken;
	}

}
