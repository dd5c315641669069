package jp.cyvotec.sppay.sdk.connector;

import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Stand-in for the payment SDK's connector interface (outside code no registry serves):
 * exchange sends one request to the payment centre, transfer runs a web page step (3-D Secure, bank
 * pages); both write into the result DTO and return its result flag.
 */
public interface CSPConnector {

	boolean exchange(String name, CSPDto requestDto, CSPResultDtoBase responseDto);

	boolean transfer(String webApiName, CSPDto communicationInfo, CSPResultDtoBase resultDto);
}
