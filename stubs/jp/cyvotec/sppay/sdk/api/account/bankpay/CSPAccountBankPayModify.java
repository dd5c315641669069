package jp.cyvotec.sppay.sdk.api.account.bankpay;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.bankpay.CSPAccountBankPayDto;

/**
 * Stand-in for the payment SDK's CSPAccountBankPayModify API (outside code no registry serves): modifies a bank-pay account through the bank's page.
 */
public interface CSPAccountBankPayModify extends CSPApi<CSPAccountBankPayDto, CSPAccountRegisterResultDto> {
}
