package jp.cyvotec.sppay.sdk.dto.others;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPOthersOptionalAccountInformationQueryResultDto (outside code no registry serves): optional account information query reply.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPOthersOptionalAccountInformationQueryResultDto extends CSPResultDtoBase {

	private CSPOthersOptionalAccountInformation othersOptionalAccountInformation = null;

	public CSPOthersOptionalAccountInformation getOthersOptionalAccountInformation() {
		return othersOptionalAccountInformation;
	}

	public void setOthersOptionalAccountInformation(CSPOthersOptionalAccountInformation othersOptionalAccountInformation) {
		this.othersOptionalAccountInformation = othersOptionalAccountInformation;
	}

}
