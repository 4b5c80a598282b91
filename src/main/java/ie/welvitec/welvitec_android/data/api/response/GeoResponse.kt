/*
 * Carries a Gson-parsed geocoding reply: GeoAddress results plus a status string that decides
 * success or failure.
 */
package ie.welvitec.welvitec_android.data.api.response

import com.google.gson.annotations.SerializedName

import ie.welvitec.welvitec_android.model.net.geo.GeoAddress

import java.io.Serializable

data class GeoResponse(
        @SerializedName("results") var results: List<GeoAddress>,
        @SerializedName("status") var status: String
    ) : Serializable {

    fun isOk() : Boolean {
        return STATUS_OK == status
    }

    /**
     * Exact, case-sensitive complement of isOk: any other status, such as "ok", counts as failed.
     */
    fun isFailed() : Boolean {
        return STATUS_OK != status
    }

    companion object {
        private const val STATUS_OK = "OK"
    }

}
