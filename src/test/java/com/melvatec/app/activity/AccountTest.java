/*
 * Robolectric tests that walk the account screens: the welcome buttons, sign-up with its field
 * checks, a taken name and an unreachable server, and sign-in with the right and a wrong password.
 * Before each test the stub server is started. Sign-ups use names made unique with
 * System.nanoTime, so a name left in StubServer.users by another test never collides. Helpers
 * chain the steps: fill types a form and submits it, signUp opens a fresh form and fills it,
 * assertSignedUp waits for that form to finish and returns the intent it started for sign-in, and
 * assertStarted pops the next started screen and checks its class.
 */
package com.melvatec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvatec.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.StubServer;

/** Welcome, sign up and sign in, against the stand-in user service. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void startStub() throws Exception {
        Screens.startStub();
    }

    @Test
    public void welcomeOpensSignInAndSignUp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_login).performClick();
        // assertStarted pops each start in turn, so the second check sees the sign-up screen and
        // not the sign-in screen again.
        assertStarted(welcome, LoginActivity.class);
        welcome.findViewById(R.id.btn_register).performClick();
        assertStarted(welcome, RegistrationActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void signUpCreatesTheUserAndOpensSignIn() throws Exception {
        String name = "ama" + System.nanoTime();
        RegistrationActivity registration = signUp(name, "secret");
        // The sign-up posts in the background, so the test waits until the form finishes before it
        // looks at what was started.
        Screens.waitFor("sign-in", registration::isFinishing);
        // The password travels to sign-in only as the "reg_password" extra of the started intent.
        assertEquals("secret", assertStarted(registration, LoginActivity.class).getStringExtra("reg_password"));
        assertEquals("Successfully registered the user", ShadowToast.getTextOfLatestToast());
        // StubServer.users keeps each user as an array with the id at index 0 and the password at
        // index 1.
        assertEquals("secret", StubServer.users.get(name)[1]);
        SharedPreferences prefs = Screens.prefs("MyPrefs");
        assertEquals(name, prefs.getString("reg_username", null));
        // Only the name is saved in MyPrefs; the password has no key there.
        assertNull("the password is kept in plain text", prefs.getString("reg_password", null));

        // Glide keeps the longest side of the first screen it sized for; this phone's must count.
        Field displayLength = Class.forName("com.bumptech.glide.request.target.ViewTarget$SizeDeterminer").getDeclaredField("maxDisplayLength");
        displayLength.setAccessible(true);
        // The first argument is null because the field is static; the second empties the kept
        // length.
        displayLength.set(null, null);
        RegistrationActivity again = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ImageView picture = again.findViewById(R.id.reg_imageViewlr);
        // Waits until the image is loaded and laid out, so the heights read next are final.
        Screens.waitFor("the profile picture, laid out", () -> picture.getDrawable() != null && !picture.isLayoutRequested());
        // A zero height would mean the register button got no room below the picture.
        assertTrue("the picture pushes the form off a phone's screen", again.findViewById(R.id.reg_btnRegister).getHeight() > 0);
        again.findViewById(R.id.tv_gotologin).performClick();
        assertStarted(again, LoginActivity.class);
    }

    @Test
    public void signUpRefusalsAndMissingFields() throws Exception {
        // Submitting the empty form must set an error on all four fields and send nothing.
        RegistrationActivity empty = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        int users = StubServer.users.size();
        empty.findViewById(R.id.reg_btnRegister).performClick();
        assertEquals(empty.getString(R.string.provide_username), ((EditText) empty.findViewById(R.id.reg_editName)).getError().toString());
        assertEquals(empty.getString(R.string.provide_password), ((EditText) empty.findViewById(R.id.reg_editPassword)).getError().toString());
        assertEquals(empty.getString(R.string.provide_email_address), ((EditText) empty.findViewById(R.id.reg_editEmail)).getError().toString());
        assertEquals(empty.getString(R.string.provide_phone), ((EditText) empty.findViewById(R.id.reg_edit_phone_number)).getError().toString());
        // Gives a request that should not exist time to reach the stub; then the user count must
        // be unchanged and no toast may have appeared.
        Thread.sleep(300);
        Screens.idle();
        assertEquals(users, StubServer.users.size());
        assertNull(ShadowToast.getTextOfLatestToast());

        String name = "kofi" + System.nanoTime();
        assertSignedUp(name, "one");
        // Same name, different password; the stub must refuse it and keep the first password,
        // "one".
        RegistrationActivity taken = signUp(name, "two");
        Screens.waitFor("the refusal", () -> "Username already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(taken).getNextStartedActivity());
        assertEquals("one", StubServer.users.get(name)[1]);

        RegistrationActivity offline = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // URL is a field of the screen, so pointing it at an unreachable host before submitting
        // exercises the no-reply path.
        offline.URL = "http://nowhere.example/";
        fill(offline, "yaw" + System.nanoTime(), "pw");
        Screens.waitFor("the no-reply toast", () -> "Unable to retrieve any data from server".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void signInIsPrefilledAndSavesTheUser() throws Exception {
        String name = "efua" + System.nanoTime();
        // Opening sign-in with the intent from the sign-up prefills the password from its extra
        // and the name from MyPrefs.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, assertSignedUp(name, "pass1")).setup().get();
        assertEquals(name, ((EditText) login.findViewById(R.id.editName)).getText().toString());
        assertEquals("pass1", ((EditText) login.findViewById(R.id.editPassword)).getText().toString());
        login.findViewById(R.id.btnLogin).performClick();
        Screens.waitFor("home", login::isFinishing);
        assertStarted(login, NavActivity.class);
        SharedPreferences prefs = Screens.prefs("MyPrefs");
        // The saved id must equal the one the stub assigned, at index 0; the e-mail and phone are
        // the values fill typed in.
        assertEquals(StubServer.users.get(name)[0], prefs.getString("id", null));
        assertEquals(name + "@mail.example", prefs.getString("save_email", null));
        assertEquals("+228 90 00 00 00", prefs.getString("save_phone_number", null));
    }

    @Test
    public void signInWithAWrongPasswordShowsTheReply() throws Exception {
        String name = "esi" + System.nanoTime();
        assertSignedUp(name, "right");
        // Built without the sign-up intent, so only the name is prefilled and the password is
        // typed here.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editPassword)).setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        Screens.waitFor("the reply", () -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused sign-in must not store an id.
        assertNull(Screens.prefs("MyPrefs").getString("id", null));
    }

    /**
     * Opens a fresh sign-up form and submits it; it does not wait for the reply.
     */
    static RegistrationActivity signUp(String name, String password) {
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        fill(registration, name, password);
        return registration;
    }

    /**
     * Waits for the sign-up to finish and returns the intent it started for sign-in, which carries
     * the password extra.
     */
    static Intent assertSignedUp(String name, String password) throws InterruptedException {
        RegistrationActivity registration = signUp(name, password);
        Screens.waitFor("sign-up", registration::isFinishing);
        return assertStarted(registration, LoginActivity.class);
    }

    static void fill(RegistrationActivity registration, String name, String password) {
        ((EditText) registration.findViewById(R.id.reg_editName)).setText(name);
        ((EditText) registration.findViewById(R.id.reg_editPassword)).setText(password);
        ((EditText) registration.findViewById(R.id.reg_editEmail)).setText(name + "@mail.example");
        ((EditText) registration.findViewById(R.id.reg_edit_phone_number)).setText("+228 90 00 00 00");
        registration.findViewById(R.id.reg_btnRegister).performClick();
    }

    /**
     * Pops the next started activity, so each call consumes one start; if nothing was started,
     * next is null and the lookup fails.
     */
    static Intent assertStarted(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
