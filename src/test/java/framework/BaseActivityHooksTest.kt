/*
 * Records, through a subclass that overrides each hook of BaseActivity, the order in which those
 * hooks fire during setup. It also checks which hook fires again on a pause and resume. Each
 * override only appends a tag to calls, so the list is the whole trace.
 */
package framework

import android.os.Bundle
import android.view.View
import com.example.gemdungeon.R
import com.example.gemdungeon.ui.base.BaseActivity
import com.welsalix.databinding.page.DataBindingConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The order in which the base calls the hooks every screen relies on, and the reload on a later resume. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityHooksTest {
    class HookActivity : BaseActivity() {
        val calls = mutableListOf<String>()
        var contentSet = false
        override fun getDataBindingConfig() = DataBindingConfig(R.layout.fragment_error)
        override fun beforeInit(savedInstanceState: Bundle?): Boolean = true.also { calls += "beforeInit" }
        /**
         * Logs the intent's flag and whether setContentView has run. The expected
         * "initParams:1:false" shows that parameters are read from the intent before the layout is
         * set.
         */
        override fun initParams(bundle: Bundle?) { calls += "initParams:" + bundle?.getString("flag") + ":" + contentSet }
        /**
         * The flag is set only after the base call returns, so it tracks whether the layout has
         * been applied.
         */
        override fun setContentView(layoutResID: Int) { super.setContentView(layoutResID); contentSet = true }
        /**
         * Logs only whether a view was passed; setup must pass a non-null root view.
         */
        override fun initView(view: View?) { calls += "initView:" + (view != null) }
        override fun initData() { calls += "initData" }
        override fun initEvent() { calls += "initEvent" }
        override fun createObserver() { calls += "createObserver" }
        override fun loadData() { calls += "loadData" }
        override fun onInitDone() { calls += "onInitDone" }
    }

    @Test
    fun hooksRunInOrderAndReloadOnResume() {
        val intent = android.content.Intent().putExtra("flag", "1")
        val controller = Robolectric.buildActivity(HookActivity::class.java, intent).setup()
        val activity = controller.get()
        assertEquals(
            listOf("beforeInit", "initParams:1:false", "initView:true", "initData", "initEvent", "createObserver", "loadData", "onInitDone"),
            activity.calls
        )
        // Cleared so the resume check sees only calls made after setup.
        activity.calls.clear()
        controller.pause().resume()
        // Only loadData repeats on a later resume; the other hooks run once per creation.
        assertEquals(listOf("loadData"), activity.calls)
    }
}
