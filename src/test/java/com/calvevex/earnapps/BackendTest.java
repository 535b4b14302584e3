package com.calvevex.earnapps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calvevex.backend.BackendStub;
import com.calvevex.earnapps.Activity.HomeActivity;
import com.calvevex.earnapps.Activity.LoginActivity;
import com.calvevex.earnapps.App.AppController;
import com.calvevex.earnapps.Hints.HintActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app against the backend stand-in, started for each test on 127.0.0.1:80/443 and reached
 * through the names in stubs/hosts; the steps a user takes from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected static final String PASSWORD = "secret1";
    protected BackendStub backend;
    private NetworkInfo network;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStub();
        backend.start(System.getProperty("test.tls.keystore"), "changeit");
    }

    @After
    public void stopBackend() {
        AppController.getInstance().getRequestQueue().stop();
        backend.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app from its launcher entry, as the host does. */
    protected static Activity launch() throws Exception {
        Context context = context();
        return AppDriver.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Launches the app and follows it to the login screen, skipping the intro on a first launch. */
    protected static LoginActivity launchToLogin() throws Exception {
        Activity hint = AppDriver.follow(launch());
        if (!hint.isFinishing()) {
            hint.findViewById(R.id.btn_skip).performClick();
        }
        return (LoginActivity) AppDriver.follow(hint);
    }

    /** From the login screen: the sign-up link, the form, and back to the login screen. */
    protected static LoginActivity signUp(LoginActivity login, String name, String mobile, String referral) throws Exception {
        Activity signup = AppDriver.follow(click(login, R.id.link_signup));
        type(signup, R.id.input_name, name);
        type(signup, R.id.input_referral, referral);
        type(signup, R.id.input_mobile, mobile);
        type(signup, R.id.input_password, PASSWORD);
        type(signup, R.id.input_reEnterPassword, PASSWORD);
        type(signup, R.id.input_city, "Pune");
        type(signup, R.id.input_state, "Maharashtra");
        ((CheckBox) signup.findViewById(R.id.chkTeamsCondition)).setChecked(true);
        return (LoginActivity) AppDriver.follow(click(signup, R.id.btn_signup));
    }

    /** Logs in and waits on home until its six task requests are answered. */
    protected static HomeActivity logIn(LoginActivity login, String mobile) throws Exception {
        type(login, R.id.input_mobile, mobile);
        type(login, R.id.input_password, PASSWORD);
        return waitForTasks((HomeActivity) AppDriver.follow(click(login, R.id.btn_login)));
    }

    /** A new user from the app's first start: intro, sign-up, login, home. */
    protected HomeActivity newUserAtHome(String name, String mobile) throws Exception {
        return logIn(signUp(launchToLogin(), name, mobile, ""), mobile);
    }

    protected static HomeActivity waitForTasks(final HomeActivity home) throws Exception {
        AppDriver.waitUntil("the task requests", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && dialog instanceof android.app.ProgressDialog) return false;
                }
                return home.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null;
            }
        });
        return home;
    }

    /** Taps into the field, which takes the focus, and types the text. */
    protected static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    protected static Activity click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        return activity;
    }

    /** Presses the back key. */
    protected static void back(Activity activity) throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.run(300);
    }

    /** Turns the device's network off or back on. */
    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /** The title that the toolbar on screen shows. */
    protected static String toolbarTitle(Activity activity) {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
