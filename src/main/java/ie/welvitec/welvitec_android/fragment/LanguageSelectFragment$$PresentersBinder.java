/*
 * Describes for the MVP library the single presenter that LanguageSelectFragment holds.
 * getPresenterFields returns one descriptor, which names the field, creates
 * LanguageSelectPresenter when asked and writes it into mLanguageSelectPresenter.
 */
package ie.welvitec.welvitec_android.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.LanguageSelectPresenter;

import java.util.ArrayList;
import java.util.List;

public class LanguageSelectFragment$$PresentersBinder extends PresenterBinder<LanguageSelectFragment> {
    @Override
    public List<PresenterField<LanguageSelectFragment>> getPresenterFields() {
        // Sized for the one descriptor added below.
        List<PresenterField<LanguageSelectFragment>> presenters = new ArrayList<>(1);
        presenters.add(new mLanguageSelectPresenterBinder());
        return presenters;
    }

    public class mLanguageSelectPresenterBinder extends PresenterField<LanguageSelectFragment> {
        public mLanguageSelectPresenterBinder() {
            // The arguments are a tag equal to the field name, LOCAL type, no presenter id, and
            // the class to create.
            super(
                    "mLanguageSelectPresenter",
                    PresenterType.LOCAL,
                    null,
                    LanguageSelectPresenter.class
            );
        }

        @Override
        public void bind(LanguageSelectFragment target, MvpPresenter presenter) {
            target.mLanguageSelectPresenter = (LanguageSelectPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(LanguageSelectFragment delegateTarget) {
            // Returns a fresh presenter on each call; the fragment passed in is not used.
            return new LanguageSelectPresenter();
        }
    }
}
