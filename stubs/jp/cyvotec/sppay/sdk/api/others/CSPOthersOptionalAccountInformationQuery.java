package jp.cyvotec.sppay.sdk.api.others;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.others.CSPOthersOptionalAccountInformationQueryDto;
import jp.cyvotec.sppay.sdk.dto.others.CSPOthersOptionalAccountInformationQueryResultDto;

/**
 * Stand-in for the payment SDK's CSPOthersOptionalAccountInformationQuery API (outside code no registry serves): asks the optional account information (the card's customer id) held for a card number.
 */
public interface CSPOthersOptionalAccountInformationQuery extends CSPApi<CSPOthersOptionalAccountInformationQueryDto, CSPOthersOptionalAccountInformationQueryResultDto> {
}
