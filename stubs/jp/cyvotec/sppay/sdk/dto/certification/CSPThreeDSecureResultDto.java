package jp.cyvotec.sppay.sdk.dto.certification;

import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewDelegate;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;
import org.json.JSONObject;

/**
 * Stand-in for the payment SDK's CSPThreeDSecureResultDto (outside code no registry serves): 3-D Secure reply (where the authentication page is and the MPI items to post to it).
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPThreeDSecureResultDto extends CSPResultDtoBase {

	private String bgConnectUrl = null;
	private JSONObject mpiHostingInfo = null;
	private CSPWebViewDelegate delegate = null;

	public String getBgConnectUrl() {
		return bgConnectUrl;
	}

	public void setBgConnectUrl(String bgConnectUrl) {
		this.bgConnectUrl = bgConnectUrl;
	}

	public JSONObject getMpiHostingInfo() {
		return mpiHostingInfo;
	}

	public void setMpiHostingInfo(JSONObject mpiHostingInfo) {
		this.mpiHostingInfo = mpiHostingInfo;
	}

	public CSPWebViewDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(CSPWebViewDelegate delegate) {
		this.delegate = delegate;
	}

}
