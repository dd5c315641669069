package com.ixderix.passport.spassprobe

// TEMPORARY probe of the member card (helper spass); deleted after use.
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import com.ixderix.passport.extensions.putEncrypted
import com.ixderix.passport.models.HomeType
import com.ixderix.passport.screen.main.MainViewModel
import com.ixderix.passport.screen.main.passport.PassportFragment
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.utils.AppPref
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode
import java.io.File

class Host : com.ixderix.passport.base.activity.BaseActivity()

class SpassProbe : JobTest() {
    @Test
    fun home() {
        val login = server.store().login("100000000001")
        val appPref = GlobalContext.get().get<AppPref>()
        appPref.customerId().put("100000000001")
        appPref.accessToken().putEncrypted(app, login["access_token"].asString)
        appPref.refreshToken().putEncrypted(app, login["refresh_token"].asString)
        appPref.lastPage().put(100)
        val host = launch(Host::class.java)
        run {
            val f0 = androidx.databinding.DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
            (f0.get(null) as androidx.databinding.MergedDataBinderMapper).addMapper(com.ixderix.passport.DataBinderMapperImpl())
        }
        run {
            val v = android.view.LayoutInflater.from(host).inflate(com.ixderix.passport.R.layout.fragment_passport, null, false)
            println("SPASS view=" + v.javaClass + " tag=" + v.tag + " id=" + com.ixderix.passport.R.layout.fragment_passport)
            println("SPASS direct=" + runCatching { com.ixderix.passport.DataBinderMapperImpl().getDataBinder(null, v, com.ixderix.passport.R.layout.fragment_passport) })
            println("SPASS inflate=" + runCatching { androidx.databinding.DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(android.view.LayoutInflater.from(host), com.ixderix.passport.R.layout.fragment_passport, null, false) })
            val f = androidx.databinding.DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
            val m = f.get(null)
            println("SPASS mapper=" + m.javaClass)
            for (n in listOf("mMappers", "mFeatureBindingMappers", "mExistingMappers")) {
                val ff = androidx.databinding.MergedDataBinderMapper::class.java.getDeclaredField(n).apply { isAccessible = true }
                println("SPASS $n=" + ff.get(m))
            }
            println("SPASS deps=" + runCatching { com.ixderix.passport.DataBinderMapperImpl().collectDependencies() })
            println("SPASS util=" + runCatching { androidx.databinding.DataBindingUtil.bind<androidx.databinding.ViewDataBinding>(v) })
        }
        val mainVm = host.getViewModel<MainViewModel>(parameters = { org.koin.core.parameter.parametersOf(HomeType.NORMAL) })
        val fragment = PassportFragment.newInstance(HomeType.NORMAL, null, null)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        runCatching { mainVm.startHomeProcess(true) }.onFailure { it.printStackTrace() }
        runCatching { waitUntil(4, "x") { false } }
        println("SPASS state=" + fragment.javaClass.getDeclaredMethod("getPassportViewModel").let { it.isAccessible = true; (it.invoke(fragment) as com.ixderix.passport.screen.main.passport.PassportViewModel).passportState.value })
        val root = host.window.decorView
        val w = root.width.takeIf { it > 0 } ?: 720
        val h = root.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        File("/tmp/spass-home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SPASS next=" + org.robolectric.Shadows.shadowOf(host).nextStartedActivity)
    }
}
