// Stand-in for the partner point SDK's preference interface (outside SDK code that no registry serves).
package jp.co.valvilio.pointpartner.partnersdk;

public interface RPCPreferenceUtils {
    boolean isPartnerLoggedIn();

    boolean isTermsAccepted();
}
