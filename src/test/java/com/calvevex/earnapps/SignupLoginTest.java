/*
 * Covers registration and login against the test backend: the sign-up form's checks, refusal of a
 * mobile that is already registered, recovery after a server error or with the backend stopped,
 * and what a successful login stores. The shared signUp and logIn helpers bring the test to a
 * registered user before each check. The sign-up button is disabled while a request runs, so
 * polling until it is enabled again marks the end of the request.
 */
package com.calvevex.earnapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calvevex.earnapps.Activity.HomeActivity;
import com.calvevex.earnapps.Activity.LoginActivity;
import com.calvevex.earnapps.Activity.SignupActivity;
import com.calvevex.earnapps.Utils.Function;
import com.calvevex.earnapps.Utils.PrefManager;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignupLoginTest extends BackendTest {

    @Test
    public void signUpChecksTheFormRefusesATakenMobileAndRegisters() throws Exception {
        // Registers this mobile once, so the later sign-up with the same number is refused.
        LoginActivity login = signUp(launchToLogin(), "asha rao", "9876543210", "");
        assertEquals("Registration successful, please login", ShadowToast.getTextOfLatestToast());

        final Activity signup = AppDriver.follow(click(login, R.id.link_signup));
        type(signup, R.id.input_name, "Ravi");
        // A five-digit mobile is caught by the form itself, before any request is sent.
        type(signup, R.id.input_mobile, "98765");
        click(signup, R.id.btn_signup);
        assertNotNull(((EditText) signup.findViewById(R.id.input_mobile)).getError());

        type(signup, R.id.input_mobile, "9876543210");
        type(signup, R.id.input_password, PASSWORD);
        type(signup, R.id.input_reEnterPassword, PASSWORD);
        type(signup, R.id.input_city, "Pune");
        type(signup, R.id.input_state, "Maharashtra");
        ((CheckBox) signup.findViewById(R.id.chkTeamsCondition)).setChecked(true);
        click(signup, R.id.btn_signup);
        // With a ten-digit mobile the field error clears, so the request goes out and the server
        // is the one that refuses it.
        assertNull(((EditText) signup.findViewById(R.id.input_mobile)).getError());
        AppDriver.waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return signup.findViewById(R.id.btn_signup).isEnabled();
            }
        });
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
        assertTrue(signup instanceof SignupActivity);
        // No activity is started after the refusal, so the user stays on the sign-up screen.
        assertNull(nextStarted(signup));
    }

    @Test
    public void aFailingSignUpClosesItsDialogAndLetsTheUserTryAgain() throws Exception {
        final Activity signup = AppDriver.follow(click(launchToLogin(), R.id.link_signup));
        type(signup, R.id.input_name, "asha rao");
        type(signup, R.id.input_mobile, "9876543210");
        type(signup, R.id.input_password, PASSWORD);
        type(signup, R.id.input_reEnterPassword, PASSWORD);
        type(signup, R.id.input_city, "Pune");
        type(signup, R.id.input_state, "Maharashtra");
        ((CheckBox) signup.findViewById(R.id.chkTeamsCondition)).setChecked(true);
        Callable<Boolean> enabled = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return signup.findViewById(R.id.btn_signup).isEnabled();
            }
        };
        // A 500 from action-register, and then a stopped backend, must each close the latest
        // dialog and re-enable the button so the user can press it again.
        backend.faults.put("action-register", 500);
        click(signup, R.id.btn_signup);
        AppDriver.waitUntil("the button after a server error", enabled);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        backend.stop();
        click(signup, R.id.btn_signup);
        AppDriver.waitUntil("the button with no backend", enabled);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginRefusesUnknownUsersAndStoresTheUserOnSuccess() throws Exception {
        LoginActivity login = signUp(launchToLogin(), "asha rao", "9876543210", "");
        type(login, R.id.input_mobile, "9876543210");
        // A wrong password is refused with a toast and no next activity.
        type(login, R.id.input_password, "wrong1");
        click(login, R.id.btn_login);
        AppDriver.waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(nextStarted(login));

        HomeActivity home = logIn(login, "9876543210");
        PrefManager user = new PrefManager(home, PrefManager.LOGIN_PREF);
        // The name was typed in lower case and is stored with each word capitalized.
        assertEquals("Asha Rao", user.getString(PrefManager.KEY_LOGIN_NAME_PREFS));
        assertEquals("9876543210", user.getString(PrefManager.KEY_LOGIN_MOBILE_PREFS));
        assertNotNull(user.getString(PrefManager.KEY_LOGIN_USER_ID_PREFS));
        assertNotNull(user.getString(PrefManager.KEY_LOGIN_REFERRAL_PREFS));
        // The IMEI and device ID are stored exactly as Function computes them for this device.
        assertEquals(Function.IMEINumberGetMethod(home), user.getString(PrefManager.KEY_LOGIN_IMEI_PREFS));
        assertEquals(Function.GetDeviceID(), user.getString(PrefManager.KEY_LOGIN_DEVICE_ID_PREFS));
        assertTrue(user.getBoolean(PrefManager.KEY_LOGIN_IN_PREFS));
        // action-login must not appear among the requests that the backend records in
        // askedInClear.
        assertFalse(backend.askedInClear.contains("action-login"));
    }
}
