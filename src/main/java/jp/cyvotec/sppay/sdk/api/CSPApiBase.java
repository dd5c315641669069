/*
 * Provides the common flow for SDK API calls: execute() resets the result object, runs a
 * precondition check chosen by the subclass, validates the request, then sends it through the
 * connector, and it stops at the first step that returns false. Subclass constructors fill
 * mCspDto, mCspValidator and mApiKey, and subclasses supply initResultDto and isInnerSdkCheck.
 * setConnector must be called before execute reaches exchange. The check helpers read shared
 * singletons for the SDK mode, application id, access token and Android context, and write the
 * matching error into the result object when a check fails.
 */
package jp.cyvotec.sppay.sdk.api;

import android.content.Context;
import android.net.ConnectivityManager;

import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.connector.CSPConnector;
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;
import jp.cyvotec.sppay.sdk.validator.CSPValidator;

/**
 * @brief API Common Base Class
 */
public abstract class CSPApiBase<I extends CSPDto, O extends CSPResultDtoBase> implements CSPApi<I, O> {

	protected I mCspDto = null;
	protected O mCspResultDto = null;
	protected CSPConnector mConnector = null;
	protected CSPValidator<I, O> mCspValidator = null;
	protected String mApiKey = null;

	private boolean hasCustomerAccessToken() {
    	return CSPRepository.getInstance().readAccessToken() != null;
    }

	private boolean isNetworkReachability() {

		// With no stored context, the network counts as unreachable, and getSystemService is never
		// called.
		if (CSPContextManager.getInstance().getContext() == null) {
            return false;
        }

		ConnectivityManager cm =
				(ConnectivityManager)CSPContextManager.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		// The network is reachable only when there is an active network and it reports itself
		// connected.
		if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected()) {
			return false;
		}

		return true;
	}

    /**
     * CSP SDKの初期化チェック
     */
	private boolean isSdkInitialized() {

		// The SDK counts as initialized only when an application id is stored and the mode is
		// anything other than NONE.
		if (CSPRepository.getInstance().readApplicationId() == null ||
				CSPRepository.getInstance().getMode() == CSPSdkMode.NONE) {
			return false;
		} else {
			return true;
		}
	}

	protected boolean exchange() {

		return mConnector.exchange(mApiKey, mCspDto, mCspResultDto);
	}

	@Override
	public final boolean execute() {

		// The result object is created first, so each failing check below writes its error into
		// this run's fresh object rather than into a previous one.
		initResultDto();

		if (!isInnerSdkCheck()) {
			return false;
		}

		if (!validateDto()) {
			return false;
		}

		if (!exchange()) {
			return false;
		}

		return true;
	}

	@Override
	public final I getDto() {
		return mCspDto;
	}

	@Override
	public final O getResultDto() {
		return mCspResultDto;
	}

    /**
     * 連携を行うAPIの接続情報やカスタマーIDの設定状況などのチェックを行う
     */
	protected final boolean isConnectionApiInnerSdkCheck() {

    	if (!isSdkInitialized()) {
			CSPDtoUtilities.setErrorSdkUnInitialized(mCspResultDto);
			return false;
		}

		// TEST_SDK mode skips the network check, so a run without a connection goes straight to
		// the access token check.
		if (!CSPSdkMode.TEST_SDK.equals(CSPRepository.getInstance().getMode())) {
			if (!isNetworkReachability()) {
				CSPDtoUtilities.setErrorNetworkUnConnected(mCspResultDto);
				return false;
			}
		}

    	// The checks run in a fixed order (initialization, network, token), so only the first
    	// failure's error is recorded.
    	if (!hasCustomerAccessToken()) {
    		CSPDtoUtilities.setErrorAccessTokenUnSet(mCspResultDto);
        	return false;
        }

    	return true;
	}

    /**
     * 連携を行わないAPIの接続情報やカスタマーIDの設定状況などのチェックを行う
     */
	protected final boolean isConnectionLessApiInnerSdkCheck() {

    	if (!isSdkInitialized()) {
			CSPDtoUtilities.setErrorSdkUnInitialized(mCspResultDto);
			return false;
		}

    	return true;
	}

	protected abstract void initResultDto();

	public final void setConnector(CSPConnector connector) {

		mConnector = connector;
	}

    protected abstract boolean isInnerSdkCheck();

    /**
     * mCspValidator must have been set by the subclass constructor; the validator gets both the
     * request and the result object so it can record its errors there.
     */
    protected boolean validateDto() {

		 return mCspValidator.validate(mCspDto, mCspResultDto);
	}
}
