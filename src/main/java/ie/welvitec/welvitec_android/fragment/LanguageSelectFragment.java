/*
 * Shows the available languages in a vertical list and switches the app's language when one is
 * tapped. The presenter supplies the list through initLanguageList, and this fragment acts as the
 * adapter's click listener. A tap applies the chosen locale through the helper, reports the
 * language id to the presenter, and recreates the host activity so its screens load again under
 * the new locale. The toolbar title is set again on every resume.
 */
package ie.welvitec.welvitec_android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.arellomobile.mvp.presenter.InjectPresenter;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.adapter.LanguagesViewAdapter;
import ie.welvitec.welvitec_android.data.dto.app.LanguageDTO;
import ie.welvitec.welvitec_android.presentation.LanguageSelectPresenter;
import ie.welvitec.welvitec_android.presentation.view.LanguageSelectMvpView;
import ie.welvitec.welvitec_android.provider.LocaleProvider;
import ie.welvitec.welvitec_android.util.LanguageSelectHelper;

import java.util.List;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class LanguageSelectFragment extends BaseFragment
        implements LanguagesViewAdapter.ItemClickListener, LanguageSelectMvpView {
    @BindView(R.id.rvLanguages)
    RecyclerView mRecyclerView;

    @InjectPresenter
    LanguageSelectPresenter mLanguageSelectPresenter;

    private final LanguageSelectHelper languageSelectHelper;

    public LanguageSelectFragment() {
        // The helper is taken from Koin when the fragment is constructed, before any view exists,
        // so it is ready for the first click.
        languageSelectHelper = KoinJavaComponent.<LanguageSelectHelper>inject(LanguageSelectHelper.class).getValue();
    }


    @LayoutRes
    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_select_language;
    }

    @Override
    protected void initActions(Bundle savedInstanceState) {
        // Fixed size tells RecyclerView that item changes never resize the list itself, which lets
        // it skip full layout passes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume rather than once, so after activity.recreate() it is
        // read again from resources in the newly applied language.
        removeToolbarTitle();
        mToolbar.setTitle(R.string.Selected_language);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.i("Language Menu: was opened");
    }

    @Override
    public void onItemClick(LanguageDTO item) {
        Timber.i("Language Menu: Change language to %s", item);
        final LocaleProvider localeProvider = new LocaleProvider();
        // The locale is applied before the null check below, so it runs even when the fragment is
        // no longer attached.
        languageSelectHelper.setLocale(getActivity(), localeProvider.createLocale(item.getLanguageId()));
        final Activity activity = getActivity();
        // The presenter is only notified, and the activity only recreated, while the fragment is
        // attached; recreate() rebuilds the activity so every view reloads its strings.
        if (activity != null) {
            mLanguageSelectPresenter.changeLanguage(item.getLanguageId());
            activity.recreate();
            mToolbar.setTitle(R.string.Selected_language);
        }
    }

    @Override
    public void initLanguageList(List<LanguageDTO> languageList) {
        // A new adapter is built each time a list arrives, with this fragment as the listener that
        // routes taps to onItemClick.
        LanguagesViewAdapter adapter = new LanguagesViewAdapter(getActivity(), languageList, this);
        mRecyclerView.setAdapter(adapter);
    }
}
