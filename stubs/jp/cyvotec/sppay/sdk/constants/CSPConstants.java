package jp.cyvotec.sppay.sdk.constants;

/**
 * Stand-in for the payment SDK's constants (outside code no registry serves): the outcomes the
 * deferred-payment (atone) web page reports back.
 */
public class CSPConstants {

	public enum ENUM_ATONE_LINK_STATUS {
		PAGE_LINK_CANCELLED,
		PAGE_LINK_FAILED,
		PAGE_LINK_ERROR
	}
}
