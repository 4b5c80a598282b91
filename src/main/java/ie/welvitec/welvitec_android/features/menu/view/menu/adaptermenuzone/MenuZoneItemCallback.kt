/*
 * Reports a tap on a concession store entry to the list's host; the store id may be null.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenuzone

interface MenuZoneItemCallback {
    fun onConcessionStoreClick(concessionStoreId: String?)
}
