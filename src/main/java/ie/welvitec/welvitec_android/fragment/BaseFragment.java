/*
 * Base class for the app's fragments; it builds each screen's view and connects it to the host
 * activity's shared toolbar and navigation handler. onCreateView inflates the subclass layout,
 * binds its views with ButterKnife and, when the host is a MainActivity, takes that activity's
 * toolbar and NavigationHandler. onViewCreated then resets the toolbar and calls the subclass's
 * initActions. onResume sets the back arrow from back-stack depth and removes any title group. The
 * toolbar methods assume mToolbar was set in attachToActivity, which happens only for a
 * MainActivity host. onDestroyView drops the handler and unbinds views.
 */
package ie.welvitec.welvitec_android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import ie.welvitec.welvitec_android.BaseFragmentDrawerNavigatorActivity;
import ie.welvitec.welvitec_android.MainActivity;
import ie.welvitec.welvitec_android.NavigationHandler;
import ie.welvitec.welvitec_android.Constants;
import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.developer_options.DeveloperOptionsActivity;
import ie.welvitec.welvitec_android.model.AppSettings;
import ie.welvitec.welvitec_android.presentation.view.BaseMvpVeiw;

public abstract class BaseFragment extends MvpAppCompatFragment implements BaseMvpVeiw {


    private Unbinder mUnbinder;
    protected String TAG = getClass().getSimpleName();
    protected Toolbar mToolbar;
    protected NavigationHandler mNavigationHandler;
    /**
     * Set false when a view is created and true in onDestroyView, so it tells whether the current
     * view has been torn down.
     */
    private boolean isDestroyUI;

