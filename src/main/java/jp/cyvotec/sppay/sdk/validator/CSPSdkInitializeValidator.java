/*
 * Validates SDK initialization input: the mode must be set and must not be NONE, and an Android
 * application context must be supplied.
 */
package jp.cyvotec.sppay.sdk.validator;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;
import jp.cyvotec.sppay.sdk.dto.initialize.CSPSdkInitializeDto;
import jp.cyvotec.sppay.sdk.dto.initialize.CSPSdkInitializeResultDto;

public class CSPSdkInitializeValidator extends CSPValidatorBase<CSPSdkInitializeDto, CSPSdkInitializeResultDto> {


	@Override
	public boolean validate(CSPSdkInitializeDto inputDto,CSPSdkInitializeResultDto outputDto) {
		//Validationエラーのメッセージ格納用Listを作成
		List<String> errorList = new ArrayList<String>();
		//必須パラメータの存在チェック
		if (!checkMode(inputDto.getMode())) { errorList.add("mode"); };
		// A context failure is reported under the name "context", not under the getter's name.
		if (!checkApplicationContext(inputDto.getApplicationContext())) { errorList.add("context"); };
		return isError(outputDto,errorList);
		
	}

	protected boolean checkApplicationContext(Context context) {
		return context != null;
	}

	/**
	 * NONE is rejected the same way as null. With a NONE mode and a null context, the error text
	 * is "mode,context".
	 */
	protected boolean checkMode(CSPSdkMode mode) {
		return (mode != null && (!CSPSdkMode.NONE.equals(mode)));
	}

}
