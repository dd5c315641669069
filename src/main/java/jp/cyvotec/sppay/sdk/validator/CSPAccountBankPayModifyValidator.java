/*
 * Validates a bank pay account modify request by requiring accountMethod and then running the
 * shared transfer checks of CSPAccountBankPayValidatorBase.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.bankpay.CSPAccountBankPayDto;

public class CSPAccountBankPayModifyValidator extends CSPAccountBankPayValidatorBase {

    @Override
    public boolean validate(CSPAccountBankPayDto inputDto,CSPAccountRegisterResultDto outputDto) {
        //Validationエラーのメッセージ格納用Listを作成
        List<String> errorList = new ArrayList<String>();
        // accountMethod is added first, so it leads the error text. For example, if it and
        // bankCode are both missing, the text is "accountMethod,bankCode".
        if (!checkStringParam(inputDto.getAccountMethod())) { errorList.add("accountMethod"); }

        return isError(outputDto, validateForTransfer(inputDto, errorList));
    }
}
