package jp.cyvotec.sppay.sdk.dto.account.bankpay;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;

/**
 * Stand-in for the payment SDK's CSPAccountBankPayNoticeDto (outside code no registry serves): bank-pay registration notice.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountBankPayNoticeDto extends CSPAccountDto {

	private String sessionInfo = null;

	public String getSessionInfo() {
		return sessionInfo;
	}

	public void setSessionInfo(String sessionInfo) {
		this.sessionInfo = sessionInfo;
	}

}
