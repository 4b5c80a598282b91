/*
 * Tells the Moxy delegate of OrderFragment about its one presenter field, mOrderPresenter.
 * providePresenter calls the fragment's own provideOrderPresenter, so the presenter is built from
 * the order in the fragment's arguments. bind then stores the created presenter in the field.
 */
package ie.welvitec.welvitec_android.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ie.welvitec.welvitec_android.presentation.OrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment$$PresentersBinder extends PresenterBinder<OrderFragment> {
    @Override
    public List<PresenterField<OrderFragment>> getPresenterFields() {
        List<PresenterField<OrderFragment>> presenters = new ArrayList<>(1);
        presenters.add(new mOrderPresenterBinder());
        return presenters;
    }

    public class mOrderPresenterBinder extends PresenterField<OrderFragment> {
        public mOrderPresenterBinder() {
            super(
                    "mOrderPresenter",
                    PresenterType.LOCAL,
                    null,
                    OrderPresenter.class
            );
        }

        @Override
        public void bind(OrderFragment target, MvpPresenter presenter) {
            target.mOrderPresenter = (OrderPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(OrderFragment delegateTarget) {
            // requireArguments() inside provideOrderPresenter throws if the fragment was opened
            // without arguments.
            return delegateTarget.provideOrderPresenter();
        }
    }
}
