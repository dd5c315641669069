package jp.cyvotec.sppay.sdk.dto.initialize;

import android.content.Context;
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;
import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Stand-in for the payment SDK's CSPSdkInitializeDto (outside code no registry serves): SDK initialisation request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPSdkInitializeDto implements CSPDto {

	private CSPSdkMode mode = null;
	private Context applicationContext = null;

	public CSPSdkMode getMode() {
		return mode;
	}

	public void setMode(CSPSdkMode mode) {
		this.mode = mode;
	}

	public Context getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(Context applicationContext) {
		this.applicationContext = applicationContext;
	}

}
