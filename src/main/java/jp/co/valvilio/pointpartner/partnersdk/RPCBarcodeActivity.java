/*
 * Shows the user's barcode screen only once a login and a valid stored session exist, and
 * otherwise sends the user through RPCInitActivity and back. onCreate registers initLauncher
 * first, because showIfReady, showMainContent and resetToInit all launch the init screen through
 * it. When init returns, handleInitResult retries showMainContent if the user is now logged in,
 * and finishes otherwise. Tapping the card area toggles full screen brightness, which a Handler
 * task turns off after 20 seconds. Stopping the activity or losing window focus also turns it off.
 * The initPending flag is true only on a fresh launch, so a recreated activity does not reopen the
 * init screen from showIfReady.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity;

/**
 * Activity to display Barcode(s).
 */
public class RPCBarcodeActivity extends AppCompatActivity implements View.OnClickListener, BarcodeFragment.Listener, PointsFragment.Listener {
    /**
     * Runs on the main thread, so brightnessResetTask touches the window on the UI thread.
     */
    private Handler handler = new Handler();
    private ActivityResultLauncher<Intent> initLauncher;
    private boolean initPending = false;
    private boolean brightnessMax;
    /**
     * Clears brightnessMax together with the brightness, so the next tap in onClick turns
     * brightness on again rather than off.
     */
    private final Runnable brightnessResetTask = new Runnable() {
        @Override
        public final void run() {
            brightnessMax = false;
            setBrightness(false);
        }
    };

    /**
     * The result code is ignored, and only the login state decides the outcome. Finishing here
     * also reports the close to the tracker through finish().
     */
    private void handleInitResult(ActivityResult result) {
        if (login.LoginState.INSTANCE.isLoggedIn()) {
            runOnUiThread(this::retryShowContent);
        } else {
            finish();
        }
    }

    /**
     * Decides among four cases. Logged out on a fresh launch, it opens init. Logged out after
     * recreation, it does nothing. Logged in with an unexpired session, it shows the content.
     * Logged in with a missing or expired session, it opens init only on a fresh launch.
     */
    static void showIfReady(RPCBarcodeActivity activity) {
        storage.SessionPrefs prefs = new storage.SessionPrefs(activity);
        if (!login.LoginState.INSTANCE.isLoggedIn()) {
            if (!activity.initPending) {
                return;
            }
            // Wait for initialization
            Intent intent = new Intent(activity, RPCInitActivity.class);
            activity.initLauncher.launch(intent);
        } else if (prefs.hasSession() && !prefs.isSessionExpired()) {
            activity.showMainContent();
        } else if (activity.initPending) {
            Intent intent = new Intent(activity, RPCInitActivity.class);
            activity.initLauncher.launch(intent);
        }
    }

    private void showMainContent() {
        // Checks the session again, because handleInitResult and ShowMainTask reach this method
        // without going through showIfReady.
        if (new storage.SessionPrefs(this).isSessionValid()) {
            // The root view stays GONE from onCreate until this point, so nothing shows before the
            // session check passes.
            findViewById(R.id.rpcsdk_main_activity).setVisibility(View.VISIBLE);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            PointsFragment pointsFragment = new PointsFragment();
            ft.v(R.id.frag_points, pointsFragment);

            BannerFragment bannerFragment = new BannerFragment();
            ft.v(R.id.rpcsdk_banner_container, bannerFragment);
            ft.l();

            final SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            // The info flag defaults to true, so the notice shows on every visit until something
            // stores false under this key.
            if (sp.getBoolean("rpc.barcode.rakuten.cash.info", true)) {
                final FrameLayout snackbarLayout = findViewById(R.id.snackbar_rakuten_cash);
                // The snackbar is anchored in its own container, which is made visible first.
                snackbarLayout.setVisibility(View.VISIBLE);
                final Snackbar snackbar = Snackbar.make(
                        snackbarLayout,
                        R.string.rpcsdk_rakuten_cash_snackbar,
                        Snackbar.LENGTH_INDEFINITE);

                snackbar.addCallback(new CashSnackbarCallback(snackbarLayout));
                final TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
                snackbarTextView.setMaxLines(4);
                snackbarTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                final TextView okButton = snackbar.getView().findViewById(R.id.snackbar_action);
                okButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                okButton.setTypeface(okButton.getTypeface(), Typeface.BOLD);
                snackbar.setAction(R.string.rpcsdk_close, new CashSnackbarCloseListener(this, snackbar));
                snackbar.setActionTextColor(getResources().getColor(R.color.rpcsdk_white));
                snackbar.show();
            }

            fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag("barcode");
            // Looks up the barcode fragment by tag, so a restored instance is reused instead of
            // stacking a second one. The page-view event is sent only when a new fragment is
            // created.
            if (fragment == null) {
                ft = fm.beginTransaction();
                BarcodeFragment bfragment = new BarcodeFragment();
                ft.w(R.id.frag_barcode, bfragment, "barcode");
                ft.l();

                Map<String, Object> m = new HashMap<>();
                m.put("pgn", "barcode");
                new jp.co.valvilio.sdtd.analytics.a_2.a_3("rat.pv", m).a();
            }

            // Reports success to the caller only after the content was actually built.
            setResult(Activity.RESULT_OK);
        } else {
            Intent intent = new Intent(this, RPCInitActivity.class);
            initLauncher.launch(intent);
        }
    }

