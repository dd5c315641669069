package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.api.CSPApiBase;
import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's account API base (outside code no registry serves): the common
 * parent of the card / bank account APIs.
 */
public abstract class CSPAccountBase<I extends CSPDto, O extends CSPResultDtoBase> extends CSPApiBase<I, O> {
}
