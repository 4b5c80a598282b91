/*
 * Links VoucherCodeFragment to its single VoucherPresenter through the Moxy MVP library.
 * getPresenterFields gives the library one field description. When the library holds no presenter
 * for that field, it asks providePresenter for one. bind then writes the instance into the
 * fragment's mVoucherPresenter field.
 */
package ie.welvitec.welvitec_android.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.VoucherPresenter;

import java.util.ArrayList;
import java.util.List;

public class VoucherCodeFragment$$PresentersBinder extends PresenterBinder<VoucherCodeFragment> {
    @Override
    public List<PresenterField<VoucherCodeFragment>> getPresenterFields() {
        // Capacity 1 matches the single presenter field this fragment declares.
        List<PresenterField<VoucherCodeFragment>> presenters = new ArrayList<>(1);
        presenters.add(new mVoucherPresenterBinder());
        return presenters;
    }

    public class mVoucherPresenterBinder extends PresenterField<VoucherCodeFragment> {
        public mVoucherPresenterBinder() {
            // The tag repeats the fragment field's name, and LOCAL keeps the presenter tied to
            // this fragment's own delegate.
            super(
                    "mVoucherPresenter",
                    PresenterType.LOCAL,
                    null,
                    VoucherPresenter.class
            );
        }

        @Override
        public void bind(VoucherCodeFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below yields a VoucherPresenter; the
            // fragment field must be reachable from this package.
            target.mVoucherPresenter = (VoucherPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(VoucherCodeFragment delegateTarget) {
            // Unlike the profile binders, construction is left to the fragment's
            // provideVoucherPresenter, so the fragment decides how its presenter is built.
            return delegateTarget.provideVoucherPresenter();
        }
    }
}
