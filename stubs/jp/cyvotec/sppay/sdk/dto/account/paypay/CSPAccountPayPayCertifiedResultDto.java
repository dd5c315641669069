package jp.cyvotec.sppay.sdk.dto.account.paypay;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPAccountPayPayCertifiedResultDto (outside code no registry serves): PayPay authorisation result.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountPayPayCertifiedResultDto extends CSPResultDtoBase {

	private String authKey = null;

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

}
