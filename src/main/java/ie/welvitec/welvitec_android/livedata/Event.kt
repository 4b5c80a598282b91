package ie.welvitec.welvitec_android.livedata

/**
 * A value carried by LiveData that is meant to be handled once (navigation, dialogs, toasts).
 * [consume] hands the content out the first time only; [peek] always returns it.
 */
open class Event<out T>(private val content: T) {

    var consumed = false
        private set

    fun consume(): T? {
        if (consumed) {
            return null
        }
        consumed = true
        return content
    }

    fun peek(): T = content
}
