package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Stand-in for the payment SDK's CSPChargeQueryDetailDto (outside code no registry serves): payment detail query request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPChargeQueryDetailDto implements CSPDto {

	private String merchantId = null;
	private String searchMerchantTransactionId = null;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getSearchMerchantTransactionId() {
		return searchMerchantTransactionId;
	}

	public void setSearchMerchantTransactionId(String searchMerchantTransactionId) {
		this.searchMerchantTransactionId = searchMerchantTransactionId;
	}

}
