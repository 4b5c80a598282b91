/*
 * Extension helpers that wrap a value in an Event; the nullable form turns null into an empty
 * Option.
 */
package ie.welvitec.welvitec_android.livedata

import arrow.core.Option

fun <T : Any> T.toEvent() = Event(this)

fun <T> T.toOptionEvent() = Event(Option.fromNullable(this))
