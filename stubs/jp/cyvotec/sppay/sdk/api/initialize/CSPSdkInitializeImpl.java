package jp.cyvotec.sppay.sdk.api.initialize;

import android.content.Context;

import jp.cyvotec.sppay.sdk.api.CSPApiBase;
import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.initialize.CSPSdkInitializeDto;
import jp.cyvotec.sppay.sdk.dto.initialize.CSPSdkInitializeResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPSdkInitializeValidator;

/**
 * Stand-in for the payment SDK's initialisation (outside code no registry serves): keeps the
 * application context, takes the package name as the application id and sets the mode that picks
 * the connector of every API made afterwards. No call to the payment centre.
 */
public class CSPSdkInitializeImpl extends CSPApiBase<CSPSdkInitializeDto, CSPSdkInitializeResultDto> implements CSPSdkInitialize {

	public CSPSdkInitializeImpl() {
		super();
		mCspDto = new CSPSdkInitializeDto();
		mCspValidator = new CSPSdkInitializeValidator();
	}

	@Override
	protected void initResultDto() {
		mCspResultDto = new CSPSdkInitializeResultDto();
	}

	/** Nothing to check before the SDK is initialised. */
	@Override
	protected boolean isInnerSdkCheck() {
		return true;
	}

	@Override
	protected boolean exchange() {
		Context context = mCspDto.getApplicationContext().getApplicationContext();
		if (context == null) {
			context = mCspDto.getApplicationContext();
		}
		CSPContextManager.getInstance().setContext(context);
		CSPRepository.getInstance().writeApplicationId(context.getPackageName());
		CSPRepository.getInstance().setMode(mCspDto.getMode());
		mCspResultDto.setResult(true);
		return mCspResultDto.getResult();
	}
}
