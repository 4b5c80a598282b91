/*
 * Tells the MVP library how to supply and inject the presenter of ContactUsFragment.
 * getPresenterFields lists a single field descriptor: its providePresenter builds the presenter,
 * and its bind stores it in the fragment's field.
 */
package ie.welvitec.welvitec_android.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.ContactUsPresenter;

import java.util.ArrayList;
import java.util.List;

public class ContactUsFragment$$PresentersBinder extends PresenterBinder<ContactUsFragment> {
    @Override
    public List<PresenterField<ContactUsFragment>> getPresenterFields() {
        List<PresenterField<ContactUsFragment>> presenters = new ArrayList<>(1);
        presenters.add(new mContactUsPresenterBinder());
        return presenters;
    }

    public class mContactUsPresenterBinder extends PresenterField<ContactUsFragment> {
        public mContactUsPresenterBinder() {
            // The tag is the field name, with LOCAL type and no presenter id.
            super(
                    "mContactUsPresenter",
                    PresenterType.LOCAL,
                    null,
                    ContactUsPresenter.class
            );
        }

        @Override
        public void bind(ContactUsFragment target, MvpPresenter presenter) {
            // An unchecked cast, so a presenter of another class fails here with
            // ClassCastException.
            target.mContactUsPresenter = (ContactUsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ContactUsFragment delegateTarget) {
            // Returns a new instance on every call and takes nothing from the fragment.
            return new ContactUsPresenter();
        }
    }
}
