/*
 * Robolectric tests for the home screen after a full sign-up through the local AppServer. They
 * cover the offer list, its stored rows, the extras handed to an offer screen and both buttons. A
 * second test checks the error toast when no user is stored.
 */
package com.alvatro.clicks4cash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends JobTest {
    @Test
    public void listsAndStoresTheOffersAndOpensEveryScreen() throws Exception {
        Main4Activity home = open(signUp("ann@mail.example"));
        ListView offers = home.findViewById(R.id.offers);
        // The server lists three offers here; row 1 is the second, id 2 with reward 120.
        assertEquals(3, offers.getAdapter().getCount());
        assertEquals("Offer number: 2\nReward: 120 Coins", offers.getAdapter().getItem(1));
        // addOffer stored one Offer row per listed offer.
        assertEquals(3, home.db.getOffers().getCount());

        // Position 1 selects the second JSON object, the same one shown in row 1.
        offers.performItemClick(null, 1, 1);
        Intent offer = shadowOf(home).getNextStartedActivity();
        assertOpens(Main5Activity.class, offer);
        assertEquals("http://offers.example/install", offer.getStringExtra("link"));
        assertEquals("2", offer.getStringExtra("idoffer"));
        assertEquals("120", offer.getStringExtra("reward"));

        tap(home, "Video offer");
        assertOpens(Main6Activity.class, shadowOf(home).getNextStartedActivity());
        tap(home, "Invite code");
        assertOpens(Main7Activity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anUnknownUserGetsAnErrorToast() {
        // No sign-up happens, so the id stays 0, the server answers with an empty body, and
        // parsing fails into the Tryagain toast.
        Main4Activity home = Robolectric.setupActivity(Main4Activity.class);
        idle();
        assertEquals(home.getString(R.string.Tryagain), ShadowToast.getTextOfLatestToast());
    }
}
