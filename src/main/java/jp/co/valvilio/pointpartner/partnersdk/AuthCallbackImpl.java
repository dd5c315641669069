/*
 * Records the outcome of a login attempt by setting the authenticated flag through the notifier's
 * preference utilities.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import jp.co.valvilio.sdtd.user.util.LoginHelper;

public final class AuthCallbackImpl implements LoginHelper.AuthCallback<Void> {
    public final AuthResultNotifier owner;

    public AuthCallbackImpl(AuthResultNotifier authResultNotifier) {
        this.owner = authResultNotifier;
    }

    @Override
    public final void onAuthSuccess(Void result) {
        this.owner.getPreferenceUtils().setAuthenticated(true);
    }

    @Override
    public final void onAuthError(Exception exc) {
        // Any error clears the flag, so a failed retry after an earlier success leaves the user
        // marked as not authenticated.
        this.owner.getPreferenceUtils().setAuthenticated(false);
    }
}
