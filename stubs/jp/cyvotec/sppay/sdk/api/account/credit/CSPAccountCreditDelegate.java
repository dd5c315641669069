package jp.cyvotec.sppay.sdk.api.account.credit;

import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewDelegate;

/**
 * Stand-in for the payment SDK's credit card delegate (outside code no registry serves): the app
 * side that shows and dismisses the 3-D Secure page during card registration.
 */
public interface CSPAccountCreditDelegate extends CSPWebViewDelegate {
}
