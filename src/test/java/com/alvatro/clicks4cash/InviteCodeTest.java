/*
 * Tests for the invite screen Main7Activity, opened from home after a sign-up. It shows the
 * server's code for the user and accepts another user's code once. It rejects the user's own and
 * unknown codes, sends nothing for an empty field, and can copy and share the code.
 */
package com.alvatro.clicks4cash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InviteCodeTest extends JobTest {
    /** The invite screen of a user signed up from the start, opened from the home screen. */
    static Main7Activity openInvite() throws Exception {
        Main4Activity home = open(signUp("ann@mail.example"));
        tap(home, "Invite code");
        return open(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Calls the server's answer method directly, skipping HTTP. A new email creates a user; a
     * known one gets back its existing code.
     */
    String signUpOnServer(String email) throws Exception {
        return new JSONArray(server.answer(Map.of("3", email))).getJSONObject(0).getString("code");
    }

    @Test
    public void showsTheServersCodeAndRedeemsAFriendsCode() throws Exception {
        // Bob is created first, so he gets id 1 and Ann, signed up next, gets id 2.
        String friend = signUpOnServer("bob@mail.example");
        Main7Activity invite = openInvite();
        // Asking again for Ann returns the same code the app stored during openInvite.
        assertEquals(signUpOnServer("ann@mail.example"), ((TextView) invite.findViewById(R.id.code)).getText().toString());

        type(invite, R.id.inputcodes, friend);
        tap(invite, "Add code");
        // The ok button of the success dialog leads back to home.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.ok).performClick();
        assertOpens(Main4Activity.class, shadowOf(invite).getNextStartedActivity());

        // The server marks Ann as redeemed after the first success, so the same code now gets an
        // empty answer.
        tap(invite, "Add code"); // a second redemption
        assertEquals("Invalid code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownOrUnknownCodeIsInvalidAndAnEmptyFieldSendsNothing() throws Exception {
        Main7Activity invite = openInvite();
        // Typing the code shown on screen, Ann's own, is rejected because the server refuses a
        // friend equal to the user.
        type(invite, R.id.inputcodes, ((TextView) invite.findViewById(R.id.code)).getText().toString());
        tap(invite, "Add code");
        assertEquals("Invalid code", ShadowToast.getTextOfLatestToast());
        type(invite, R.id.inputcodes, "NOCODE");
        tap(invite, "Add code");
        // One toast for each of the two rejected codes.
        assertEquals(2, ShadowToast.shownToastCount());

        type(invite, R.id.inputcodes, "");
        tap(invite, "Add code");
        // The toast count stays at 2 and the wait dialog is closed, so an empty field sent no
        // request.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void copiesAndSharesTheCode() throws Exception {
        Main7Activity invite = openInvite();
        tap(invite, "Copy");
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(invite.code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code copied", ShadowToast.getTextOfLatestToast());

        tap(invite, "Share");
        // Share starts a chooser whose EXTRA_INTENT carries the text to send.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(invite.getString(R.string.textshare), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
