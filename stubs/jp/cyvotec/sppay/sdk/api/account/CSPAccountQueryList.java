package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryListResultDto;

/**
 * Stand-in for the payment SDK's CSPAccountQueryList API (outside code no registry serves): lists the accounts registered for the customer of the access token.
 */
public interface CSPAccountQueryList extends CSPApi<CSPAccountDto, CSPAccountQueryListResultDto> {
}
