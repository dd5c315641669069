package jp.cyvotec.sppay.sdk.dto.account.instant;

import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewDelegate;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;

/**
 * Stand-in for the payment SDK's CSPAccountInstantDto (outside code no registry serves): instant-payment bank account registration request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountInstantDto extends CSPAccountDto {

	private CSPWebViewDelegate delegate = null;
	private String bankCode = null;
	private String branchCode = null;
	private String depositType = null;
	private String accountName = null;
	private CSPAccountInstantInputInformationQueryResultDto inputInformationQueryResultDto = null;
	private Boolean isRequiredTransfer = null;

	public CSPWebViewDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(CSPWebViewDelegate delegate) {
		this.delegate = delegate;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getDepositType() {
		return depositType;
	}

	public void setDepositType(String depositType) {
		this.depositType = depositType;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public CSPAccountInstantInputInformationQueryResultDto getInputInformationQueryResultDto() {
		return inputInformationQueryResultDto;
	}

	public void setInputInformationQueryResultDto(CSPAccountInstantInputInformationQueryResultDto inputInformationQueryResultDto) {
		this.inputInformationQueryResultDto = inputInformationQueryResultDto;
	}

	public Boolean getIsRequiredTransfer() {
		return isRequiredTransfer;
	}

	public void setIsRequiredTransfer(Boolean isRequiredTransfer) {
		this.isRequiredTransfer = isRequiredTransfer;
	}

}
