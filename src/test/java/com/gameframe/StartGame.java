/*
 * Starts the game as Android would and prints what it shows, with the local AdServer running on
 * its fixed port and config. It launches MyMainActivity, prints the visible views of the latest
 * dialog, taps its enter button and prints the toast. It then lets time pass twice and prints the
 * activity's window each time. Time passes in 100 ms steps that move the wall clock and the paused
 * main looper together. The server is stopped in the finally block, so the port is freed even when
 * a step throws.
 */
package com.gameframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevex.buin.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import adserver.AdServer;

/**
 * The start, not a test: launches MyMainActivity in Robolectric as Android does, with the ad server
 * stand-in running, prints the log and what the screen shows, agrees to the privacy consent and
 * lets the game start. Run: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() throws Exception {
        // Robolectric keeps android.util.Log output to itself, so sending it to stdout makes the
        // game's log lines appear between the printed screens.
        ShadowLog.stream = System.out;
        // The server is started before the activity is built so that any request the game sends
        // during launch has something listening.
        AdServer server = AdServer.start(AdServer.PORT, AdServer.CONFIG);
        try {
            MyMainActivity act = Robolectric.buildActivity(MyMainActivity.class).setup().get();
            // This takes the most recently shown dialog to be the consent dialog, so it has to run
            // right after setup() and before anything else opens a dialog.
            Dialog consent = ShadowDialog.getLatestDialog();
            System.out.println("==== SCREEN: the privacy consent");
            print(consent.getWindow().getDecorView(), "  ");
            System.out.println("==== TAP \"" + ((Button) consent.findViewById(R.id.btn_enter)).getText() + "\"");
            consent.findViewById(R.id.btn_enter).performClick();
            System.out.println("==== TOAST: " + ShadowToast.getTextOfLatestToast());
            // run(1000) makes ten 100 ms steps. This lets the work started by the tap complete on
            // both the main looper and the background threads.
            run(1000);
            System.out.println("==== SCREEN: the game starting");
            print(act.getWindow().getDecorView(), "  ");
            run(12000);
            System.out.println("==== SCREEN: the game after its loading view, with its banner");
            print(act.getWindow().getDecorView(), "  ");
        } finally {
            server.stop();
        }
    }

    /** Lets the main thread and the network threads run for that long. */
    private static void run(long ms) throws InterruptedException {
        // Each step sleeps for real, so network threads make progress, and then advances the
        // looper clock by the same 100 ms. A length that is not a multiple of 100 is rounded up:
        // run(150) makes steps at t=0 and t=100, which is 200 ms.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /**
     * Walks the views depth first and passes the same indent to children, so the output is a flat
     * list. A view that is GONE or INVISIBLE is skipped together with its whole subtree. Buttons
     * pass the TextView check and print as "Button: text". An ImageView is printed by the entry
     * name of the resource its drawable was created from.
     */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        } else if (v instanceof ImageView) {
            System.out.println(indent + "ImageView: " + v.getResources().getResourceEntryName(
                    shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
