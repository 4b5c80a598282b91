package ie.welvitec.welvitec_android.common;

import androidx.lifecycle.ViewModel;

import com.uber.autodispose.ScopeProvider;

import ie.welvitec.welvitec_android.model.AppSettings;

import io.reactivex.CompletableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.CompletableSubject;

import timber.log.Timber;

/**
 * Base of the app's ViewModels: subscriptions made with {@code autoDispose(this)} end when the
 * ViewModel is cleared, and {@code subscribe(onSuccess, this)} logs errors through {@link #accept}.
 */
public class BaseViewModel extends ViewModel implements ScopeProvider, Consumer<Throwable> {

    protected final AppSettings appSettings;

    private final CompletableSubject clearedScope = CompletableSubject.create();

    public BaseViewModel(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    protected AppSettings getAppSettings() {
        return appSettings;
    }

    @Override
    public CompletableSource requestScope() {
        return clearedScope;
    }

    @Override
    protected void onCleared() {
        clearedScope.onComplete();
        super.onCleared();
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
