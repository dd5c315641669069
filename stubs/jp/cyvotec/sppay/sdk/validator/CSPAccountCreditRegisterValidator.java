package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditDto;

/**
 * Stand-in for the payment SDK's card registration validator (outside code no registry serves):
 * account type, card number and expiry are required; the security code when authentication is
 * asked for, and the delegate that shows the page when 3-D Secure is.
 */
public class CSPAccountCreditRegisterValidator extends CSPValidatorBase<CSPAccountCreditDto, CSPAccountRegisterResultDto> {

	@Override
	public boolean validate(CSPAccountCreditDto inputDto, CSPAccountRegisterResultDto outputDto) {
		List<String> errorList = new ArrayList<String>();
		if (!checkStringParam(inputDto.getAccountType())) { errorList.add("accountType"); }
		if (!checkStringParam(inputDto.getAccountNum())) { errorList.add("accountNum"); }
		if (!checkStringParam(inputDto.getExpiryDate())) { errorList.add("expiryDate"); }
		if (Boolean.TRUE.equals(inputDto.getIsRequiredAuth()) && !checkStringParam(inputDto.getCvv())) { errorList.add("cvv"); }
		if (Boolean.TRUE.equals(inputDto.getIsThreeDSecure()) && inputDto.getDelegate() == null) { errorList.add("delegate"); }
		return isError(outputDto, errorList);
	}
}
