package jp.cyvotec.sppay.sdk.dto.account.paypay;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPAccountPayPayLinkageResultDto (outside code no registry serves): PayPay linkage reply.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountPayPayLinkageResultDto extends CSPResultDtoBase {

	private String nonce = null;

	private String permitURL = null;

	/** The reply item is named permitURL. */
	public String getPermitUrl() {
		return permitURL;
	}

	public void setPermitUrl(String permitUrl) {
		this.permitURL = permitUrl;
	}

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

}
