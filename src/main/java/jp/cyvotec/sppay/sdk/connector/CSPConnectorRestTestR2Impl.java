/*
 * Connector singleton whose "_test_r2" suffix makes CSPConnectorRestBase.exchange read resources
 * such as csp_uri_test_r2. The holder class defers construction until getInstance is first called,
 * and the constructor sets the suffix.
 */
package jp.cyvotec.sppay.sdk.connector;

/**
 * テスト環境R2用
 */
public class CSPConnectorRestTestR2Impl extends CSPConnectorRestBase {

    private static class CSPConnectorRestTestR2ImplHolder {
        private static final CSPConnectorRestTestR2Impl INSTANCE = new CSPConnectorRestTestR2Impl();
    }

    public static CSPConnector getInstance() {
        return CSPConnectorRestTestR2ImplHolder.INSTANCE;
    }

    /**
     * URI接尾辞の設定
     * （継承元：CSPConnectorRestBase）
     */
    @Override
    protected void setUriIdSuffix() {
        uriIdSuffix = "_test_r2";
    }

    // コンストラクタ
    private CSPConnectorRestTestR2Impl() {
        setUriIdSuffix();
    }
}
