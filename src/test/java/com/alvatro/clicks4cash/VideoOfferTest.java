/*
 * Tests for the video offer screen Main6Activity. The Spanish and French locales get their own
 * banner and button drawables. The button starts an email chooser and finishes the screen, and
 * Back leads home.
 */
package com.alvatro.clicks4cash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class VideoOfferTest extends JobTest {
    /**
     * Compares the resource ids that the banner background and the button image were created from,
     * so the locale's resource choice is what gets checked.
     */
    static void assertImages(int banner, int button) {
        Main6Activity video = Robolectric.setupActivity(Main6Activity.class);
        assertEquals(banner, shadowOf(video.findViewById(R.id.offerad).getBackground()).getCreatedFromResId());
        assertEquals(button, shadowOf(((ImageView) video.findViewById(R.id.btnoffer)).getDrawable()).getCreatedFromResId());
    }

    /**
     * The "es" qualifier makes Android pick Spanish-qualified drawables for the banner and the
     * button.
     */
    @Test
    @Config(qualifiers = "es")
    public void spanishDeviceGetsItsBannerAndButton() {
        assertImages(R.drawable.esad, R.drawable.esbtn);
    }

    /**
     * The "fr" qualifier selects the French drawables in the same way.
     */
    @Test
    @Config(qualifiers = "fr")
    public void frenchDeviceGetsItsBannerAndButton() {
        assertImages(R.drawable.fred, R.drawable.frbtn);
    }

    @Test
    public void buttonSendsTheVideoByEmailAndBackLeadsHome() throws Exception {
        Main4Activity home = open(signUp("ann@mail.example"));
        tap(home, "Video offer");
        Main6Activity video = open(shadowOf(home).getNextStartedActivity());
        video.findViewById(R.id.btnoffer).performClick();
        // The button wraps an ACTION_SEND email in a chooser and starts that.
        Intent chooser = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The email goes to one fixed recipient, and the subject and body come from string
        // resources.
        assertArrayEquals(new String[] {"payment@app.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(video.getString(R.string.Sendverification), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(video.getString(R.string.SendyoururlvideoandPayPalemail), email.getStringExtra(Intent.EXTRA_TEXT));
        // The screen finishes itself right after starting the chooser.
        assertTrue(video.isFinishing());

        tap(video, "Back");
        // Back opens home again.
        assertOpens(Main4Activity.class, shadowOf(video).getNextStartedActivity());
    }
}
