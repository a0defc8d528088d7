/*
 * Tests for the sign-up screen. An email creates a user on the server, and its id, email and code
 * are stored locally. An empty field sends nothing, and a failed connection shows the Tryagain
 * toast and stores no user.
 */
package com.alvatro.clicks4cash;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.database.Cursor;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends JobTest {
    @Test
    public void emailSignsUpWithTheServersIdAndCodeAndOpensHome() throws Exception {
        assertOpens(Main4Activity.class, signUp("ann@mail.example"));
        Cursor user = new DatabaseHelper(getApplication()).getUser();
        assertTrue(user.moveToFirst());
        // The server numbers users from 1, so the first sign-up gets id 1.
        assertEquals(1, user.getInt(0));
        assertEquals("ann@mail.example", user.getString(1));
        // Signing up again with the same email returns the same id and code, so this checks that
        // the stored code is the server's.
        assertEquals(server.answer(Map.of("3", "ann@mail.example")), "[{\"id\":1,\"code\":\"" + user.getString(3) + "\"}]");
    }

    @Test
    public void emptyEmailSendsNothingAndAFailedAnswerStoresNothing() throws Exception {
        Main2Activity signup = Robolectric.setupActivity(Main2Activity.class);
        tap(signup, "Sign up");
        // Asking for user 1's offers gives an empty body, which shows the empty-email tap created
        // no user.
        assertTrue(server.answer(Map.of("4", "1")).isEmpty()); // the server made no user
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the server stopped the connection fails, result stays "", and parsing ends in the
        // toast with no row stored.
        server.stop();
        type(signup, R.id.email, "ann@mail.example");
        tap(signup, "Sign up");
        assertEquals(signup.getString(R.string.Tryagain), ShadowToast.getTextOfLatestToast());
        assertEquals(0, signup.db.getUser().getCount());
    }
}
