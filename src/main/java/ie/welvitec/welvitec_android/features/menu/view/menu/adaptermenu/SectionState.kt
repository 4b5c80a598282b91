/*
 * Three display states for a section in the menu adapter.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu

enum class SectionState {
    Expanded, Collapsed, Hidden
}
