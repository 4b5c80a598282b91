/*
 * Supplies RxJava schedulers: the Android main thread for UI work and the shared IO pool for
 * blocking work.
 */
package ie.welvitec.welvitec_android.common.network

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppSchedulerProvider : SchedulerProvider {

    override fun ui(): Scheduler = AndroidSchedulers.mainThread()

    override fun io(): Scheduler = Schedulers.io()
}
