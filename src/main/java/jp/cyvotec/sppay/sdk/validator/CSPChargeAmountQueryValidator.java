/*
 * Requires accountMethod and then accountType to be non-empty before an amount query is sent.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeAmountQueryDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeAmountQueryResultDto;

/**
 * 金額指定即時払い認証API(アカウント指定なし)のValidator。
 */
public class CSPChargeAmountQueryValidator extends CSPValidatorBase<CSPChargeAmountQueryDto, CSPChargeAmountQueryResultDto> {

	@Override
	public boolean validate(CSPChargeAmountQueryDto inputDto,CSPChargeAmountQueryResultDto outputDto) {
		//Validationエラーのメッセージ格納用Listを作成
		List<String> errorList = new ArrayList<String>();
		//必須パラメータの存在チェック
		if (!checkStringParam(inputDto.getAccountMethod())) { errorList.add("accountMethod"); };
		if (!checkStringParam(inputDto.getAccountType())) { errorList.add("accountType"); };
		// Returns true only when both are present. If only accountType is empty, the result's
		// error text is "accountType".
		return isError(outputDto,errorList);
		
	}

}
