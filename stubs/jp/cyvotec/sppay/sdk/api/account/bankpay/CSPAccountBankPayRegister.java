package jp.cyvotec.sppay.sdk.api.account.bankpay;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.bankpay.CSPAccountBankPayDto;

/**
 * Stand-in for the payment SDK's CSPAccountBankPayRegister API (outside code no registry serves): registers a bank-pay account through the bank's page.
 */
public interface CSPAccountBankPayRegister extends CSPApi<CSPAccountBankPayDto, CSPAccountRegisterResultDto> {
}
