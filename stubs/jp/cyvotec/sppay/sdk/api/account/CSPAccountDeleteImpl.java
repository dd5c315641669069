package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountDeleteValidator;

/**
 * Stand-in for the payment SDK's account delete (outside code no registry serves): one call to the
 * payment centre with the accountMethod to delete.
 */
public class CSPAccountDeleteImpl extends CSPAccountBase<CSPAccountDto, CSPAccountResultDto> implements CSPAccountDelete {

	private static final String API_KEY = "account_delete";

	public CSPAccountDeleteImpl() {
		super();
		mCspDto = new CSPAccountDto();
		mCspValidator = new CSPAccountDeleteValidator();
		mApiKey = API_KEY;
	}

	@Override
	protected void initResultDto() {
		mCspResultDto = new CSPAccountResultDto();
	}

	@Override
	protected boolean isInnerSdkCheck() {
		return super.isConnectionApiInnerSdkCheck();
	}
}
