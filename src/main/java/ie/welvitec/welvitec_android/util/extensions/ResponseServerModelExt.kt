/*
 * A response counts as successful only when its success flag is set and it carries non-null data.
 */
package ie.welvitec.welvitec_android.util.extensions

import ie.welvitec.welvitec_android.model.net.ResponseServerModel

val ResponseServerModel<*>.isSuccessfulResponse: Boolean
    get() = isSuccess && data != null
