package jp.cyvotec.sppay.sdk.api.account.credit;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountCreditRegisterValidator;

/**
 * Stand-in for the payment SDK's credit card registration (outside code no registry serves): the
 * flow itself (plain, or 3-D Secure request, authentication page and registration) is
 * CSPAccountCreditBase; this names its two registration API keys.
 */
public class CSPAccountCreditRegisterImpl extends CSPAccountCreditBase implements CSPAccountCreditRegister {

	private static final String API_KEY = "account_credit_register";

	private static final String API_THREED_SECURE_KEY = "account_credit_register_threed_secure";

	public CSPAccountCreditRegisterImpl() {
		super();
		mCspDto = new CSPAccountCreditDto();
		mCspValidator = new CSPAccountCreditRegisterValidator();
		mApiKey = API_KEY;
		mApiCreditThreedSecureKey = API_THREED_SECURE_KEY;
	}

	@Override
	protected void initResultDto() {
		mCspResultDto = new CSPAccountRegisterResultDto();
	}

	@Override
	protected boolean isInnerSdkCheck() {
		return super.isConnectionApiInnerSdkCheck();
	}
}