    public static void TintBackgroundColor(@NonNull Context context, Drawable drawable, @ColorRes int color) {
        if (drawable == null) {
            return;
        }
        // Tints the wrapped drawable with the colour resolved from the resource id. A null
        // drawable is ignored.
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, color));
    }

    public static void DarkenBy30(View view) {
        Drawable backgroundDrawable = view.getBackground();
        // Only plain colour backgrounds are changed. Each RGB channel is lowered by 30 and clamped
        // at 0, so (20, 100, 200) becomes (0, 70, 170), which is applied as a DARKEN filter.
        if (backgroundDrawable instanceof ColorDrawable) {
            int color = ((ColorDrawable) backgroundDrawable).getColor();
            int newColor = Color.rgb(Math.max(0, Color.red(color) - 30), Math.max(0, Color.green(color) - 30), Math.max(0, Color.blue(color) - 30));
            backgroundDrawable.setColorFilter(newColor, PorterDuff.Mode.DARKEN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        isDestroyUI = false;

        View view = inflater.inflate(getLayoutResourceId(), container, false);

        // Views are bound before the activity is read, so subclass fields exist before any toolbar
        // setup.
        mapViews(view);
        attachToActivity();

        return view;

    }

    protected abstract int getLayoutResourceId();

    /**
     * Subclasses override this to supply their own menu; onCreateOptionsMenu inflates whatever it
     * returns.
     */
    protected int getToolbarMenu() {
        return R.menu.drawer_menu;
    }

    protected abstract void initActions(Bundle savedInstanceState);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);

        // The toolbar is reset before initActions, so subclass setup runs on a toolbar that is
        // already visible and has no title.
        initToolbar(mToolbar);
        initActions(savedInstanceState);

    }

    protected void mapViews(View v) {
        mUnbinder = ButterKnife.bind(this, v);
    }

    protected void attachToActivity() {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            mToolbar = ((MainActivity) activity).getToolbar();
            setNavigationHandler((NavigationHandler) activity);
        }
    }

    public void initToolbar(Toolbar toolbar) {
        // Works on mToolbar, the field set in attachToActivity. It clears any title left by the
        // previous screen and puts the shared navigation handler in OVER mode.
        mToolbar.setTitle(null);
        mToolbar.setSubtitle(null);

        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setBackgroundResource(R.color.primary);

        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);

    }

    public void setTitle(int titleResId) {
        mToolbar.setTitle(titleResId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // set navigation icon
        initToolbarNavigation();
        setToolbarTitle();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first, so items left by a previous fragment do not pile up on the
        // shared toolbar.
        menu.clear();
        int menuRes = getToolbarMenu();
        inflater.inflate(menuRes, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle menu item selection
        if (menuItem.getItemId() == R.id.actionMenu) {
            Activity activity = getActivity();
            if (activity instanceof BaseFragmentDrawerNavigatorActivity) {
                ((BaseFragmentDrawerNavigatorActivity) activity).onDrawerMenuClick();
            }
            // The tap counts as handled even when the host is not a drawer activity.
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    protected void initToolbarNavigation() {

        mToolbar.setLongClickable(true);
        // The long-press listener is installed only when isTestWlid() is true. It starts the
        // developer options screen from the activity, so the result with REQUEST_APPLY_DEV_OPTIONS
        // goes back to the activity.
        if (isTestWlid()) {
            mToolbar.setOnLongClickListener(view -> {

                Activity activity = getActivity();
                if (activity != null) {
                    activity.startActivityForResult(new Intent(getContext(), DeveloperOptionsActivity.class), Constants.REQUEST_APPLY_DEV_OPTIONS);
                }
                return true;
            });
        }

        setupNavigationIcon();
    }

    private void setupNavigationIcon() {
        // check if fragment is root into backstack

        FragmentActivity activity = getActivity();

        // The back arrow shows only when more than one back-stack entry exists. A count of 1 or no
        // activity hides it.
        if (activity != null && activity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            showNavigationIcon();
        } else {
            hideNavigationIcon();
        }
    }

    protected void showNavigationIcon() {
        mToolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        mToolbar.setNavigationContentDescription(R.string.abc_action_bar_up_description);

        FragmentActivity activity = getActivity();

        // The back handler is attached only while the activity exists and is not destroyed. The
        // lambda keeps that same activity.
        if (activity != null && !activity.isDestroyed()) {

            mToolbar.setNavigationOnClickListener(view -> {
                activity.onBackPressed();
            });
        }
    }

    protected void hideNavigationIcon() {

        // The click listener is cleared together with the icon, so a hidden arrow can no longer
        // trigger a back press.
        mToolbar.setNavigationIcon(null);

        mToolbar.setNavigationOnClickListener(null);
    }

    protected void removeToolbarTitle(){
        if(this.mToolbar.findViewById(R.id.titleGroup) != null) {
            this.mToolbar.removeView(this.mToolbar.findViewById(R.id.titleGroup));
        }
    }

    protected void setToolbarTitle() {
        // Runs on each resume through onResume, so a title group added by another screen is taken
        // off the shared toolbar.
        if (this.mToolbar.findViewById(R.id.titleGroup) != null){
            removeToolbarTitle();
        }
    }

    public void onClose() {
        // After onDestroyView the handler is null, so closing then does nothing.
        if (mNavigationHandler != null) {
            mNavigationHandler.closeFragment(this);
        }
    }

    public boolean goingToClose() {
        return true;
    }

    private void setNavigationHandler(NavigationHandler navigationHandler) {
        mNavigationHandler = navigationHandler;
    }

    protected void hideKeyBoard() {

        View view = getView();

        // Without a view there is no window token to hide the keyboard from.
        if (view == null)
            return;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        isDestroyUI = true;
        // The handler is dropped and the views are unbound before super, so later callbacks find
        // null bindings instead of dead views.
        mNavigationHandler = null;

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        super.onDestroyView();
    }

    public boolean isDestroyUI() {
        return isDestroyUI;
    }

    public MaterialDialog showUserMessage(final String message, MaterialDialog.SingleButtonCallback positiveCallback, boolean cancellable) {
        // A null or empty message shows no dialog and returns null.
        if (message == null || message.isEmpty())
            return null;

        // The cancellable flag controls both auto-dismiss and back/outside cancel. Any exception
        // while building or showing the dialog is swallowed, and the method returns null.
        try {
            return new MaterialDialog.Builder(getActivity())
                    .title(R.string.Alert)
                    .content(message)
                    .autoDismiss(cancellable)
                    .cancelable(cancellable)
                    .positiveText(android.R.string.ok)
                    .onPositive(positiveCallback)
                    .show();
        } catch (Exception ignored) {
        }

        return null;
    }

    private boolean isTestWlid() {
        return false;
    }

    public static void setFocusToField(Context context, View view) {
        if (view == null)
            return;

        view.requestFocus();

        // Focus is requested first, so the implicit keyboard request has a focused view to attach
        // to.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

    }

    public String dialogMessage(String message) {
        // Passes the message to AppSettings.convertString together with this screen's localised
        // restaurant, cafe and store strings.
        return AppSettings.getInstance().convertString(message, getString(R.string.restaurant),
                getString(R.string.cafe), getString(R.string.store));
    }

    @Override
    public void onUnauthorized() {

        FragmentActivity activity = getActivity();
        // Forwarded only when the host is a MainActivity; otherwise nothing happens.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).onUnauthorized();
        }
    }
}
