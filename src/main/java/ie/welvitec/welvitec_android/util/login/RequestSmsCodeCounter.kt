/*
 * Runs a CountDownTimer that sends rounded-up seconds and the calledBefore flag to the callback,
 * and clears itself before onFinishCounter. One companion field, shared by every instance, holds
 * the newest counter. stop() cancels the timer and unregisters the observer, then clears that
 * field only while it still points here, so a late stop of an older counter cannot clear a newer
 * one.
 */
package ie.welvitec.welvitec_android.util.login

import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Counts down until the login code can be requested again. It starts at once, replaces the counter
 * still running, and stops when the screen pauses.
 */
class RequestSmsCodeCounter(
    private val callback: RequestCallButtonCallback,
    millisInFuture: Long,
    intervalMs: Long,
    private val lifecycle: Lifecycle,
    private val calledBefore: Boolean
) : LifecycleEventObserver {

    private val timer = object : CountDownTimer(millisInFuture, intervalMs) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up: 1500 ms left shows 2, and 1 ms shows 1.
            callback.onUpdateButtonCounter((millisUntilFinished + 999) / 1000, calledBefore)
        }

        override fun onFinish() {
            stop()
            callback.onFinishCounter()
        }
    }

    init {
        running?.stop()
        running = this
        lifecycle.addObserver(this)
        timer.start()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // A pause stops the counter without calling onFinishCounter.
        if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) stop()
    }

    private fun stop() {
        timer.cancel()
        lifecycle.removeObserver(this)
        if (running === this) running = null
    }

    private companion object {
        var running: RequestSmsCodeCounter? = null
    }
}
