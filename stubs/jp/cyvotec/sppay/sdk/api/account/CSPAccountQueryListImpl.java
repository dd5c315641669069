package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryListResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountQueryListValidator;

/**
 * Stand-in for the payment SDK's account list query (outside code no registry serves): one call
 * to the payment centre for the accounts of the access token's customer.
 */
public class CSPAccountQueryListImpl extends CSPAccountBase<CSPAccountDto, CSPAccountQueryListResultDto> implements CSPAccountQueryList {

	private static final String API_KEY = "account_query_list";

	public CSPAccountQueryListImpl() {
		super();
		mCspDto = new CSPAccountDto();
		mCspValidator = new CSPAccountQueryListValidator();
		mApiKey = API_KEY;
	}

	@Override
	protected void initResultDto() {
		mCspResultDto = new CSPAccountQueryListResultDto();
	}

	@Override
	protected boolean isInnerSdkCheck() {
		return super.isConnectionApiInnerSdkCheck();
	}
}
