/*
 * Sets up the account limit amount query: the constructor places the request object, its validator
 * and the key "account_limit_amount_query" in the CSPApiBase fields, where the inherited execute
 * flow reads them.
 */
package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountLimitAmountQueryDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountLimitAmountQueryResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountLimitAmountQueryValidator;

/**
 * 決済用残高の上限値取得
 */
public class CSPAccountLimitAmountQueryImpl extends CSPAccountBase<CSPAccountLimitAmountQueryDto, CSPAccountLimitAmountQueryResultDto> implements CSPAccountLimitAmountQuery {

    /** 本APIの識別キー */
    private static final String API_KEY = "account_limit_amount_query";
    
    /**
     * コンストラクタ
     */
    public CSPAccountLimitAmountQueryImpl() {
    	
        super();
        
        mCspDto = new CSPAccountLimitAmountQueryDto();

        mCspValidator = new CSPAccountLimitAmountQueryValidator();

        mApiKey = API_KEY;
    }

    /* (非 Javadoc)
     * @see jp.cyvotec.sppay.sdk.api.CSPApiBase#initResultDto()
     */
    @Override
    protected void initResultDto() {
    	
        // A new result object on each execute keeps values from an earlier call from carrying
        // over.
        mCspResultDto = new CSPAccountLimitAmountQueryResultDto();
    }

    /* (非 Javadoc)
     * @see jp.cyvotec.sppay.sdk.api.CSPApiBase#isInnerSdkCheck()
     */
    @Override
    protected boolean isInnerSdkCheck() {
    	
        // Requires the full connection check: SDK initialized, network reachable unless in
        // TEST_SDK mode, and an access token stored.
        return super.isConnectionApiInnerSdkCheck();
    }
}
