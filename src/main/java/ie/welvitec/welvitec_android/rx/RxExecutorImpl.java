/*
 * Runs Observables with their work on the JobExecutor pool and their results delivered on the
 * scheduler supplied at construction, returning the Disposable so callers can cancel.
 */
package ie.welvitec.welvitec_android.rx;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxExecutorImpl implements RxExecutor {

    private final Scheduler jobScheduler;
    private final Scheduler postExecutionScheduler;

    public RxExecutorImpl(JobExecutor jobExecutor, Scheduler postExecutionScheduler) {
        this.jobScheduler = Schedulers.from(jobExecutor);
        this.postExecutionScheduler = postExecutionScheduler;
    }

    @Override
    public <T> Disposable execute(Observable<T> observable, Consumer<T> onNext) {
        // With no error consumer, an error here goes to RxJava's global RxJavaPlugins handler, not
        // to the caller.
        return prepare(observable).subscribe(onNext);
    }

    @Override
    public <T> Disposable execute(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        return prepare(observable).subscribe(onNext, onError);
    }

    private <T> Observable<T> prepare(Observable<T> observable) {
        // subscribeOn moves subscription and upstream work onto the pool; observeOn then moves
        // onNext and onError to the post-execution scheduler.
        return observable.subscribeOn(jobScheduler).observeOn(postExecutionScheduler);
    }
}
