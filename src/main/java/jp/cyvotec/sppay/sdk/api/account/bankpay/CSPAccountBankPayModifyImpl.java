/*
 * Bank-pay account modification: the constructor sets the request object, the modify validator and
 * the key "account_bankpay_modify", and the registration-then-notice sequence comes from
 * CSPAccountBankPayBase.
 */
package jp.cyvotec.sppay.sdk.api.account.bankpay;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.bankpay.CSPAccountBankPayDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountBankPayModifyValidator;

/**
 * 口座振替変更
 */
public class CSPAccountBankPayModifyImpl extends CSPAccountBankPayBase implements CSPAccountBankPayModify {

    /** 本APIの識別キー */
    private static final String API_KEY = "account_bankpay_modify";
    
    /**
     * コンストラクタ
     */
    public CSPAccountBankPayModifyImpl() {
    	
        super();
        
        mCspDto = new CSPAccountBankPayDto();

        mCspValidator = new CSPAccountBankPayModifyValidator();

        mApiKey = API_KEY;
    }

    /* (非 Javadoc)
     * @see jp.cyvotec.sppay.sdk.api.CSPApiBase#initResultDto()
     */
    @Override
    protected void initResultDto() {
    	
        // A fresh result object is created on every execute; the base exchange may later replace
        // it with the notice response.
        mCspResultDto = new CSPAccountRegisterResultDto();
    }

    /* (非 Javadoc)
     * @see jp.cyvotec.sppay.sdk.api.CSPApiBase#isInnerSdkCheck()
     */
    @Override
    protected boolean isInnerSdkCheck() {
    	
        // Needs initialization, network reachability outside TEST_SDK mode, and an access token
        // before anything is sent.
        return super.isConnectionApiInnerSdkCheck();
    }
}
