package jp.cyvotec.sppay.sdk.dto.initialize;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPSdkInitializeResultDto (outside code no registry serves): SDK initialisation result.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPSdkInitializeResultDto extends CSPResultDtoBase {

}
