/*
 * Connector singleton whose "_test_r1" suffix makes CSPConnectorRestBase.exchange read resources
 * such as csp_uri_test_r1. The holder class defers construction until getInstance is first called,
 * and the constructor sets the suffix.
 */
package jp.cyvotec.sppay.sdk.connector;

/**
 * テスト環境R1用
 */
public class CSPConnectorRestTestR1Impl extends CSPConnectorRestBase {

    private static class CSPConnectorRestTestR1ImplHolder {
        private static final CSPConnectorRestTestR1Impl INSTANCE = new CSPConnectorRestTestR1Impl();
    }

    public static CSPConnector getInstance() {
        return CSPConnectorRestTestR1ImplHolder.INSTANCE;
    }

    /**
     * URI接尾辞の設定
     * （継承元：CSPConnectorRestBase）
     */
    @Override
    protected void setUriIdSuffix() {
        uriIdSuffix = "_test_r1";
    }

    // コンストラクタ
    private CSPConnectorRestTestR1Impl() {
        setUriIdSuffix();
    }
}
