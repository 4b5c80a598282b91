/*
 * Pairs a Status with data or a message: success sets only data, error sets only message.
 */
package ie.welvitec.welvitec_android.common

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?) = Resource(Status.SUCCESS, data, null)
        fun <T> error(message: String?) = Resource<T>(Status.ERROR, null, message)
    }
}
