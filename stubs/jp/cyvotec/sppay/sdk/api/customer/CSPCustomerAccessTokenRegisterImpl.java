package jp.cyvotec.sppay.sdk.api.customer;

import jp.cyvotec.sppay.sdk.api.CSPApiBase;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenRegisterDto;
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenRegisterResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPCustomerAccessTokenRegisterValidator;

/**
 * Stand-in for the payment SDK's customer access token registration (outside code no registry
 * serves): stores the token the app got from its own server; the payment centre checks it on every
 * later call (and answers E100001 when it does not know it).
 */
public class CSPCustomerAccessTokenRegisterImpl extends CSPApiBase<CSPCustomerAccessTokenRegisterDto, CSPCustomerAccessTokenRegisterResultDto> implements CSPCustomerAccessTokenRegister {

	public CSPCustomerAccessTokenRegisterImpl() {
		super();
		mCspDto = new CSPCustomerAccessTokenRegisterDto();
		mCspValidator = new CSPCustomerAccessTokenRegisterValidator();
	}

	@Override
	protected void initResultDto() {
		mCspResultDto = new CSPCustomerAccessTokenRegisterResultDto();
	}

	@Override
	protected boolean isInnerSdkCheck() {
		return super.isConnectionLessApiInnerSdkCheck();
	}

	@Override
	protected boolean exchange() {
		CSPRepository.getInstance().writeAccessToken(mCspDto.getCAccessToken());
		mCspResultDto.setResult(true);
		return mCspResultDto.getResult();
	}
}
