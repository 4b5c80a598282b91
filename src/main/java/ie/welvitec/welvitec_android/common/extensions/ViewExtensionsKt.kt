/*
 * Shorthands for view visibility: INVISIBLE keeps the layout space, while GONE removes it.
 */
package ie.welvitec.welvitec_android.common.extensions

import android.view.View

fun View.setVisible() {
    this.visibility = View.VISIBLE
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.setGone() {
    this.visibility = View.GONE
}
