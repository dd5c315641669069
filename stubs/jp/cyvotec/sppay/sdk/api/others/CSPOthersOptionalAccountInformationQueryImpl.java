package jp.cyvotec.sppay.sdk.api.others;

import jp.cyvotec.sppay.sdk.api.CSPApiBase;
import jp.cyvotec.sppay.sdk.dto.others.CSPOthersOptionalAccountInformationQueryDto;
import jp.cyvotec.sppay.sdk.dto.others.CSPOthersOptionalAccountInformationQueryResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPOthersOptionalAccountInformationQueryValidator;

/**
 * Stand-in for the payment SDK's optional account information query (outside code no registry
 * serves): one call to the payment centre with the card number.
 */
public class CSPOthersOptionalAccountInformationQueryImpl extends CSPApiBase<CSPOthersOptionalAccountInformationQueryDto, CSPOthersOptionalAccountInformationQueryResultDto> implements CSPOthersOptionalAccountInformationQuery {

	private static final String API_KEY = "others_optional_account_information_query";

	public CSPOthersOptionalAccountInformationQueryImpl() {
		super();
		mCspDto = new CSPOthersOptionalAccountInformationQueryDto();
		mCspValidator = new CSPOthersOptionalAccountInformationQueryValidator();
		mApiKey = API_KEY;
	}

	@Override
	protected void initResultDto() {
		mCspResultDto = new CSPOthersOptionalAccountInformationQueryResultDto();
	}

	@Override
	protected boolean isInnerSdkCheck() {
		return super.isConnectionApiInnerSdkCheck();
	}
}
