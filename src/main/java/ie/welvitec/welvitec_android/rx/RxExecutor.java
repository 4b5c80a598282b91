package ie.welvitec.welvitec_android.rx;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Runs an Observable on the job thread pool and delivers its results on the UI thread.
 */
public interface RxExecutor {

    <T> Disposable execute(Observable<T> observable, Consumer<T> onNext);

    <T> Disposable execute(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError);
}
