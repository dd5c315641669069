/*
 * Rejects a limit amount query unless bankCode is a non-empty string, reporting "bankCode" as the
 * error parameter.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountLimitAmountQueryDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountLimitAmountQueryResultDto;

public class CSPAccountLimitAmountQueryValidator extends CSPValidatorBase<CSPAccountLimitAmountQueryDto, CSPAccountLimitAmountQueryResultDto> {

    @Override
    public boolean validate(CSPAccountLimitAmountQueryDto inputDto,CSPAccountLimitAmountQueryResultDto outputDto) {
        //Validationエラーのメッセージ格納用Listを作成
        List<String> errorList = new ArrayList<String>();
        //必須パラメータの存在チェック
        if (!checkStringParam(inputDto.getBankCode())) { errorList.add("bankCode"); };
        // Returns true when bankCode passes. Otherwise the result carries the error and false is
        // returned.
        return isError(outputDto,errorList);
    }
}
