/*
 * Creates an API object from its interface type and connects it to the transport that matches the
 * SDK mode held in the shared CSPRepository singleton. The concrete class is found by reflection
 * as the interface name plus "Impl", and it then receives one of four connector singletons. The
 * mode is read on every call, so it must be set before APIs are requested.
 */
package jp.cyvotec.sppay.sdk.factory;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.api.CSPApiBase;
import jp.cyvotec.sppay.sdk.connector.CSPConnectorRestReleaseImpl;
import jp.cyvotec.sppay.sdk.connector.CSPConnectorRestTestR1Impl;
import jp.cyvotec.sppay.sdk.connector.CSPConnectorRestTestR2Impl;
import jp.cyvotec.sppay.sdk.connector.CSPConnectorTestSdkImpl;
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;
import jp.cyvotec.sppay.sdk.data.CSPRepository;

public class CSPApiFactory {

	/**
	 * APIクラスの取得。
	 * @param clazz APIクラスの型情報
	 * @return APIクラス
	 */
	@SuppressWarnings("unchecked")
	public static <T extends CSPApi<?,?>> T getApi(Class<T> clazz) {
		T ret = null;
		CSPApi<?, ?> api = null;
		try {
			// For an interface x.FooApi this loads x.FooApiImpl, which needs a public no-argument
			// constructor. Any failure returns null instead of throwing.
			api = (CSPApi<?,?>)Class.forName(clazz.getName()+"Impl").newInstance();
		} catch (Exception e) {
			return ret;
		}
		//モードに応じた送受信処理をセット
		CSPSdkMode mode = CSPRepository.getInstance().getMode();
		// An Impl that does not extend CSPApiBase throws ClassCastException here, outside the try.
		// A mode that matches none of the four branches, such as NONE, leaves the connector unset.
		if (mode == CSPSdkMode.RELEASE) {
			((CSPApiBase

					<?,?>)api).setConnector(CSPConnectorRestReleaseImpl.getInstance());
		} else if (mode == CSPSdkMode.TEST_R2) {
			((CSPApiBase

					<?,?>)api).setConnector(CSPConnectorRestTestR2Impl.getInstance());
		} else if (mode == CSPSdkMode.TEST_R1) {
			((CSPApiBase

					<?,?>)api).setConnector(CSPConnectorRestTestR1Impl.getInstance());
		} else if (mode == CSPSdkMode.TEST_SDK) {
			((CSPApiBase<?,?>)api).setConnector(CSPConnectorTestSdkImpl.getInstance());
		}

		ret = (T)api;
		return ret;
	}

}
