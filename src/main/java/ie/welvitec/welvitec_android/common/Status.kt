package ie.welvitec.welvitec_android.common

/**
 * State of a resource delivered through LiveData.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
