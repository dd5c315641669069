/*
 * Bank-pay account registration: the constructor sets the request object, the register validator
 * and the key "account_bankpay_register", and CSPAccountBankPayBase drives the resumable send of
 * the request and its notice.
 */
package jp.cyvotec.sppay.sdk.api.account.bankpay;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.bankpay.CSPAccountBankPayDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountBankPayRegisterValidator;

/**
 * 口座振替登録
 */
public class CSPAccountBankPayRegisterImpl extends CSPAccountBankPayBase implements CSPAccountBankPayRegister {

    /** 本APIの識別キー */
    private static final String API_KEY = "account_bankpay_register";
    
    /**
     * コンストラクタ
     */
    public CSPAccountBankPayRegisterImpl() {
    	
        super();
        
        mCspDto = new CSPAccountBankPayDto();

        mCspValidator = new CSPAccountBankPayRegisterValidator();

        mApiKey = API_KEY;
    }

    /* (非 Javadoc)
     * @see jp.cyvotec.sppay.sdk.api.CSPApiBase#initResultDto()
     */
    @Override
    protected void initResultDto() {
    	
        // A new result object is created per execute, and it is what the validator writes errors
        // into before any send.
        mCspResultDto = new CSPAccountRegisterResultDto();
    }

    /* (非 Javadoc)
     * @see jp.cyvotec.sppay.sdk.api.CSPApiBase#isInnerSdkCheck()
     */
    @Override
    protected boolean isInnerSdkCheck() {
    	
        // Uses the full connection check, so a missing access token stops the call before the
        // validator runs.
        return super.isConnectionApiInnerSdkCheck();
    }

}
