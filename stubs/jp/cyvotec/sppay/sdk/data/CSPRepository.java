package jp.cyvotec.sppay.sdk.data;

import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;

/**
 * Stand-in for the payment SDK's settings store (outside code no registry serves): the mode and
 * application id set at initialisation, the customer access token registered by the app, and the
 * connection timeouts.
 */
public class CSPRepository {

	private static final CSPRepository INSTANCE = new CSPRepository();

	private volatile CSPSdkMode mode = CSPSdkMode.NONE;
	private volatile String applicationId = null;
	private volatile String accessToken = null;

	private CSPRepository() {
	}

	public static CSPRepository getInstance() {
		return INSTANCE;
	}

	public CSPSdkMode getMode() {
		return mode;
	}

	public void setMode(CSPSdkMode mode) {
		this.mode = mode;
	}

	public String readApplicationId() {
		return applicationId;
	}

	public void writeApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String readAccessToken() {
		return accessToken;
	}

	public void writeAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public int getConnectTimeout() {
		return 30000;
	}

	public int getReadTimeout() {
		return 30000;
	}

	/** Pause of the offline test connector before it answers. */
	public long getSleepForMillis() {
		return 500L;
	}
}
