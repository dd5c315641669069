/*
 * Requires accountNum to be a non-empty string before an optional account information query is
 * sent. Otherwise the result gets the error "accountNum" and validation returns false.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.others.CSPOthersOptionalAccountInformationQueryDto;
import jp.cyvotec.sppay.sdk.dto.others.CSPOthersOptionalAccountInformationQueryResultDto;

public class CSPOthersOptionalAccountInformationQueryValidator extends CSPValidatorBase<CSPOthersOptionalAccountInformationQueryDto, CSPOthersOptionalAccountInformationQueryResultDto> {

	@Override
	public boolean validate(CSPOthersOptionalAccountInformationQueryDto inputDto,CSPOthersOptionalAccountInformationQueryResultDto outputDto) {
		//Validationエラーのメッセージ格納用Listを作成
		List<String> errorList = new ArrayList<String>();
		//必須パラメータの存在チェック
		if (!checkStringParam(inputDto.getAccountNum())) { errorList.add("accountNum"); };
		return isError(outputDto,errorList);
		
	}

}
