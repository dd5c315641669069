/*
 * Checks a refund request before it is sent. The transaction, merchant and terminal identifiers,
 * amount, accountType, key index and MAC are always required. accountType adds rules: "03" also
 * needs terminalTransactionId, and "02" also needs accountMethod and token.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeRefundDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeRefundResultDto;

public class CSPChargeRefundValidator extends CSPValidatorBase<CSPChargeRefundDto, CSPChargeRefundResultDto> {

    @Override
    public boolean validate(CSPChargeRefundDto inputDto,CSPChargeRefundResultDto outputDto) {
        //Validationエラーのメッセージ格納用Listを作成
        List<String> errorList = new ArrayList<String>();
        //必須パラメータの存在チェック
        if (!checkStringParam(inputDto.getSalesMerchantTransactionId())) { errorList.add("salesMerchantTransactionId"); }
        if (!checkStringParam(inputDto.getMerchantId())) { errorList.add("merchantId"); };
        if (!checkStringParam(inputDto.getTerminalId())) { errorList.add("terminalId"); };
        // The literal-first equals is false for a null accountType. A missing accountType
        // therefore never triggers these extra rules and is reported only by the check further
        // down.
        if ("03".equals(inputDto.getAccountType()) && (!checkStringParam(inputDto.getTerminalTransactionId()))) { errorList.add("terminalTransactionId"); };
        if (!checkStringParam(inputDto.getMerchantTransactionId())) { errorList.add("merchantTransactionId"); };
        if ("02".equals(inputDto.getAccountType())){
            if (!checkStringParam(inputDto.getAccountMethod())) { errorList.add("accountMethod"); };
            if (!checkStringParam(inputDto.getToken())) { errorList.add("token"); };
        }
        // Only null fails the amount check; zero or a negative value passes.
        if (!checkIntegerParam(inputDto.getAmount())) { errorList.add("amount"); };
        if (!checkStringParam(inputDto.getAccountType())) { errorList.add("accountType"); };
        if (!checkStringParam(inputDto.getProcessorAuthenticationKeyIndex())) { errorList.add("processorAuthenticationKeyIndex"); };
        if (!checkStringParam(inputDto.getMAC())) { errorList.add("MAC"); };
        // Names join in check order. For accountType "02" with an empty token and a null MAC, the
        // error text is "token,MAC".
        return isError(outputDto,errorList);

    }

}
