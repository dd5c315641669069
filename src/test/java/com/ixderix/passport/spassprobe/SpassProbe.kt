package com.ixderix.passport.spassprobe

// TEMPORARY probe of the member card (helper spass); deleted after use.
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.ixderix.passport.extensions.putEncrypted
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.utils.AppPref
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpassProbe : JobTest() {
    @Test
    fun home() {
        val login = server.store().login("100000000001")
        val appPref = GlobalContext.get().get<AppPref>()
        appPref.customerId().put("100000000001")
        appPref.accessToken().putEncrypted(app, login["access_token"].asString)
        appPref.refreshToken().putEncrypted(app, login["refresh_token"].asString)
        appPref.lastPage().put(100)
        val main = launch(MainActivity::class.java, MainActivity.createIntent(app))
        runCatching { waitUntil(8, "x") { false } }
        println("SPASS tab=${main.getCurrentTab()} next=" + org.robolectric.Shadows.shadowOf(main).nextStartedActivity)
        val root = main.window.decorView
        val w = root.width.takeIf { it > 0 } ?: 720
        val h = root.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        root.draw(Canvas(bitmap))
        File("/tmp/spass-home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SPASS texts=" + texts(main))
    }
}
