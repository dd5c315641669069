package jp.cyvotec.sppay.sdk.constants;

/**
 * Stand-in for the payment SDK's mode (outside code no registry serves): which connector the API
 * factory attaches. NONE until the SDK is initialised.
 */
public enum CSPSdkMode {
	NONE,
	RELEASE,
	TEST_R1,
	TEST_R2,
	TEST_SDK
}
