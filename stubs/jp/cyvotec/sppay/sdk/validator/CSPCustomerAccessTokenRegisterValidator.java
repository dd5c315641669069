package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenRegisterDto;
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenRegisterResultDto;

/**
 * Stand-in for the payment SDK's access token validator (outside code no registry serves):
 * requires a non-empty cAccessToken.
 */
public class CSPCustomerAccessTokenRegisterValidator extends CSPValidatorBase<CSPCustomerAccessTokenRegisterDto, CSPCustomerAccessTokenRegisterResultDto> {

	@Override
	public boolean validate(CSPCustomerAccessTokenRegisterDto inputDto, CSPCustomerAccessTokenRegisterResultDto outputDto) {
		List<String> errorList = new ArrayList<String>();
		if (!checkStringParam(inputDto.getCAccessToken())) { errorList.add("cAccessToken"); }
		return isError(outputDto, errorList);
	}
}
