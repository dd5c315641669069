package jp.cyvotec.sppay.sdk.dto.account.atone;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;
import org.json.JSONObject;

/**
 * Stand-in for the payment SDK's CSPAccountAtoneLinkageResultDto (outside code no registry serves): deferred-payment (atone) linkage reply.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountAtoneLinkageResultDto extends CSPResultDtoBase {

	private String scriptURL = null;
	private String checksum = null;
	private String terminalId = null;
	private String pubKey = null;
	private CSPAccountAtoneAuthKeyRequestResultDto resultDto = null;
	private JSONObject customer = null;

	public String getScriptURL() {
		return scriptURL;
	}

	public void setScriptURL(String scriptURL) {
		this.scriptURL = scriptURL;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getPubKey() {
		return pubKey;
	}

	public void setPubKey(String pubKey) {
		this.pubKey = pubKey;
	}

	public CSPAccountAtoneAuthKeyRequestResultDto getResultDto() {
		return resultDto;
	}

	public void setResultDto(CSPAccountAtoneAuthKeyRequestResultDto resultDto) {
		this.resultDto = resultDto;
	}

	public JSONObject getCustomer() {
		return customer;
	}

	public void setCustomer(JSONObject customer) {
		this.customer = customer;
	}

}
