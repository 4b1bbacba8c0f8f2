/*
 * Runs three checks under Robolectric. A CountDownTimer counting down from two seconds must report
 * start, each remaining second down to zero, and then finish, in that order. A string callback
 * made from MainViewModel must first show loading and then hide it through that model's result
 * state. NetworkErrorMapper must turn connection and timeout failures into fixed texts and pass
 * any other exception's own message through.
 */
package library

import com.example.gemdungeon.AppTestSupport
import com.example.gemdungeon.domain.request.MainViewModel
import com.tornebex.common.ext.stringCallback
import io.reactivex.rxjava3.disposables.Disposable
import state.ResultState
import com.tornebex.common.app.NetworkErrorMapper
import com.tornebex.common.utils.CountDownTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ConnectException
import java.net.SocketTimeoutException

/** L09: the common timers and the network error texts the screens show. */
@RunWith(RobolectricTestRunner::class)
class CommonHelpersTest {
    @Test
    fun countDownTicksEachSecondThenFinishes() {
        val seen = mutableListOf<String>()
        val timer = CountDownTimer()
        timer.setIntervalSeconds(2)
        timer.start {
            onStart { seen += "start" }
            onTick { seen += it.toString() }
            onFinish { seen += "finish" }
        }
        // The timer runs on its own schedule, so the test waits until finish has been recorded
        // before comparing anything.
        AppTestSupport.waitFor { "finish" in seen }
        // With an interval of 2 the ticks are 2, 1 and 0, so a count of n seconds gives n + 1
        // ticks, zero included.
        assertEquals(listOf("start", "2", "1", "0", "finish"), seen)
        assertFalse(timer.isCounting())
        // format pads a single digit to two places, so 5 gives "05".
        assertEquals("05", timer.format(5))
    }

    @Test
    fun requestCallbackHidesTheLoadingItsReceiverShowed() {
        val model = MainViewModel()
        val states = mutableListOf<Any?>()
        model.getResultState().observeForever { states += it }
        // The callback is built on the view model, so its onStart and onFinish land in that
        // model's result state, which the observer above records.
        val callback = model.stringCallback {}
        callback.onStart(Disposable.empty())
        callback.onFinish()
        // Only the first and last states are checked, so other states in between would not fail
        // the test.
        assertTrue(states.first() is ResultState.OnLoading)
        assertEquals(ResultState.OnHideLoading, states.last())
    }

    @Test
    fun networkErrorsMapToTheirTexts() {
        assertEquals("网络连接失败，请检查网络", NetworkErrorMapper.toErrorMessage(ConnectException()))
        assertEquals("请求超时，请稍后重试", NetworkErrorMapper.toErrorMessage(SocketTimeoutException()))
        // An exception of any other kind maps to its own message text.
        assertEquals("bad state", NetworkErrorMapper.toErrorMessage(IllegalStateException("bad state")))
    }
}
