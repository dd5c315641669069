package jp.cyvotec.sppay.sdk.dto.certification;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPThreeDSecureVerifyResultDto (outside code no registry serves): 3-D Secure authentication result read from the page at TermURL.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPThreeDSecureVerifyResultDto extends CSPResultDtoBase {

	private String threeDOrderNum = null;
	private String threeDMsgVerNum = null;
	private String threeDXId = null;
	private String threeDXStatus = null;
	private String threeDEci = null;
	private String threeDCAVV = null;
	private String threeDCavvAlgorithm = null;
	private String limitType = null;

	public String getThreeDOrderNum() {
		return threeDOrderNum;
	}

	public void setThreeDOrderNum(String threeDOrderNum) {
		this.threeDOrderNum = threeDOrderNum;
	}

	public String getThreeDMsgVerNum() {
		return threeDMsgVerNum;
	}

	public void setThreeDMsgVerNum(String threeDMsgVerNum) {
		this.threeDMsgVerNum = threeDMsgVerNum;
	}

	public String getThreeDXId() {
		return threeDXId;
	}

	public void setThreeDXId(String threeDXId) {
		this.threeDXId = threeDXId;
	}

	public String getThreeDXStatus() {
		return threeDXStatus;
	}

	public void setThreeDXStatus(String threeDXStatus) {
		this.threeDXStatus = threeDXStatus;
	}

	public String getThreeDEci() {
		return threeDEci;
	}

	public void setThreeDEci(String threeDEci) {
		this.threeDEci = threeDEci;
	}

	public String getThreeDCAVV() {
		return threeDCAVV;
	}

	public void setThreeDCAVV(String threeDCAVV) {
		this.threeDCAVV = threeDCAVV;
	}

	public String getThreeDCavvAlgorithm() {
		return threeDCavvAlgorithm;
	}

	public void setThreeDCavvAlgorithm(String threeDCavvAlgorithm) {
		this.threeDCavvAlgorithm = threeDCavvAlgorithm;
	}

	public String getLimitType() {
		return limitType;
	}

	public void setLimitType(String limitType) {
		this.limitType = limitType;
	}

}
