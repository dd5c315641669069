/*
 * Runs immediate-payment account registration as a state machine that can be resumed across
 * repeated exchange calls. In UNREGISTERD it runs the base registration and then, unless transfer
 * is explicitly set to false, the transfer call; success moves it to UNNOTICED. In UNNOTICED it
 * sends a notice carrying the session info from the registration result. Success moves it to
 * FINISHED; failure keeps the state, so the next call retries only the notice. A later call
 * starting in FINISHED begins again from registration.
 */
package jp.cyvotec.sppay.sdk.api.account.instant;

import jp.cyvotec.sppay.sdk.api.account.CSPAccountBase;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantNoticeDto;

/**
 * 即時払い払い登録の基底クラスです。<br>
 * 登録通知API実行状態を保持し、必要に応じて通知APIを実行します。<br>
 */
public abstract class CSPAccountInstantBase extends CSPAccountBase<CSPAccountInstantDto, CSPAccountRegisterResultDto> {

	/**
	 * ASP配信版連携（登録通知API）APIのkey値です。
	 */
	private static final String API_NOTICE_KEY = "account_instant_notice";

	/**
	 * 即時払い登録の実行状態を表す状態遷移の列挙型です。
	 *
	 */
	protected enum CSPAccountInstantState {
		/** 未登録状態です。*/
		UNREGISTERD,
		/** 未通知状態です。*/
		UNNOTICED,
		/** 登録完了状態です。*/
		FINISHED
	}

	/**
	 * 即時払い登録の実行状態を保持します。
	 */
	protected CSPAccountInstantState state = CSPAccountInstantState.UNREGISTERD;

	/**
	 * 登録通知の通信時に使用します。
	 */
	private CSPAccountInstantNoticeDto accountInstantNoticeDto = null;

	/*
	 オーバライド
	 */
	/**
	 * 即時払い登録を実行します。
	 */
	@Override
	protected boolean exchange() {

		/*
		 ■準備：　即払い登録ステータスを初期化する
		 */
		if (state == CSPAccountInstantState.FINISHED) {
			// A finished run does not block reuse: the next call starts a fresh registration.
			state = CSPAccountInstantState.UNREGISTERD;
		}

		// １．登録＆遷移（未登録のときのみ）
		if (state == CSPAccountInstantState.UNREGISTERD) {

			// アカウント登録リクエストＡＰＩの実行
			if (!super.exchange()) {
				// State stays UNREGISTERD, so a retry repeats the registration request.
				return mCspResultDto.getResult();
			}

			// 出金（ＡＳＰ振込）要否が無指定、または出金（ＡＳＰ振込）が必要な時のみ、ＡＳＰ即時払い出金ＡＰＩを実行する
			if (mCspDto.getIsRequiredTransfer() == null || mCspDto.getIsRequiredTransfer() == true) {

				// ＡＳＰの出金（＝全額振込）処理実行
				if (!mConnector.transfer(mApiKey, mCspDto, mCspResultDto)) {
					// A failed transfer also leaves UNREGISTERD, so the next call reruns
					// registration before transferring again.
					return mCspResultDto.getResult();
				} else {
					state = CSPAccountInstantState.UNNOTICED;
				}
			} else {
				// With transfer explicitly false, the notice step is skipped and the registration
				// result is returned as is.
				state = CSPAccountInstantState.FINISHED; // このクラスの処理対象外(登録不要、出金のみ）
			}
		}

		// ２．登録＆遷移（未通知のときのみ）
		if (state == CSPAccountInstantState.UNNOTICED) {

			// 出金通知(ASP即時払い出金通知）パラメタの作成と設定（初回のみ）
			if (accountInstantNoticeDto == null) {
				// Built once and kept across retries, so the session info captured here survives
				// after mCspResultDto is replaced below.
				accountInstantNoticeDto = new CSPAccountInstantNoticeDto();
				accountInstantNoticeDto.setAccountMethod(mCspDto.getAccountMethod());
				accountInstantNoticeDto.setAccountLabel(mCspDto.getAccountLabel());
				accountInstantNoticeDto.setActivation(mCspDto.getActivation());
				accountInstantNoticeDto.setSessionInfo(mCspResultDto.getSessionInfo());		// セッション情報をセット
			}

			CSPAccountRegisterResultDto accountJibunBankRegisterResultDto = new CSPAccountRegisterResultDto();
			if (mConnector.exchange(API_NOTICE_KEY, accountInstantNoticeDto, accountJibunBankRegisterResultDto)) {
				// Cleared only on success, so the next cycle builds a notice from fresh
				// registration data.
				accountInstantNoticeDto = null;
				state = CSPAccountInstantState.FINISHED;
			}

			// The notice response replaces the result on both success and failure, and the earlier
			// registration result is dropped.
			mCspResultDto = accountJibunBankRegisterResultDto;
		}

		return mCspResultDto.getResult();
	}

}
