/*
 * Tests for the offer screen Main5Activity, opened by tapping the second row on home. They check
 * its texts, the link it opens and the stored clicked flag. They also cover sending a right or
 * wrong completion code and copying the link. clicked reads offer 2's local row through
 * getOfferClick.
 */
package com.alvatro.clicks4cash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OfferTest extends JobTest {
    /** The second offer, opened from the home screen. */
    static Main5Activity openOffer() throws Exception {
        Main4Activity home = open(signUp("ann@mail.example"));
        ((ListView) home.findViewById(R.id.offers)).performItemClick(null, 1, 1);
        return open(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Assumes home already stored offer 2 through addOffer; column 1 is the click flag.
     */
    static int clicked(Main5Activity offer) {
        Cursor row = offer.db.getOfferClick(2);
        row.moveToFirst();
        return row.getInt(1);
    }

    @Test
    public void clickedOfferWithItsCodeOpensTheSuccessDialogThatLeadsHome() throws Exception {
        Main5Activity offer = openOffer();
        assertEquals("Offer number: 2", ((TextView) offer.findViewById(R.id.nbrof)).getText().toString());
        assertEquals("Reward: 120 Coins", ((TextView) offer.findViewById(R.id.reward)).getText().toString());

        tap(offer, "Open offer");
        Intent link = shadowOf(offer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("http://offers.example/install"), link.getData());
        // Opening the link set the local flag from 0 to 1.
        assertEquals(1, clicked(offer));

        // The server accepts a code only when the click parameter is 1, the offer id matches and
        // the code equals that offer's completion code, and only once per user.
        type(offer, R.id.iputcode, "7305");
        tap(offer, "Send");
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(success).getView().findViewById(R.id.ok).performClick();
        assertOpens(Main4Activity.class, shadowOf(offer).getNextStartedActivity());
    }

    @Test
    public void wrongCodeIsInvalidAndNoNumberOnlyClosesTheWaitDialog() throws Exception {
        Main5Activity offer = openOffer();
        tap(offer, "Open offer");
        type(offer, R.id.iputcode, "1111");
        tap(offer, "Send");
        // 1111 is not offer 2's code, so the server answers with an empty body.
        assertEquals("Invalid code", ShadowToast.getTextOfLatestToast());

        type(offer, R.id.iputcode, "abc");
        tap(offer, "Send");
        // For a non-numeric code the wait dialog closes and no new toast appears, so the count
        // stays 1.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void copyMarksTheOfferClickedAndCopiesItsLink() throws Exception {
        Main5Activity offer = openOffer();
        tap(offer, "Copy link");
        // Copying the link also sets the clicked flag.
        assertEquals(1, clicked(offer));
        ClipboardManager clipboard = (ClipboardManager) offer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://offers.example/install", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
    }
}
