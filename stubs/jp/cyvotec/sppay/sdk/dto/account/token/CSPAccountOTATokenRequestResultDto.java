package jp.cyvotec.sppay.sdk.dto.account.token;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;

/**
 * Stand-in for the payment SDK's CSPAccountOTATokenRequestResultDto (outside code no registry serves): one-time account token reply.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountOTATokenRequestResultDto extends CSPAccountResultDto {

}
