/*
 * Listener for a countdown: the seconds left on each tick, then its end.
 */
package ie.welvitec.welvitec_android.util.login

interface RequestCallButtonCallback {
    fun onUpdateButtonCounter(secondsLeft: Long, isCallRequested: Boolean)
    fun onFinishCounter()
}
