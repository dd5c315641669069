/*
 * Hosts the user guide: a toolbar without a title, a ViewPager filled by UserGuidePagerAdapter,
 * and a circle indicator tied to that pager. The guide fragments call handleButtonClick with a
 * code. Code 1 moves to the second page, while the register and login codes finish the activity
 * with a BUTTON extra that tells the caller which was pressed. The close menu item finishes
 * without setting a result.
 */
package jp.co.valvilio.pointpartner.partnersdk.userguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import jp.co.valvilio.pointpartner.partnersdk.R;
import jp.co.valvilio.pointpartner.partnersdk.utility.RPCCircleIndicator;

public class RPCUserGuideActivity extends AppCompatActivity implements UserGuideHost {
    private ViewPager viewPager;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rpcsdk_activity_user_guide);
        setSupportActionBar((Toolbar) findViewById(R.id.rpcsdk_user_guide_toolbar));
        // Guards against a null action bar before hiding the title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // handleButtonClick uses this field, so it must not run before onCreate has assigned it.
        this.viewPager = (ViewPager) findViewById(R.id.rpcsdk_user_guide_pager);
        this.viewPager.setAdapter(new UserGuidePagerAdapter(getSupportFragmentManager()));
        ((RPCCircleIndicator) findViewById(R.id.rpcsdk_user_guide_indicator)).setViewPager(this.viewPager);
    }

    public final void handleButtonClick(int code) {
        Intent intent;
        // Codes 3 and 2 finish with RESULT_OK and put BUTTON extras 1 and 2 respectively. Any
        // other code does nothing.
        if (code == 1) {
            // Index 1 is the second page of the pager.
            this.viewPager.setCurrentItem(1);
        } else if (code == 3) {
            intent = new Intent();
            intent.putExtra("rakuten.pointcard.intent.extra.BUTTON", 1);
            setResult(RESULT_OK, intent);
            finish();
        } else if (code == 2) {
            intent = new Intent();
            intent.putExtra("rakuten.pointcard.intent.extra.BUTTON", 2);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rpcsdk_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.rpsdk_action_close) {
            // No result is set here, so the caller receives Android's default cancelled result.
            finish();
            return true;
        }
        // Other items are left to the default handling.
        return super.onOptionsItemSelected(menuItem);
    }
}
