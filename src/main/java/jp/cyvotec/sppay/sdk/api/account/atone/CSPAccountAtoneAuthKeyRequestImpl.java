/*
 * Concrete deferred-payment auth key request: the constructor supplies the request object and its
 * validator, and the inherited two-stage exchange sends it under the base class's fixed API key.
 */
package jp.cyvotec.sppay.sdk.api.account.atone;

import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneAuthKeyRequestDto;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneAuthKeyRequestResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountAtoneAuthKeyRequestValidator;

/**
 * 後払い認証キー要求
 */
public class CSPAccountAtoneAuthKeyRequestImpl extends CSPAccountAtoneAuthKeyBase implements CSPAccountAtoneAuthKeyRequest {

	/**
	 * コンストラクタ
	 */
	public CSPAccountAtoneAuthKeyRequestImpl() {
		
		super();
		
		mCspDto = new CSPAccountAtoneAuthKeyRequestDto();

		mCspValidator = new CSPAccountAtoneAuthKeyRequestValidator();
	}

	/* (非 Javadoc)
	 * @see jp.cyvotec.sppay.sdk.api.account.atone.CSPAccountAtoneAuthKeyBase#initResultDto()
	 */
	@Override
	protected void initResultDto() {
		
		// This replaces the base version, so the result object starts without the service type
		// that the base copies from the request.
		mCspResultDto = new CSPAccountAtoneAuthKeyRequestResultDto();
	}

	/* (非 Javadoc)
	 * @see jp.cyvotec.sppay.sdk.api.account.atone.CSPAccountAtoneAuthKeyBase#isInnerSdkCheck()
	 */
	@Override
	protected boolean isInnerSdkCheck() {
		
        // Requires SDK initialization, network reachability outside TEST_SDK mode, and a stored
        // access token.
        return super.isConnectionApiInnerSdkCheck();
	}
}
