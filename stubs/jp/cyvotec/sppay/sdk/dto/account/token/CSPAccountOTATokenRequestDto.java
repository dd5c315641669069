package jp.cyvotec.sppay.sdk.dto.account.token;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;

/**
 * Stand-in for the payment SDK's CSPAccountOTATokenRequestDto (outside code no registry serves): one-time account token request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountOTATokenRequestDto extends CSPAccountDto {

}
