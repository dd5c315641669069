package jp.cyvotec.sppay.sdk.dto.account.atone;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPAccountAtoneAuthKeyRequestResultDto (outside code no registry serves): deferred-payment (atone) auth key result.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountAtoneAuthKeyRequestResultDto extends CSPResultDtoBase {

	private String serviceType = null;
	private CSPAccountAtoneError atoneError = null;

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public CSPAccountAtoneError getAtoneError() {
		return atoneError;
	}

	public void setAtoneError(CSPAccountAtoneError atoneError) {
		this.atoneError = atoneError;
	}

}
