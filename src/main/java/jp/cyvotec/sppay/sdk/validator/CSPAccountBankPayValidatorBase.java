/*
 * Holds the parameter checks that bank pay account validators share. A subclass builds an error
 * list, passes it through validateForTransfer and hands the result to isError. accountType,
 * bankCode and delegate are always required. Account number, branch code, account name and deposit
 * type are required only when the input information query result on the request flags them.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.bankpay.CSPAccountBankPayDto;

public abstract class CSPAccountBankPayValidatorBase extends CSPValidatorBase<CSPAccountBankPayDto, CSPAccountRegisterResultDto> {

    /*振込用のパラメータチェック*/
    protected List<String> validateForTransfer(CSPAccountBankPayDto inputDto, List<String> errorList) {
        // Appends to the caller's list and returns that same list, so entries added earlier stay
        // at the front of the error text.
        if (!checkStringParam(inputDto.getAccountType())) { errorList.add("accountType"); }
        if (!checkStringParam(inputDto.getBankCode())) { errorList.add("bankCode"); };
        if (inputDto.getDelegate() == null){ errorList.add("delegate"); };
        if (inputDto.getInputInformationQueryResultDto() != null){

            // A flag counts only when it is non-null and true. A null or false flag leaves the
            // matching field optional, even when it is empty.
            if ((inputDto.getInputInformationQueryResultDto().getAccountNumFlag() != null && inputDto.getInputInformationQueryResultDto().getAccountNumFlag())
                    && (!checkStringParam(inputDto.getAccountNum()))){
                errorList.add("accountNum");
            }
            if ((inputDto.getInputInformationQueryResultDto().getBranchCodeFlag() != null && inputDto.getInputInformationQueryResultDto().getBranchCodeFlag())
                    && (!checkStringParam(inputDto.getBranchCode()))){
                errorList.add("branchCode");
            }
            if ((inputDto.getInputInformationQueryResultDto().getAccountNameFlag() != null && inputDto.getInputInformationQueryResultDto().getAccountNameFlag())
                    && (!checkStringParam(inputDto.getAccountName()))){
                errorList.add("accountName");
            }
            if ((inputDto.getInputInformationQueryResultDto().getDepositTypeFlag() != null && inputDto.getInputInformationQueryResultDto().getDepositTypeFlag())
                    && (!checkStringParam(inputDto.getDepositType()))){
                errorList.add("depositType");
            }
        }else{
            // When the query result is absent, none of the four flagged fields are checked and
            // only this one name is reported for them.
            errorList.add("inputInformationQueryResultDto");
        }

        return errorList;
    }

    /**
     * Each subclass decides what else to require before or after calling validateForTransfer.
     */
    @Override
    public abstract boolean validate(CSPAccountBankPayDto inputDto,CSPAccountRegisterResultDto outputDto);
}
