/*
 * Base class for the request validators. Subclasses collect the names of bad parameters into a
 * list and call isError, which records them on the result DTO as one comma-separated message.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.List;

import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 *
 * Validatorの抽象クラス。
 * 　<ul>
 * 　<li>必須パラメータの存在チェックなどのためAPIクラス毎に用意される</li>
 *   <li>送信しようとしたパラメータでエラーがあれば、API実行前にSDK内部でエラー値を返す</li>
 * 　<li>入力データが条件を満たしているかの判定をするためbooleanを返す</li>
 *   </ul>
 */
public abstract class CSPValidatorBase<I extends CSPDto, O extends CSPResultDtoBase>
									   implements CSPValidator<I, O> {

	/**
	 * A single space passes, since only null and zero length fail.
	 */
	protected boolean checkStringParam(String param) {
		return (param != null && param.length() >= 1);
	}

	protected boolean checkBooleanParam(Boolean param) {
		return param != null;
	}

	protected boolean checkIntegerParam(Integer param) {
		return param != null;
	}

	/**
	 * Returns true when the list is empty, meaning validation passed. Otherwise it writes the
	 * error and returns false.
	 */
	protected boolean isError(O outputDto, List<String> errorList){
		//エラーメッセージ格納用Listのサイズが0のとき、エラーなしとしてreturnする
		if (errorList.size() == 0){ return true; };
		//エラーメッセージ格納用Listのサイズが1以上のとき、エラーありとして格納エラーを指定してreturnする
		CSPDtoUtilities.setErrorParameterError(outputDto, createErrorMessage(errorList));
		return false;

	}

	/**
	 *  エラーメッセージの文言生成。
	 */
	protected String createErrorMessage(List<String> errorParameterNameList){
		StringBuilder sb = new StringBuilder();
		for (String parameterName: errorParameterNameList){
			// A comma goes only between names, so ["mode","context"] gives "mode,context" and an
			// empty list gives "".
			if (sb.length() != 0){ sb.append(","); }
			sb.append(parameterName);
		}
		return sb.toString();
	}

}
