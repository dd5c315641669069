package jp.cyvotec.sppay.sdk.api.account.atone;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneAuthKeyRequestDto;
import jp.cyvotec.sppay.sdk.dto.account.atone.CSPAccountAtoneAuthKeyRequestResultDto;

/**
 * Stand-in for the payment SDK's CSPAccountAtoneAuthKeyRequest API (outside code no registry serves): links a deferred-payment (atone) account through its page.
 */
public interface CSPAccountAtoneAuthKeyRequest extends CSPApi<CSPAccountAtoneAuthKeyRequestDto, CSPAccountAtoneAuthKeyRequestResultDto> {
}
