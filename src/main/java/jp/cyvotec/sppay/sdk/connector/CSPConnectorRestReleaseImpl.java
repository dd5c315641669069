/*
 * Connector singleton whose "_release" suffix makes CSPConnectorRestBase.exchange read resources
 * such as csp_uri_release. The holder class defers construction until getInstance is first called,
 * and the constructor sets the suffix.
 */
package jp.cyvotec.sppay.sdk.connector;

/**
 * リリース用
 */
public class CSPConnectorRestReleaseImpl extends CSPConnectorRestBase {

    private static class CSPConnectorRestReleaseImplHolder {
        private static final CSPConnectorRestReleaseImpl INSTANCE = new CSPConnectorRestReleaseImpl();
    }

    public static CSPConnector getInstance() {
        return CSPConnectorRestReleaseImplHolder.INSTANCE;
    }

    /**
     * URI接尾辞の設定
     * （継承元：CSPConnectorRestBase）
     */
    @Override
    protected void setUriIdSuffix() {
        uriIdSuffix = "_release";
    }

    // コンストラクタ
    private CSPConnectorRestReleaseImpl() {
        setUriIdSuffix();
    }
}
