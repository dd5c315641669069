package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.bankpay.CSPAccountBankPayDto;

/**
 * Stand-in for the payment SDK's bank-pay registration validator (outside code no registry
 * serves): the shared bank-pay checks of CSPAccountBankPayValidatorBase (modify adds accountMethod
 * in front of them).
 */
public class CSPAccountBankPayRegisterValidator extends CSPAccountBankPayValidatorBase {

	@Override
	public boolean validate(CSPAccountBankPayDto inputDto, CSPAccountRegisterResultDto outputDto) {
		return isError(outputDto, validateForTransfer(inputDto, new ArrayList<String>()));
	}
}
