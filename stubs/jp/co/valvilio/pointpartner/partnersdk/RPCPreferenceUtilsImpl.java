// Stand-in for the partner point SDK's preferences (outside SDK code that no registry serves): the
// SDK's flags in SharedPreferences named after the package. Each new instance also becomes the store
// the static members use, as the SDK's callers expect ("instance is created before the static setter").
package jp.co.valvilio.pointpartner.partnersdk;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;
import jp.co.valvilio.point.data.repository.BarcodeRepositoryImpl;
import jp.co.valvilio.point.model.barcode.BarcodeNumberInfo;

public class RPCPreferenceUtilsImpl implements RPCPreferenceUtils {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static SharedPreferences shared;
    private final SharedPreferences prefs;
    private final Context context;

    public RPCPreferenceUtilsImpl(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        shared = prefs;
    }

    private boolean get(String key, boolean def) { return prefs.getBoolean(key, def); }
    private void put(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    private static void putShared(String key, boolean value) { if (shared != null) shared.edit().putBoolean(key, value).apply(); }

    // login state
    @Override public boolean isPartnerLoggedIn() { return get("partner_logged_in", false); }
    public void setPartnerLoggedIn(boolean value) { put("partner_logged_in", value); }
    /** Sets the logged-in flag (after saving or deleting the tokens). */
    public void q(boolean value) {
        setPartnerLoggedIn(value);
        if (value) prefs.edit().putLong("login_at", System.currentTimeMillis()).apply();
    }
    public static void setLoggedIn(boolean value) { putShared("partner_logged_in", value); }
    /** Stores the hashed id of the signed-in user. */
    public static void c(String userId) { if (shared != null) shared.edit().putString("user_id", userId).apply(); }
    /** A login is expired when the signed-in user is unknown. */
    public boolean isLoginExpired() { return isPartnerLoggedIn() && prefs.getString("user_id", null) == null; }
    public void clearSession() {
        prefs.edit().remove("partner_logged_in").remove("user_id").remove("login_at").remove("terms_accepted")
            .remove("authenticated").remove("mail_magazine_synced").apply();
    }
    public void setAuthenticated(boolean value) { put("authenticated", value); }
    /** The partner account is linked once a signed-in user is known. */
    public boolean isAccountLinked() { return isPartnerLoggedIn() && isUserInfoLoaded(); }
    public boolean isUserInfoLoaded() { return prefs.getString("user_id", null) != null; }

    // terms
    @Override public boolean isTermsAccepted() { return get("terms_accepted", false); }
    public void setTermsAccepted(boolean value) { put("terms_accepted", value); }
    /** Forgets the terms screen's pending state (promotion, result request). */
    public void clearTermsState() { prefs.edit().remove("promotion_pending").remove("result_requested").apply(); }
    /** Forgets the stored SMS-auth answer (SMS_AUTH_PREF). */
    public void clearSmsAuthState() {
        context.getSharedPreferences("SMS_AUTH_PREF", Context.MODE_PRIVATE).edit()
            .remove("RequestType").remove("AuthStatus").remove("ResultStatus").apply();
    }
    public boolean isResultRequested() { return get("result_requested", false); }

    // mail magazine
    public boolean isMailMagazineSynced() { return get("mail_magazine_synced", false); }
    public void setMailMagazineSynced(boolean value) { put("mail_magazine_synced", value); }
    public void setMailMagazineSyncFailed(boolean value) { put("mail_magazine_sync_failed", value); }
    public void setMailMagazineSubscribed(boolean value) { put("mail_magazine_subscribed", value); }
    public boolean shouldSyncMailMagazine() { return get("mail_magazine_subscribed", false) || get("mail_magazine_sync_failed", false); }
    public void setMailMagazineOptIn(boolean value) { put("mail_magazine_subscribed", value); }
    public void setPromotionPending(boolean value) { put("promotion_pending", value); }
    public boolean isMailMagazineCheckEnabled() { return !get("mail_magazine_subscribed", false); }
    /** True the second time it is asked since the last completed init: one retry only. */
    public boolean hasRetriedMailMagazine() {
        boolean retried = get("mail_magazine_retried", false);
        put("mail_magazine_retried", true);
        return retried;
    }

    // init and user guide
    public void markInitCompleted() { put("init_completed", true); put("mail_magazine_retried", false); }
    public void updateInitState() { prefs.edit().putLong("init_at", System.currentTimeMillis()).apply(); }
    public boolean isInitCompleted() { return get("init_completed", false); }
    public boolean shouldSkipUserGuide() { return get("init_completed", false); }

    // barcode screen
    public void setBarcodeLimitChecked(boolean value) { put("barcode_limit_checked", value); }
    /** Whether a beginner-limit fetch was started for the barcode screen and not yet awaited. */
    public static boolean h() { return shared != null && shared.getBoolean("barcode_limit_checked", false); }
    public static void i(boolean value) { putShared("barcode_limit_checked", value); }
    public void setLastBarcodeIntent(boolean value) { put("last_barcode_intent", value); }
    /**
     * The SDK records its barcode as ready where it keeps it: the barcode repository holds the barcode of
     * the last successful request (or the stored one) until it is deleted.
     */
    public boolean isBarcodeReady() {
        BarcodeNumberInfo kept = BarcodeRepositoryImpl.Companion.getBarcodeInfo();
        return kept != null && kept.getBarcodeNumber() != null && !kept.getBarcodeNumber().isEmpty();
    }
    /** A barcode is shown and usable. */
    public boolean f() { return isBarcodeReady(); }
    public boolean isBarcodeExpired() { return !isBarcodeReady(); }
    /** Not ready any more (the session ended): the kept barcode is dropped until the next request. */
    public static void setBarcodeReady(boolean value) { if (!value) BarcodeRepositoryImpl.Companion.setBarcodeInfo(null); }
    public static void setApiRequestInProgress(boolean value) { putShared("api_request_in_progress", value); }
    public void setPointRequestInProgress(boolean value) { put("point_request_in_progress", value); }
    public boolean getForSynchronousProcessing() { return get("point_request_in_progress", false); }

    // compatibility
    public String getSdkVersion() {
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }
    public void setCompatibilityChecked(boolean value) {
        prefs.edit().putBoolean("compatibility_checked", value).putLong("compatibility_checked_at", System.currentTimeMillis()).apply();
    }
    public void setCompatibilityChecked() { setCompatibilityChecked(true); }
    public boolean isCompatibilityCheckRequired() { return !get("compatibility_checked", false) || isRefreshEnabled(); }
    /** A stored compatibility result is refreshed once a day. */
    public boolean isRefreshEnabled() { return System.currentTimeMillis() - prefs.getLong("compatibility_checked_at", 0L) > DAY_MS; }
    /** Whether the stored compatibility result needs to be checked (again). */
    public boolean A() { return isCompatibilityCheckRequired(); }
    /** Marks the compatibility result as checked now. */
    public void C() { setCompatibilityChecked(true); }
    public void setDeviceBlacklisted(boolean value) { put("device_blacklisted", value); }

    // dialogs
    public boolean isBeginnerLimitNotified() { return get("beginner_limit_notified", false); }
    public void setBeginnerLimitNotified(boolean value) { put("beginner_limit_notified", value); }
    public void setBeginnerLimitNotified() { setBeginnerLimitNotified(true); }
    public boolean isBeginnerPrimaryDialogShown() { return get("beginner_primary_dialog_shown", false); }
    public void setBeginnerPrimaryDialogShown(boolean value) { put("beginner_primary_dialog_shown", value); }
    public void setBeginnerPrimaryDialogShown() { setBeginnerPrimaryDialogShown(true); }
    public boolean isPointsNotUsableDialogEnabled() { return get("points_not_usable_dialog", true); }
    public void setPointsNotUsableDialogEnabled(boolean value) { put("points_not_usable_dialog", value); }
    public boolean isGrayDeviceDialogEnabled() { return get("gray_device_dialog", true); }
    public void setGrayDeviceDialogEnabled(boolean value) { put("gray_device_dialog", value); }
}
