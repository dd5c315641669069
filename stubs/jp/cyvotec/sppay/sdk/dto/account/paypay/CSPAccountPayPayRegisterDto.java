package jp.cyvotec.sppay.sdk.dto.account.paypay;

/**
 * Stand-in for the payment SDK's CSPAccountPayPayRegisterDto (outside code no registry serves): PayPay registration request after authorisation.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountPayPayRegisterDto extends CSPAccountPayPayDto {

	private String authKey = null;

	/** Copies the registration request and adds the auth key PayPay returned. */
	public CSPAccountPayPayRegisterDto(CSPAccountPayPayDto payPayDto, CSPAccountPayPayCertifiedResultDto certifiedResultDto) {
		setAccountMethod(payPayDto.getAccountMethod());
		setAccountType(payPayDto.getAccountType());
		setAccountNum(payPayDto.getAccountNum());
		setActivation(payPayDto.getActivation());
		setAccountLabel(payPayDto.getAccountLabel());
		setLimitType(payPayDto.getLimitType());
		setRedirectUrl(payPayDto.getRedirectUrl());
		setAuthKey(certifiedResultDto.getAuthKey());
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

}
