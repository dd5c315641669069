/*
 * Sends the deferred-payment auth key request in two stages, exchange and then transfer, through
 * the connector. Both stages use a linkage result object that is given this API's result object.
 * On success it copies merchant, status, date, transaction and service fields back. On failure it
 * copies the error fields and forces the result to false, and it keeps existing merchant, status
 * and transaction values for four specific development codes. The connector calls use the fixed
 * API_KEY constant, not mApiKey.
 */
package jp.cyvotec.sppay.sdk.api.account.atone;

import jp.cyvotec.sppay.sdk.api.CSPApiBase;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneAuthKeyRequestDto;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneAuthKeyRequestResultDto;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneLinkageResultDto;

/**
 * 後払い認証キー要求APIの共通クラス
 */
public abstract class CSPAccountAtoneAuthKeyBase extends CSPApiBase<CSPAccountAtoneAuthKeyRequestDto, CSPAccountAtoneAuthKeyRequestResultDto> {
    
	/** 本APIの識別キー */
	private static final String API_KEY = "account_atone_authkey_request";
	
	/**
	 * コンストラクタ
	 */
	public CSPAccountAtoneAuthKeyBase() {
		
		super();
	}
	
	/* (非 Javadoc)
	 * @see jp.cyvotec.sppay.sdk.api.CSPApiBase#exchange()
	 */
	@Override
	protected boolean exchange() {
		
		// The linkage result is handed this run's result object, and the success path later reads
		// the service type back through it.
		CSPAccountAtoneLinkageResultDto linkageResultDto = new CSPAccountAtoneLinkageResultDto();
        linkageResultDto.setResultDto(getResultDto());
		
        // Transfer is attempted only after exchange succeeds, and a failure of either stage falls
        // through to the error handling below.
        if (mConnector.exchange(API_KEY, mCspDto, linkageResultDto)) {
			if (mConnector.transfer(API_KEY, mCspDto, linkageResultDto)) {
	            getResultDto().setMerchantId(linkageResultDto.getMerchantId());
	            getResultDto().setMerchantUserId(linkageResultDto.getMerchantUserId());
	            getResultDto().setStatusCode(linkageResultDto.getStatusCode());
	            getResultDto().setProcessingDate(linkageResultDto.getProcessingDate());
	            getResultDto().setTransactionId(linkageResultDto.getTransactionId());
	            getResultDto().setServiceType(linkageResultDto.getResultDto().getServiceType());
		        
		        // The return value is the result object's own result flag, not a literal true.
		        return getResultDto().getResult();
			}
		}
		
		if ("E200009".equals(linkageResultDto.getDevelopmentMessage()) || 
    			"E200012".equals(linkageResultDto.getDevelopmentMessage()) ||
    			"E200013".equals(linkageResultDto.getDevelopmentMessage()) ||
    			"E200010".equals(linkageResultDto.getDevelopmentMessage())) {
    		// これらのエラー時は加盟店情報・ステータス・取引IDを上書きしない
    	} else {
            // Any other failure overwrites these fields from the linkage result, including when no
            // development message is set, because the equals checks are false for null.
            getResultDto().setMerchantId(linkageResultDto.getMerchantId());
            getResultDto().setMerchantUserId(linkageResultDto.getMerchantUserId());
            getResultDto().setStatusCode(linkageResultDto.getStatusCode());
            getResultDto().setTransactionId(linkageResultDto.getTransactionId());   		
    	}
		
		// Every failure path copies these error details and forces the result to false; the
		// service type comes from the request here, not from the linkage result.
		getResultDto().setErrorMessage(linkageResultDto.getErrorMessage());
		getResultDto().setProcessingDate(linkageResultDto.getProcessingDate());
		getResultDto().setDevelopmentMessage(linkageResultDto.getDevelopmentMessage());
		getResultDto().setMoreInfo(linkageResultDto.getMoreInfo());
		getResultDto().setServiceType(mCspDto.getServiceType());
		getResultDto().setResult(false);
		
		return getResultDto().getResult();
	}

	/* (非 Javadoc)
	 * @see jp.cyvotec.sppay.sdk.api.CSPApiBase#initResultDto()
	 */
	@Override
	protected void initResultDto() {
		
		mCspResultDto = new CSPAccountAtoneAuthKeyRequestResultDto();
        // The service type is seeded from the request so the result carries it even when a check
        // fails before exchange runs.
        mCspResultDto.setServiceType(mCspDto.getServiceType());
	}

	/* (非 Javadoc)
	 * @see jp.cyvotec.sppay.sdk.api.CSPApiBase#isInnerSdkCheck()
	 */
	@Override
	protected boolean isInnerSdkCheck() {
		
        return super.isConnectionApiInnerSdkCheck();
	}

}
