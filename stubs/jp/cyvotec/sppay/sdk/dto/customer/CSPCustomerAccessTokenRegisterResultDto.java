package jp.cyvotec.sppay.sdk.dto.customer;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's CSPCustomerAccessTokenRegisterResultDto (outside code no registry serves): customer access token registration result.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPCustomerAccessTokenRegisterResultDto extends CSPResultDtoBase {

}
