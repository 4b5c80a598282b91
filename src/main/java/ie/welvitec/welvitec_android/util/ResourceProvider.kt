/*
 * Wraps a Context so callers can load string-array resources by id.
 */
package ie.welvitec.welvitec_android.util

import android.content.Context

class ResourceProvider(private val context: Context) {

    fun provideStringArray(id: Int) = context.resources.getStringArray(id)

}
