/*
 * Checks an atone auth key request before it is sent: serviceType must be a non-empty string and
 * delegate must be non-null.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneAuthKeyRequestDto;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneAuthKeyRequestResultDto;

public class CSPAccountAtoneAuthKeyRequestValidator extends CSPValidatorBase<CSPAccountAtoneAuthKeyRequestDto, CSPAccountAtoneAuthKeyRequestResultDto> {

    /**
     * Returns true only when both checks pass. With both values missing, the result's error text
     * is "serviceType,delegate".
     */
    @Override
    public boolean validate(CSPAccountAtoneAuthKeyRequestDto inputDto,CSPAccountAtoneAuthKeyRequestResultDto outputDto) {
        //Validationエラーのメッセージ格納用Listを作成
        List<String> errorList = new ArrayList<String>();
        //必須パラメータの存在チェック
        if (!checkStringParam(inputDto.getServiceType())) { errorList.add("serviceType"); outputDto.setServiceType(inputDto.getServiceType()); };
        // When serviceType is missing, the check above also copies its null or empty value onto
        // the result.
        if (inputDto.getDelegate() == null){ errorList.add("delegate"); };
        return isError(outputDto,errorList);
    }
}
