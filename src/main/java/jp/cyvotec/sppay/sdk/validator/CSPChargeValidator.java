/*
 * Checks a charge request before it is sent. Merchant and terminal identifiers, accountMethod,
 * token, amount, accountType, key index and MAC are always required. accountType "03" adds
 * terminalTransactionId, and "01" adds paymentType.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeResultDto;

/**
 * 金額を指定して即時払い(アカウント指定)APIのValidator。
 */
public class CSPChargeValidator extends CSPValidatorBase<CSPChargeDto, CSPChargeResultDto> {


	@Override
	public boolean validate(CSPChargeDto inputDto,CSPChargeResultDto outputDto) {
		//Validationエラーのメッセージ格納用Listを作成
		List<String> errorList = new ArrayList<String>();
		//必須パラメータの存在チェック
		if (!checkStringParam(inputDto.getMerchantId())) { errorList.add("merchantId"); };
		if (!checkStringParam(inputDto.getTerminalId())) { errorList.add("terminalId"); };
		// A null accountType makes both this test and the paymentType test false, so for a missing
		// accountType only "accountType" is reported.
		if ("03".equals(inputDto.getAccountType()) &&(!checkStringParam(inputDto.getTerminalTransactionId()))) { errorList.add("terminalTransactionId"); };
		if (!checkStringParam(inputDto.getMerchantTransactionId())) { errorList.add("merchantTransactionId"); };
		if (!checkStringParam(inputDto.getAccountMethod())) { errorList.add("accountMethod"); };
		if (!checkStringParam(inputDto.getToken())) { errorList.add("token"); };
		// Null is the only failing amount; zero passes.
		if (!checkIntegerParam(inputDto.getAmount())) { errorList.add("amount"); };
		if (!checkStringParam(inputDto.getAccountType())) { errorList.add("accountType"); };
		if ("01".equals(inputDto.getAccountType()) && (!checkStringParam(inputDto.getPaymentType()))) { errorList.add("paymentType"); };
		if (!checkStringParam(inputDto.getProcessorAuthenticationKeyIndex())) { errorList.add("processorAuthenticationKeyIndex"); };
		if (!checkStringParam(inputDto.getMAC())) { errorList.add("MAC"); };
		// Names join in check order. For example, accountType "01" with an empty token and an
		// empty paymentType gives "token,paymentType".
		return isError(outputDto,errorList);
		
	}

}
