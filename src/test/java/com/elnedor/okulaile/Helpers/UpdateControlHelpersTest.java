/*
 * Drives UpdateControlHelpers.CheckUpdate against a MockWebServer that the okulaile.update.url
 * property points at. Each test queues one JSON body, waits until the request arrives and
 * Retrofit's callback has run on the main looper, then checks the latest AlertDialog and what the
 * activity started.
 */
package com.elnedor.okulaile.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.elnedor.okulaile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateControlHelpersTest {
    /**
     * The application id that the checked JSON is keyed by; versions() nests parameters under it.
     */
    private static final String APP = "com.elnedor.okulaile.nasuhbeykoleji";
    private final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // url("/") ends in a slash, so update.json resolves to /update.json, as check() asserts.
        System.setProperty("okulaile.update.url", server.url("/").toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so the property doesn't leak into OnBoardActivityTest, which starts its own
        // server only when the property is unset.
        System.clearProperty("okulaile.update.url");
        server.shutdown();
    }

    /** Waits for Retrofit's callback on the main looper, then runs it. */
    private static void awaitCallback() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Sleeps while nothing is queued, for at most 200 × 50 ms = 10 s; on timeout idle() runs
        // nothing and the dialog stays null.
        for (int i = 0; i < 200 && looper.isIdle(); i++) {
            Thread.sleep(50);
        }
        looper.idle();
    }

    /** Serves body to the update check; returns the dialog shown. */
    private AlertDialog check(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        UpdateControlHelpers.CheckUpdate(activity);
        // takeRequest gives null after 10 s with no request, so getPath then fails the test.
        assertEquals("/update.json", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        awaitCallback();
        // Null when no dialog was shown, which the no-dialog test relies on.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String versions(String params) {
        // For example, {"version": 1.1} yields {"android": {APP: {"version": 1.1}}}.
        return "{\"android\": {\"" + APP + "\": " + params + "}}";
    }

    @Test
    public void forcedUpdateShowsDialogWithoutCancel() throws Exception {
        AlertDialog dialog = check(versions("{\"version\": 2.0, \"minversion\": 2.0}"));
        assertEquals(activity.getString(R.string.forceupdate_dialog_title), shadowOf(dialog).getTitle());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void standInDocumentOffersOptionalUpdateThatCancelDismisses() throws Exception {
        // Reads the file at stubs/update-server/update.json relative to the working directory; it
        // must yield the optional dialog.
        AlertDialog dialog = check(new String(Files.readAllBytes(Paths.get("stubs/update-server/update.json"))));
        assertEquals(activity.getString(R.string.update_dialog_title), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dismiss goes through the looper, so the looper is drained before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void upToDateOrUnlistedAppShowsNoDialog() throws Exception {
        // Matching versions show nothing and log nothing under the Crashlytics tag.
        assertNull(check(versions("{\"version\": 1.0, \"minversion\": 1.0}")));
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").isEmpty());
        assertNull(check("{\"android\": {}}"));
        // An app missing from the map shows no dialog, and the failed lookup is logged under the
        // Crashlytics tag as a NullPointerException.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").get(0).throwable instanceof NullPointerException);
    }

    @Test
    public void updateButtonOpensMarketElseHttpsStore() throws Exception {
        Button update = check(versions("{\"version\": 1.1}")).getButton(DialogInterface.BUTTON_POSITIVE);
        update.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without checkActivities, Robolectric accepts any started intent, so the market link is
        // taken.
        assertEquals(Uri.parse("market://details?id=" + APP), shadowOf(activity).getNextStartedActivity().getData());

        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=" + APP);
        shadowOf(activity.getApplication()).checkActivities(true);
        // Now only the https store intent resolves, so the market link must fail and the code must
        // fall back to https.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), new ResolveInfo());
        update.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getData());
    }
}
