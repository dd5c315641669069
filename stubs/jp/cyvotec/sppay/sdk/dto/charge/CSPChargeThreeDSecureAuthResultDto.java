package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPChargeThreeDSecureAuthResultDto (outside code no registry serves): payment 3-D Secure authentication result.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPChargeThreeDSecureAuthResultDto extends CSPResultDtoBase {

}
