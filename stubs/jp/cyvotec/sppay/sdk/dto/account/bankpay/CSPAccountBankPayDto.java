package jp.cyvotec.sppay.sdk.dto.account.bankpay;

import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewDelegate;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantInputInformationQueryResultDto;

/**
 * Stand-in for the payment SDK's CSPAccountBankPayDto (outside code no registry serves): bank-pay account registration request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountBankPayDto extends CSPAccountDto {

	private CSPWebViewDelegate delegate = null;
	private String bankCode = null;
	private String branchCode = null;
	private String depositType = null;
	private String accountName = null;
	private CSPAccountInstantInputInformationQueryResultDto inputInformationQueryResultDto = null;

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

}
