/*
 * Calls library views and helpers directly, each in a bare AppCompatActivity or the application
 * context. It covers a tab bar, LoadSir's empty page, view-to-bitmap, delayed exposure,
 * auto-scrolling text, the app-store jump, click-throttled navigation, location and report
 * counters. Robolectric shadows supply what a device would: installed packages and intent filters,
 * started activities, location providers and permissions. Timed behaviour is checked by moving the
 * clock with AppTestSupport.advance to just below a delay and then past it.
 */
package library

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigation
import app.navigation.ext.navigateActivitySafely
import com.example.gemdungeon.AppTestSupport
import com.example.gemdungeon.AppTestSupport.advance
import com.example.gemdungeon.AppTestSupport.findText
import com.example.gemdungeon.ui.activity.AppInfoActivity
import com.example.gemdungeon.ui.fragment.LoginFragment
import com.kingja.loadsir.core.LoadService
import com.tornebex.common.ext.appScreenHeight
import com.tornebex.common.ext.appScreenWidth
import com.tornebex.common.ext.viewToBitmap
import com.tornebex.common.ui.views.AutoScrollTextView
import com.tornebex.common.ui.views.exposure.ExposureHandler
import com.tornebex.common.ui.views.tabview.TabBarItem
import com.tornebex.common.ui.views.tabview.TabBarLayout
import com.tornebex.common.utils.CommonReportHelper
import com.tornebex.common.utils.HUAWEI_APP_MARKET_PKG
import com.tornebex.common.utils.LocationUtils
import com.tornebex.common.utils.jumpToAppStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** L09: the common controls and helpers no screen uses yet, called as a screen would. */
@RunWith(RobolectricTestRunner::class)
class CommonControlsTest {
    /**
     * A getter, so each use asks Robolectric for the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Removes and returns the oldest recorded start intent, or null when none is left.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity

    @Test
    fun tabBarClickSelectsTabAndReportsIt() {
        val bar = TabBarLayout(app)
        val items = arrayListOf(TabBarItem(app), TabBarItem(app))
        items.forEach { bar.addView(it) }
        bar.setTabBarItem(items)
        val seen = mutableListOf<String>()
        bar.setOnItemSelectedListener {
            setOnItemSelected { now, before -> seen += "$now<$before" }
            setOnItemReselected { seen += "again $it" }
        }
        items[1].performClick()
        items[1].performClick()
        // Entries read "now<before". Tab 0 appears chosen from nothing (-1), the click moves to 1,
        // and the second click on the selected tab counts only as a reselect.
        assertEquals(listOf("0<-1", "1<0", "again 1"), seen)
        assertTrue(items[1].isSelected)
        assertFalse(items[0].isSelected)
        assertEquals(Color.WHITE, items[1].textView!!.currentTextColor)
        // The selected tab's text turns white and the others grey.
        assertEquals(Color.GRAY, items[0].textView!!.currentTextColor)

        // Inflated behind another child, tabs are numbered by child index; the previous tab still goes off.
        val inflated = TabBarLayout(app)
        val tabs = arrayListOf(TabBarItem(app), TabBarItem(app))
        inflated.addView(View(app))
        tabs.forEach { inflated.addView(it) }
        // onFinishInflate is protected and normally runs only after XML inflation, so it is
        // invoked by reflection. This makes the bar pick up its tabs from its children as an
        // inflated layout would.
        TabBarLayout::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(inflated)
        tabs[0].performClick()
        tabs[1].performClick()
        assertTrue(tabs[1].isSelected)
        assertFalse(tabs[0].isSelected)
    }

    @Test
    fun emptyResultShowsTheEmptyPage() {
        val empty = app.getString(com.tornebex.common.R.string.common_loadsir_empty)
        val screen = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
        // LoadService wraps the screen's first content child, so showEmpty has a view to swap for
        // the empty page.
        screen.loadService = LoadService(screen.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        screen.showEmpty()
        assertTrue(findText(screen.window.decorView, empty)!!.isShown)

        val host = activity()
        val list = FrameLayout(host).apply { addView(View(host)) }
        host.setContentView(list)
        // The fragment is never attached; its empty page still shows because its LoadService wraps
        // a view already in the host's layout.
        LoginFragment().apply { loadService = LoadService(list.getChildAt(0)) }.showEmpty()
        assertTrue(findText(host.window.decorView, empty)!!.isShown)
    }

    @Test
    fun viewToBitmapTakesTheScreenSize() {
        val bitmap = TextView(activity()).apply { text = "gem" }.viewToBitmap()!!
        // The bitmap takes the screen's size, not the measured size of a short text.
        assertEquals(appScreenWidth, bitmap.width)
        assertEquals(appScreenHeight, bitmap.height)
    }

    @Test
    fun exposureFiresAfterDelayAndDropsWhenViewHides() {
        val view = View(app)
        activity().setContentView(view)
        val seen = mutableListOf<Boolean>()
        val exposure = ExposureHandler(view).apply { delayMillis = 500; setExposureCallback { seen += it } }
        exposure.attach()
        // 400 ms is still under the 500 ms delay, so nothing is reported yet.
        advance(400)
        assertEquals(emptyList<Boolean>(), seen)
        // A total of 600 ms passes the delay, and exposure is reported once.
        advance(200)
        assertEquals(listOf(true), seen)
        view.visibility = View.INVISIBLE
        // Dispatching a pre-draw by hand makes the handler see the hidden view at once and report
        // false.
        view.viewTreeObserver.dispatchOnPreDraw()
        assertEquals(listOf(true, false), seen)
    }

    @Test
    fun autoScrollTextCyclesUntilStopped() {
        val text = AutoScrollTextView(app)
        activity().setContentView(text)
        text.setTextList(listOf("a", "b"))
        val shown = mutableListOf<Int>()
        text.startAutoScroll { shown += it }
        assertEquals("a", (text.currentView as TextView).text.toString())
        advance(1000)
        // Robolectric's ViewAnimator shadow keeps its own current child, so look at both children.
        assertTrue((0..1).any { (text.getChildAt(it) as TextView).text.toString() == "b" })
        advance(1000)
        text.stopAutoScroll()
        advance(5000)
        // The start shows index 0, each 1000 ms step moves one item on and wraps after the second
        // item, giving 0, 1, 0. Nothing is added after stop, even across 5000 ms.
        assertEquals(listOf(0, 1, 0), shown)
    }

    @Test
    fun appStoreOpensTheSystemMarketOrTheAskedOne() {
        val pm = shadowOf(app.packageManager)
        // Installs a package with the given flags and an activity that handles VIEW intents with
        // the market scheme, so intent resolution can find it.
        fun market(pkg: String, flags: Int) {
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; this.flags = flags }
            })
            val c = ComponentName(pkg, "$pkg.Details")
            pm.addActivityIfNotPresent(c)
            pm.addIntentFilterForActivity(c, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market")
            })
        }
        var failed = 0
        // With no market installed the jump fails, and onFailed runs exactly once.
        jumpToAppStore(app, "com.x.game", onFailed = { failed++; false })
        assertEquals(1, failed)
        market(HUAWEI_APP_MARKET_PKG, ApplicationInfo.FLAG_SYSTEM)
        market("com.other.store", 0)
        // With two stores installed and none asked for, the one flagged FLAG_SYSTEM gets the
        // intent. Naming a store sends the intent to that package instead.
        jumpToAppStore(app, "com.x.game")
        val intent = nextStarted()
        assertEquals("market://details?id=com.x.game", intent.dataString)
        assertEquals(HUAWEI_APP_MARKET_PKG, intent.`package`)
        jumpToAppStore(app, "com.x.game", "com.other.store")
        assertEquals("com.other.store", nextStarted().`package`)
    }

    @Test
    fun navigateActivitySafelyGoesOncePerClickInterval() {
        val activity = activity()
        val host = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(host)
        val nav = NavController(activity)
        val graph = nav.navigatorProvider.getNavigator(NavGraphNavigator::class.java).createDestination()
        for (destId in 1..2) graph.addDestination(ActivityNavigator.Destination(nav.navigatorProvider).apply {
            id = destId; setComponentName(ComponentName(activity, "app.Dest$destId"))
        })
        graph.startDestination = 1
        nav.graph = graph
        // Setting the graph navigates to start destination 1, which starts app.Dest1; nextStarted
        // drains that intent so only the calls below are counted.
        Navigation.setViewNavController(host, nav)
        nextStarted()
        activity.navigateActivitySafely(host.id, 2)
        // A second call inside the click interval is dropped, so only one start is recorded.
        activity.navigateActivitySafely(host.id, 2)
        assertEquals("app.Dest2", nextStarted().component!!.className)
        assertNull(nextStarted())
        // Once 600 ms have passed, the same navigation goes through again.
        advance(600)
        activity.navigateActivitySafely(host.id, 2)
        assertEquals("app.Dest2", nextStarted().component!!.className)
    }

    @Test
    fun locationFailsWithServiceOff() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        val seen = mutableListOf<String>()
        val callbacks: com.tornebex.common.utils.LocationCallbacks.() -> Unit = {
            setOnLocationStart { seen += "start" }
            setOnLocationFailed { seen += it }
        }
        // With GPS off, the failure message arrives alone, without the start callback.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        LocationUtils.startLocation(app, callback = callbacks)
        AppTestSupport.waitFor { seen.isNotEmpty() }
        assertEquals(listOf("请先打开定位服务"), seen)
    }

    @Test
    fun locationAsksTheChosenProviderForALiveFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        // Network off and GPS on leaves GPS as the provider the request must use.
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val seen = mutableListOf<String>()
        LocationUtils.startLocation(app, callback = {
            setOnLocationStart { seen += "start" }
            setOnLocationFailed { seen += it }
        })
        // The fix is simulated only after a listener is registered, so it is not lost.
        AppTestSupport.waitFor { lm.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
        lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 22.54; longitude = 114.06 })
        // The fix is reverse-geocoded; the geocoder here finds no address.
        AppTestSupport.waitFor { seen.size == 2 }
        assertEquals(listOf("start", "定位失败"), seen)
        // No listener is left on GPS after the first fix, so the request takes one fix and does
        // not keep updating.
        assertTrue(lm.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty())
    }

    @Test
    fun reportCountersAdvancePerAction() {
        // Counters persist across calls in the process, so the test reads the current value
        // instead of assuming zero. An action never counted before starts at 1.
        val first = CommonReportHelper.countAction(CommonReportHelper.NATIVE_SHOW)
        assertEquals(first + 1, CommonReportHelper.countAction(CommonReportHelper.NATIVE_SHOW))
        assertEquals(1, CommonReportHelper.countAction("unknown"))
    }
}
