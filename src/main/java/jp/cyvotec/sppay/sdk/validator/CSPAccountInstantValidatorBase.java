/*
 * Holds the two parameter sets that instant payment account validators choose between.
 * validateForTransfer applies the same rules as the bank pay base: accountType, bankCode and
 * delegate are always required, plus any account fields that the input information query result
 * flags. validateForWithoutTransfer instead requires all six account fields unconditionally and
 * does not look at delegate or the query result. Both methods append to the caller's list and
 * return it for isError.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;

/**
 * 即時払いアカウント登録APIのValidator。
 */
public abstract class CSPAccountInstantValidatorBase extends CSPValidatorBase<CSPAccountInstantDto, CSPAccountRegisterResultDto> {

    /*振込用のパラメータチェック*/
    protected List<String> validateForTransfer(CSPAccountInstantDto inputDto, List<String> errorList) {
        // Fields are added in a fixed order. Starting from an empty list, with bankCode missing
        // and a flagged accountNum missing, the error text reads "bankCode,accountNum".
        if (!checkStringParam(inputDto.getAccountType())) { errorList.add("accountType"); }
        if (!checkStringParam(inputDto.getBankCode())) { errorList.add("bankCode"); };
        if (inputDto.getDelegate() == null){ errorList.add("delegate"); };
        if (inputDto.getInputInformationQueryResultDto() != null){

            // Only a non-null true flag makes a field required; null and false flags are treated
            // the same way.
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
            // A missing query result skips every flag-driven check and reports this one name
            // instead.
            errorList.add("inputInformationQueryResultDto");
        }

        return errorList;
    }
    /*振込みなし用のパラメータチェック*/
    protected List<String> validateForWithoutTransfer(CSPAccountInstantDto inputDto, List<String> errorList){
        // Here accountName is checked last, after depositType, which differs from the transfer
        // order. With all six fields missing, the text is
        // "accountType,bankCode,accountNum,branchCode,depositType,accountName".
        if (!checkStringParam(inputDto.getAccountType())) { errorList.add("accountType"); }
        if (!checkStringParam(inputDto.getBankCode())) { errorList.add("bankCode"); };
        if (!checkStringParam(inputDto.getAccountNum())) { errorList.add("accountNum"); };
        if (!checkStringParam(inputDto.getBranchCode())) { errorList.add("branchCode"); };
        if (!checkStringParam(inputDto.getDepositType())) { errorList.add("depositType"); };
        if (!checkStringParam(inputDto.getAccountName())) { errorList.add("accountName"); };
        return errorList;
    }

    /**
     * Subclasses choose which of the two checks to run.
     */
    @Override
    public abstract boolean validate(CSPAccountInstantDto inputDto,CSPAccountRegisterResultDto outputDto);
}
