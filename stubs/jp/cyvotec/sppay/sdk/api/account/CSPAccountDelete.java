package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;

/**
 * Stand-in for the payment SDK's CSPAccountDelete API (outside code no registry serves): deletes one registered account (by its accountMethod).
 */
public interface CSPAccountDelete extends CSPApi<CSPAccountDto, CSPAccountResultDto> {
}
