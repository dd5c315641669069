/*
 * Runs bank-pay registration as a resumable sequence whose progress is kept in state across
 * execute calls. The main request is exchanged and transferred, and then a notice built from
 * request and response fields is sent under a separate key. If the notice fails, state stays
 * UNNOTICED and the next execute retries only the notice. Once the notice succeeds, state becomes
 * FINISHED, and the following call starts a new registration.
 */
package jp.cyvotec.sppay.sdk.api.account.bankpay;

import jp.cyvotec.sppay.sdk.api.account.CSPAccountBase;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.bankpay.CSPAccountBankPayDto;
import jp.cyvotec.sppay.sdk.dto.account.bankpay.CSPAccountBankPayNoticeDto;

/**
 * 口座振替登録のあるAPIの共通クラス
 */
public abstract class CSPAccountBankPayBase extends CSPAccountBase<CSPAccountBankPayDto, CSPAccountRegisterResultDto> {
    
	/** 本APIの通知識別キー */
	private static final String API_NOTICE_KEY = "account_bankpay_notice";
	
    protected enum CSPAccountBankPayState {
    	UNREGISTERD,
    	UNNOTICED,
    	FINISHED
    }
    /** 状態保持変数 */
    protected CSPAccountBankPayState state = CSPAccountBankPayState.UNREGISTERD;
    
    /** 本APIの発行通知伝文 */
    private CSPAccountBankPayNoticeDto accountBankPayNoticeDto = null;

    /* (非 Javadoc)
     * @see jp.cyvotec.sppay.sdk.api.CSPApiBase#exchange()
     */
	@Override
	protected boolean exchange() {
		
		// A finished cycle is reset, so a new execute after completion sends the registration
		// again.
		if (state == CSPAccountBankPayState.FINISHED) {
			state = CSPAccountBankPayState.UNREGISTERD;
		}
		
		if (state == CSPAccountBankPayState.UNREGISTERD) {
			// 表面の口座振替情報の電文送受信
			if (!super.exchange()) {
				return mCspResultDto.getResult();
			}
			
			if (!mConnector.transfer(mApiKey, mCspDto, mCspResultDto)) {
	        	return mCspResultDto.getResult();
	        }
			
			state = CSPAccountBankPayState.UNNOTICED;
		}
		
		if (state == CSPAccountBankPayState.UNNOTICED) {
			// 裏面の口座振替情報発行通知の電文送受信
			if (accountBankPayNoticeDto == null) {
				accountBankPayNoticeDto = new CSPAccountBankPayNoticeDto();
				accountBankPayNoticeDto.setAccountMethod(mCspDto.getAccountMethod());
				accountBankPayNoticeDto.setAccountType(mCspDto.getAccountType());
				accountBankPayNoticeDto.setAccountLabel(mCspDto.getAccountLabel());
				accountBankPayNoticeDto.setSessionInfo(mCspResultDto.getSessionInfo());
				accountBankPayNoticeDto.setLimitType(mCspResultDto.getLimitType());
			}
			
			CSPAccountRegisterResultDto resultDto = new CSPAccountRegisterResultDto();
			
			if (mConnector.exchange(API_NOTICE_KEY, accountBankPayNoticeDto, resultDto)) {
				accountBankPayNoticeDto = null;
				state = CSPAccountBankPayState.FINISHED;
			}
			
			// The notice response replaces the result object whether or not it succeeded, so
			// callers see the notice outcome instead of the registration response.
			mCspResultDto = resultDto;
		}
        
        return mCspResultDto.getResult();
	}
}
