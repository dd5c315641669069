package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryListResultDto;

/**
 * Stand-in for the payment SDK's account list validator (outside code no registry serves): the
 * list query takes no parameters, so there is nothing to reject.
 */
public class CSPAccountQueryListValidator extends CSPValidatorBase<CSPAccountDto, CSPAccountQueryListResultDto> {

	@Override
	public boolean validate(CSPAccountDto inputDto, CSPAccountQueryListResultDto outputDto) {
		return isError(outputDto, new ArrayList<String>());
	}
}
