package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountLimitAmountQueryDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountLimitAmountQueryResultDto;

/**
 * Stand-in for the payment SDK's CSPAccountLimitAmountQuery API (outside code no registry serves): queries a bank's limit amount.
 */
public interface CSPAccountLimitAmountQuery extends CSPApi<CSPAccountLimitAmountQueryDto, CSPAccountLimitAmountQueryResultDto> {
}
