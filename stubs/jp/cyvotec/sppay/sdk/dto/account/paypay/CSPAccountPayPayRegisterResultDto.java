package jp.cyvotec.sppay.sdk.dto.account.paypay;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;

/**
 * Stand-in for the payment SDK's CSPAccountPayPayRegisterResultDto (outside code no registry serves): PayPay registration reply.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountPayPayRegisterResultDto extends CSPAccountRegisterResultDto {

	private String nonce = null;
	private String permitUrl = null;
	private String optionalData1 = null;
	private String optionalData2 = null;
	private String optionalData3 = null;
	private String optionalData4 = null;
	private String optionalData5 = null;

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public String getPermitUrl() {
		return permitUrl;
	}

	public void setPermitUrl(String permitUrl) {
		this.permitUrl = permitUrl;
	}

	public String getOptionalData1() {
		return optionalData1;
	}

	public void setOptionalData1(String optionalData1) {
		this.optionalData1 = optionalData1;
	}

	public String getOptionalData2() {
		return optionalData2;
	}

	public void setOptionalData2(String optionalData2) {
		this.optionalData2 = optionalData2;
	}

	public String getOptionalData3() {
		return optionalData3;
	}

	public void setOptionalData3(String optionalData3) {
		this.optionalData3 = optionalData3;
	}

	public String getOptionalData4() {
		return optionalData4;
	}

	public void setOptionalData4(String optionalData4) {
		this.optionalData4 = optionalData4;
	}

	public String getOptionalData5() {
		return optionalData5;
	}

	public void setOptionalData5(String optionalData5) {
		this.optionalData5 = optionalData5;
	}

}
