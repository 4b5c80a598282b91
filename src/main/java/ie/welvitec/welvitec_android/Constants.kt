/*
 * Holds app-wide compile-time constants in a companion object, readable without an instance: API
 * base URLs, preference and argument keys, sentinel values for "all" and "no selection", polling
 * and countdown intervals, a request code, entry-type options and a click debounce time in
 * milliseconds.
 */
package ie.welvitec.welvitec_android

class Constants {
    companion object {
        /*
            Base URL params
        */
        const val BASE_URL = "https://api.orderhub.example/"
        const val GEO_CODING_BASE_URL = "https://maps.googleapis.com"

        const val PREF_BASKET_CACHE = "pref_basket_cache"
        const val BASKET_CACHE_KEY = "basket_cache_key"
        /**
         * Minus one never matches a real positive id, so it can stand for "all cuisines" without a
         * separate flag.
         */
        const val CUISINE_ID_ALL = -1L
        const val NO_ROW_SELECTED = -1
        const val WLID = "wlid"
        const val PREVIOUS_ORDER_DISPLAY = 3L

        // 12 hours in milliseconds
        const val STATE_TO_LONG_INTERVAL_MS = 12 * 60 * 60 * 1000L
        // Research restaurants every 60s
        const val INTERVAL_FOR_RESEARCH_RESTAURANTS = 60 * 1000L
        /**
         * 2000 ms, against 60 000 ms for the regular interval.
         */
        const val INTERVAL_FOR_RESEARCH_RESTAURANTS_AFTER_ERROR: Long = 2000L

        const val DELIVERY_ADDRESS_FORM = "delivery_address_form"
        const val ARG_RESTAURANT_TYPE = "restaurant_type"

        const val REQUEST_APPLY_DEV_OPTIONS = 2324

        // Argument Request Option
        const val ENTRY_TYPE_DEFAULT = 0
        const val ENTRY_TYPE_NEW_MANUAL_ALLOWED = 1
        const val ENTRY_TYPE_NEW_MANUAL_FORBIDDEN = 2

        const val DOWN_COUNTER_FORMAT = "%s"
        /**
         * 1000 ms, so a countdown ticks once per second.
         */
        const val COUNT_DOWN_INTERVAL = 1000L

        const val CLICK_DEBOUNCE = 300L
    }
}
