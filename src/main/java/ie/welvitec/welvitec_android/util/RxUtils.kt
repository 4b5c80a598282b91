/*
 * Turns view clicks into an RxBinding stream that is debounced and delivered on the Android main
 * thread, with errors logged rather than thrown; the two-argument form uses
 * Constants.CLICK_DEBOUNCE.
 */
package ie.welvitec.welvitec_android.util

import android.view.View
import ie.welvitec.welvitec_android.Constants
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import timber.log.Timber

class RxUtils {
    companion object {
        @JvmStatic
        fun click(view: View, onNext: Consumer<in View>) {
            click(view, onNext, Constants.CLICK_DEBOUNCE)
        }

        @JvmStatic
        fun click(view: View, onNext: Consumer<in View>, debounce: Long) {
            // Debounce emits only after the given milliseconds pass with no further click, so a
            // burst of taps yields one callback, after the delay; the returned Disposable is not
            // kept.
            RxView
                .clicks(view)
                .debounce(debounce, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onNext.accept(view) }, { Timber.e(it) })
        }
    }
}
