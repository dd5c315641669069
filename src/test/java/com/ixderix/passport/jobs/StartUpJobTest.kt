/*
 * Checks where SplashActivity routes depending on the server's state. A fresh install goes to the
 * tutorial. A service status of 1 stops at MaintenanceActivity with MAINTENANCE. A status of 0
 * with a required Android version of 99.0.0 gives FORCE_UPDATE.
 */
package com.ixderix.passport.jobs

import com.ixderix.passport.models.HomeType
import com.ixderix.passport.screen.offline.MaintenanceActivity
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.screen.tutorial.TutorialActivity
import com.ixderix.passport.testing.JobTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The launcher passes the service gate (config, maintenance, forced update) and routes on. */
class StartUpJobTest : JobTest() {

    @Test
    fun freshInstallGoesFromTheLauncherToTheTutorial() {
        val next = nextStarted(launch(SplashActivity::class.java))
        assertEquals(TutorialActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun maintenanceAndForcedUpdateStopAtTheMaintenanceScreen() {
        server.store().setServiceStatus(1)
        val maintenance = nextStarted(launch(SplashActivity::class.java))
        assertEquals(MaintenanceActivity::class.java.name, maintenance.component!!.className)
        // The screen's mode is passed as a serializable extra under arg_home_type_key.
        assertEquals(HomeType.MAINTENANCE, maintenance.getSerializableExtra("arg_home_type_key"))

        // The status is reset to 0 so the second launch reaches the version check instead of
        // stopping at maintenance again.
        server.store().setServiceStatus(0)
        server.store().setAndroidVersion("99.0.0")
        val update = nextStarted(launch(SplashActivity::class.java))
        // Only the mode is checked here, not the class of the target screen.
        assertEquals(HomeType.FORCE_UPDATE, update.getSerializableExtra("arg_home_type_key"))
    }
}
