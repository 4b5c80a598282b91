/*
 * Hands out two RxJava Schedulers through ui() and io().
 */
package ie.welvitec.welvitec_android.common.network

import io.reactivex.Scheduler

interface SchedulerProvider {

    fun ui(): Scheduler

    fun io(): Scheduler
}
