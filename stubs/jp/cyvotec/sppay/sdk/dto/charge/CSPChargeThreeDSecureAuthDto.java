package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewDelegate;
import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Stand-in for the payment SDK's CSPChargeThreeDSecureAuthDto (outside code no registry serves): payment 3-D Secure authentication request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPChargeThreeDSecureAuthDto implements CSPDto {

	private String merchantId = null;
	private String dealType = null;
	private String accountMethod = null;
	private Integer amount = null;
	private CSPWebViewDelegate delegate = null;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getDealType() {
		return dealType;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}

	public String getAccountMethod() {
		return accountMethod;
	}

	public void setAccountMethod(String accountMethod) {
		this.accountMethod = accountMethod;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public CSPWebViewDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(CSPWebViewDelegate delegate) {
		this.delegate = delegate;
	}

}
