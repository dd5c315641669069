package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewDelegate;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPChargeThreeDSecureReceiptResultDto (outside code no registry serves): payment 3-D Secure receipt (the page to show).
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPChargeThreeDSecureReceiptResultDto extends CSPResultDtoBase {

	private CSPWebViewDelegate delegate = null;
	private Integer amount = null;
	private String bgResponseMsg = null;
	private String termURL = null;
	private String bgBaseURL = null;

	public CSPWebViewDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(CSPWebViewDelegate delegate) {
		this.delegate = delegate;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public String getBgResponseMsg() {
		return bgResponseMsg;
	}

	public void setBgResponseMsg(String bgResponseMsg) {
		this.bgResponseMsg = bgResponseMsg;
	}

	public String getTermURL() {
		return termURL;
	}

	public void setTermURL(String termURL) {
		this.termURL = termURL;
	}

	public String getBgBaseURL() {
		return bgBaseURL;
	}

	public void setBgBaseURL(String bgBaseURL) {
		this.bgBaseURL = bgBaseURL;
	}

}
