/*
 * Activity base whose Up button opens the navigation drawer on drawer-root screens and finishes
 * the activity on others. Subclasses supply the root classes and the drawer layout.
 */
package cn.quarovik.javelin.base;

import android.app.Activity;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class BaseDrawerActivity extends BaseAppCompatActivity {

    protected abstract Class[] getDrawerRootClasses();

    protected abstract DrawerLayout getDrawerLayout();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // A root activity without a drawer layout falls through to finish().
            if (isDrawerRootActivity(this)) {
                DrawerLayout drawerLayout = getDrawerLayout();
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(GravityCompat.START);
                    return true;
                }
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void closeDrawer() {
        DrawerLayout drawerLayout = getDrawerLayout();
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    boolean isDrawerRootActivity(Activity activity) {
        Class[] classes = getDrawerRootClasses();
        // Matching uses isInstance, so subclasses of a listed class also count as roots; a null
        // array throws NullPointerException.
        for (Class cls : classes) {
            if (cls.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

}