    private void retryShowContent() {
        this.showMainContent();
    }

    private void setBrightness(boolean max) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = max ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(lp);

        // Cancels any pending reset on every call, so each call to max restarts the full 20
        // seconds. For example, a max at t=0 and again at t=15s resets at t=35s.
        handler.removeCallbacks(brightnessResetTask);

        if (max) {
            handler.postDelayed(brightnessResetTask, 20000);
        }
    }

    /**
     * Replaces the points, banner and barcode fragments with empty fragments
     * and launches the initialization screen again.
     */
    @Override
    public final void resetToInit() {
        // Hides the card UI while init runs, matching the hidden state set up in onCreate.
        findViewById(R.id.rpcsdk_main_activity).setVisibility(View.GONE);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.v(R.id.frag_points, new Fragment());
        fragmentTransaction.v(R.id.rpcsdk_banner_container, new Fragment());
        fragmentTransaction.v(R.id.frag_barcode, new Fragment());
        fragmentTransaction.k();

        Intent intent = new Intent(this, RPCInitActivity.class);
        initLauncher.launch(intent);
    }

    @Override
    public final void startBrightnessTimer() {
        brightnessMax = true;
        setBrightness(true);
    }

    @Override
    public final void finish() {
        super.finish();
        // Notifies the tracker after the finish request, covering the close button, a failed init
        // and any other caller of finish().
        RPCManager.INSTANCE.getTracker().onBarcodeClosed();
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rpcsdk_main_activity || id == R.id.rpcsdk_barcode_container) {
            // A tap on either the background or the barcode flips the state. If the timer already
            // reset it, the flag is false and the tap turns brightness back on.
            brightnessMax = !brightnessMax;
            setBrightness(brightnessMax);
        } else if (id == R.id.rpcsdk_btn_main_close) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The secure flag is set before the content view is created, which keeps the barcode out
        // of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_activity_mycard);

        setFinishOnTouchOutside(false);

        findViewById(R.id.rpcsdk_main_activity).setOnClickListener(this);
        findViewById(R.id.rpcsdk_barcode_container).setOnClickListener(this);
        findViewById(R.id.rpcsdk_btn_main_close).setOnClickListener(this);

        // A null bundle means a fresh launch rather than a restore, so only then is init allowed
        // and the launch click event sent.
        if (savedInstanceState == null) {
            initPending = true;

            Map<String, Object> m = new HashMap<>();
            m.put("cp.target", "launch");
            new jp.co.valvilio.sdtd.analytics.a_2.a_3("rat.click", m).a();
        } else {
            initPending = false;
        }

        initLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleInitResult(result));

        findViewById(R.id.rpcsdk_main_activity).setVisibility(View.GONE);

        // A logged-in user goes through the background task, while a logged-out user goes straight
        // to showIfReady, which may open init.
        if (login.LoginState.INSTANCE.isLoggedIn()) {
            task.TaskRunner.run(new ShowMainTask(this));
        } else {
            showIfReady(this);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        initLauncher.c();
    }

    @Override
    protected final void onStop() {
        super.onStop();

        // Drops every pending callback, including the brightness reset, before resetting the
        // brightness directly.
        handler.removeCallbacksAndMessages(null);

        brightnessMax = false;
        setBrightness(false);
    }

    /**
     * Resets the screen brightness when the window loses focus.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hasFocus) {
            brightnessMax = false;
            setBrightness(false);
        }
    }
}
