package jp.cyvotec.sppay.sdk.api.account.credit;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditDto;

/**
 * Stand-in for the payment SDK's CSPAccountCreditRegister API (outside code no registry serves): registers a credit card account, with 3-D Secure when asked.
 */
public interface CSPAccountCreditRegister extends CSPApi<CSPAccountCreditDto, CSPAccountRegisterResultDto> {
}
