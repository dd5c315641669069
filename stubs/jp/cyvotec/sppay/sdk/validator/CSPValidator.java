package jp.cyvotec.sppay.sdk.validator;

import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's validator interface (outside code no registry serves): true when
 * the request DTO holds what its API needs, else the error goes into the result DTO.
 */
public interface CSPValidator<I extends CSPDto, O extends CSPResultDtoBase> {

	boolean validate(I inputDto, O outputDto);
}
