package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPChargeQueryDetailResultDto (outside code no registry serves): payment detail query reply.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPChargeQueryDetailResultDto extends CSPResultDtoBase {

	private String searchMerchantTransactionId = null;

	public String getSearchMerchantTransactionId() {
		return searchMerchantTransactionId;
	}

	public void setSearchMerchantTransactionId(String searchMerchantTransactionId) {
		this.searchMerchantTransactionId = searchMerchantTransactionId;
	}

}
