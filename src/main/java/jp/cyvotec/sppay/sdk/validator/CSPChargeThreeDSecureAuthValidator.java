/*
 * Validates a 3-D Secure charge authentication request: dealType and accountMethod must be
 * non-empty, amount must be non-null, and a delegate must be set.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeThreeDSecureAuthDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeThreeDSecureAuthResultDto;

public class CSPChargeThreeDSecureAuthValidator extends CSPValidatorBase<CSPChargeThreeDSecureAuthDto, CSPChargeThreeDSecureAuthResultDto> {

    @Override
    public boolean validate(CSPChargeThreeDSecureAuthDto inputDto,CSPChargeThreeDSecureAuthResultDto outputDto) {
        //Validationエラーのメッセージ格納用Listを作成
        List<String> errorList = new ArrayList<String>();
        //必須パラメータの存在チェック
        if (!checkStringParam(inputDto.getDealType())) { errorList.add("dealType"); }
        if (!checkStringParam(inputDto.getAccountMethod())) { errorList.add("accountMethod"); }
        // Any non-null amount passes, including zero.
        if (!checkIntegerParam(inputDto.getAmount())) { errorList.add("amount"); }
        if (inputDto.getDelegate() == null) { errorList.add("delegate"); }
        // With amount and delegate missing, the error text is "amount,delegate" and false is
        // returned.
        return isError(outputDto,errorList);

    }

}
