/*
 * Ties a fragment's Moxy MvpDelegate to the AndroidX fragment lifecycle. The delegate is created
 * on first use and gets onCreate with the saved state. It is attached on start and resume, and
 * detached on save, stop and view destruction. onDestroy decides whether the presenters are
 * destroyed for good, using mIsStateSaved to tell a recreation from a real removal.
 */
package ie.welvitec.welvitec_android.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpDelegate;

/**
 * AndroidX port of Moxy's MvpAppCompatFragment: binds the fragment's presenters to its lifecycle.
 */
public abstract class MvpAppCompatFragment extends Fragment {

    /**
     * Set when state is saved and cleared on start or resume. In onDestroy, a true value means the
     * fragment is being destroyed so that it can be recreated.
     */
    private boolean mIsStateSaved;

    private MvpDelegate<? extends MvpAppCompatFragment> mMvpDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        mIsStateSaved = false;

        getMvpDelegate().onAttach();
    }

    @Override
    public void onResume() {
        super.onResume();

        mIsStateSaved = false;

        getMvpDelegate().onAttach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mIsStateSaved = true;

        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();

        getMvpDelegate().onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getMvpDelegate().onDetach();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // the screen is left: every fragment goes
        if (getActivity() != null && getActivity().isFinishing()) {
            getMvpDelegate().onDestroy();
            return;
        }

        // a rotation: fragments in the back stack report isRemoving() but come back
        if (mIsStateSaved) {
            mIsStateSaved = false;
            return;
        }

        // Walks up the parents and stops at the first one being removed, because a child of a
        // removed fragment goes with it even when its own isRemoving() is false.
        boolean anyParentIsRemoving = false;
        Fragment parent = getParentFragment();
        while (!anyParentIsRemoving && parent != null) {
            anyParentIsRemoving = parent.isRemoving();
            parent = parent.getParentFragment();
        }

        if (isRemoving() || anyParentIsRemoving) {
            getMvpDelegate().onDestroy();
        }
    }

    public MvpDelegate getMvpDelegate() {
        if (mMvpDelegate == null) {
            mMvpDelegate = new MvpDelegate<>(this);
        }
        return mMvpDelegate;
    }
}
