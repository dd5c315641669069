package jp.cyvotec.sppay.sdk.dto.others;

/**
 * Stand-in for the payment SDK's CSPOthersOptionalAccountInformation (outside code no registry serves): optional account information held for a card.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPOthersOptionalAccountInformation {

	private String merchantUserId = null;

	public String getMerchantUserId() {
		return merchantUserId;
	}

	public void setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
	}

}
