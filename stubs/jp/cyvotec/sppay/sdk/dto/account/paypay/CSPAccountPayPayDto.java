package jp.cyvotec.sppay.sdk.dto.account.paypay;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;

/**
 * Stand-in for the payment SDK's CSPAccountPayPayDto (outside code no registry serves): PayPay account registration request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountPayPayDto extends CSPAccountDto {

	private String redirectUrl = null;

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

}
