/*
 * Tests that the splash screen opens sign-up on an empty database and home once a user row exists.
 * It also checks that onUpgrade leaves empty, recreated tables.
 */
package com.alvatro.clicks4cash;

import static org.junit.Assert.*;

import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends JobTest {
    @Test
    public void splashOpensSignUpOnAnEmptyDatabaseAndHomeOnceSignedUp() throws Exception {
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(((ImageView) splash.findViewById(R.id.logo)).getDrawable());
        assertNotNull(((ImageView) splash.findViewById(R.id.text)).getDrawable());
        // No user row is stored yet, so the splash routes to sign-up and finishes.
        assertOpens(Main2Activity.class, afterSplash(splash));
        assertTrue(splash.isFinishing());

        // One stored user is enough to route the next splash to home.
        new DatabaseHelper(splash).addUser(1, "ann@mail.example", 0, "ABC");
        splash = Robolectric.setupActivity(MainActivity.class);
        assertOpens(Main4Activity.class, afterSplash(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void databaseUpgradeRecreatesItsTables() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        // The tables are recreated empty, so chekclick has no rows.
        assertEquals(0, db.getCheckClicks().getCount());
    }
}
