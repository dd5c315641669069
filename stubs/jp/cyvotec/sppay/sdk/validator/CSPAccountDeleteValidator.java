package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;

/**
 * Stand-in for the payment SDK's account delete validator (outside code no registry serves):
 * requires the accountMethod to delete.
 */
public class CSPAccountDeleteValidator extends CSPValidatorBase<CSPAccountDto, CSPAccountResultDto> {

	@Override
	public boolean validate(CSPAccountDto inputDto, CSPAccountResultDto outputDto) {
		List<String> errorList = new ArrayList<String>();
		if (!checkStringParam(inputDto.getAccountMethod())) { errorList.add("accountMethod"); }
		return isError(outputDto, errorList);
	}
}
