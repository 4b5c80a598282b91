package ie.welvitec.welvitec_android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.arellomobile.mvp.MvpDelegate;

import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.util.NetworkStateReceiver;

/**
 * Base of the app's activities: hosts the Moxy presenters (AndroidX port of Moxy's
 * MvpAppCompatActivity) and reports network changes while the activity is in front.
 */
public abstract class BaseActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateCallback {

    private MvpDelegate<? extends BaseActivity> mMvpDelegate;

    private NetworkStateReceiver mNetworkStateReceiver;
    private boolean mReceiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        getMvpDelegate().onAttach();
    }

    @Override
    protected void onResume() {
        super.onResume();

        getMvpDelegate().onAttach();

        // the same receiver across resumes: only real changes are reported after the first state
        if (mNetworkStateReceiver == null) {
            mNetworkStateReceiver = new NetworkStateReceiver(this);
        }
        registerReceiver(mNetworkStateReceiver, NetworkStateReceiver.getIntentFilter());
        mReceiverRegistered = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mReceiverRegistered) {
            unregisterReceiver(mNetworkStateReceiver);
            mReceiverRegistered = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onStop() {
        super.onStop();

        getMvpDelegate().onDetach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        getMvpDelegate().onDestroyView();

        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    public MvpDelegate getMvpDelegate() {
        if (mMvpDelegate == null) {
            mMvpDelegate = new MvpDelegate<>(this);
        }
        return mMvpDelegate;
    }

    @Override
    public void onNetworkAvailable() {
        onNetworkConnectedDetected();
    }

    @Override
    public void onNetworkUnavailable() {
        onNetworkConnectionNotDetected();
    }

    void onNetworkConnectedDetected() {
    }

    void onNetworkConnectionNotDetected() {
    }

    /**
     * The user's location is needed when the app starts on the map (address entry type 0);
     * the other entry types work with a stand-in location.
     */
    boolean isLocationRequired() {
        AppConfigDTO appConfig = AppSettings.getInstance().getAppConfig();
        if (appConfig == null) {
            return true;
        }
        Integer addressEntryType = appConfig.getAddressEntryType();
        return addressEntryType == null || addressEntryType == 0;
    }
}
