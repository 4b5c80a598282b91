/*
 * Supplies a fixed integer through an instance property instead of a static constant.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.util

class BuildConfigWrapper {
    /**
     * Custom getter with no backing field returns 1805 on every read.
     */
    val WLID: Int get() = 1805
}
