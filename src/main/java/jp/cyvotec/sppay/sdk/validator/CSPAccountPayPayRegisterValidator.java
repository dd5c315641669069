/*
 * Validates a PayPay account registration: accountType and redirectUrl must both be non-empty
 * strings, and any miss is recorded on the result through isError.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayRegisterResultDto;

public class CSPAccountPayPayRegisterValidator extends CSPValidatorBase<CSPAccountPayPayDto, CSPAccountPayPayRegisterResultDto> {

    /*振込用のパラメータチェック*/
    protected List<String> validateForTransfer(CSPAccountPayPayDto inputDto, List<String> errorList) {
        // Appends to the given list and returns it. With both fields missing, the error text is
        // "accountType,redirectUrl".
        if (!checkStringParam(inputDto.getAccountType())) { errorList.add("accountType"); }
        if (!checkStringParam(inputDto.getRedirectUrl())) { errorList.add("redirectUrl"); }

        return errorList;
    }

    @Override
    public boolean validate(CSPAccountPayPayDto inputDto, CSPAccountPayPayRegisterResultDto outputDto) {
        //Validationエラーのメッセージ格納用Listを作成
        List<String> errorList = new ArrayList<String>();

        // Validation is this one check on a fresh list; no other field of the request is examined.
        return isError(outputDto, validateForTransfer(inputDto, errorList));
    }

}
