package jp.cyvotec.sppay.sdk.api;

import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's API interface (the SDK is outside code that no registry serves):
 * an API holds its request DTO, runs it with execute and leaves the outcome in its result DTO.
 */
public interface CSPApi<I extends CSPDto, O extends CSPResultDtoBase> {

	boolean execute();

	I getDto();

	O getResultDto();
}
