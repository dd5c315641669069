package jp.cyvotec.sppay.sdk.api.customer;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenRegisterDto;
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenRegisterResultDto;

/**
 * Stand-in for the payment SDK's CSPCustomerAccessTokenRegister API (outside code no registry serves): sets the customer access token the following calls are made with.
 */
public interface CSPCustomerAccessTokenRegister extends CSPApi<CSPCustomerAccessTokenRegisterDto, CSPCustomerAccessTokenRegisterResultDto> {
}
