/*
 * Starts OnBoardActivity under Robolectric and checks the pager built from the settings, the cover
 * sizes per density, the colours, rotation and the sign button's navigation. Unless a run sets
 * okulaile.update.url, a MockWebServer serves the update.json under stubs/update-server. Each
 * start waits for the update dialog so that the Retrofit callback can't outlive the test.
 */
package com.elnedor.okulaile.OnBoarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnedor.okulaile.Logon2Activity;
import com.elnedor.okulaile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class OnBoardActivityTest {
    /**
     * The system property that the update check takes its base URL from.
     */
    private static final String UPDATE_URL = "okulaile.update.url";
    private final MockWebServer server = new MockWebServer();
    // A run may give the update URL, else the stand-in is served.
    private final boolean urlGiven = System.getProperty(UPDATE_URL) != null;
    private ActivityController<OnBoardActivity> controller;
    private OnBoardActivity activity;
    private ViewPager pager;

    @Before
    public void start() throws Exception {
        if (!urlGiven) {
            // For each start, the rotation's too.
            MockResponse document = new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/update-server/update.json"))));
            // The same response is queued twice; tests that never recreate leave the second one
            // unread.
            server.enqueue(document);
            server.enqueue(document);
            server.start();
            // Set before setup(), since onCreate starts the update request right away.
            System.setProperty(UPDATE_URL, server.url("/").toString());
        }
        // setup() runs create, start and resume, so the pager and the update check exist once it
        // returns.
        controller = Robolectric.buildActivity(OnBoardActivity.class).setup();
        awaitUpdateDialog();
    }

    private void awaitUpdateDialog() throws InterruptedException {
        // Re-read on each call because recreate() gives a new activity and pager.
        activity = controller.get();
        pager = activity.findViewById(R.id.pager);
        // Wait for the update dialog, so no callback outlives the test.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            // Runs the callbacks the looper has queued; the loop stops at the first dialog or
            // after 200 rounds (about 10 s), without failing.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stop() throws Exception {
        if (!urlGiven) {
            System.clearProperty(UPDATE_URL);
            server.shutdown();
        }
    }

    private Fragment page(int position) {
        // Matches the tag FragmentPagerAdapter gives each page, and gives null for a page the
        // pager hasn't created. With the default offscreen limit of one, pages 0 and 1 exist at
        // start.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    private ImageView cover(int position) {
        // Both page layouts must carry onBoardDefaultCover, since page 0 is read through it too.
        return page(position).getView().findViewById(R.id.onBoardDefaultCover);
    }

    @Test
    public void startShowsSettingsPagesAndUpdateDialog() {
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void pagesAreBuiltAsTheSettingsName() {
        // assertSame on getClass requires the exact class, so a subclass such as
        // OnBoardDefaultFragment would fail for page 0.
        assertSame(OnBoardFullScreenFragment.class, page(0).getClass());
        assertSame(OnBoardDefaultFragment.class, page(1).getClass());
        ImageView cover = cover(1);
        assertEquals(R.drawable.onboard_cover_school, shadowOf(cover.getDrawable()).getCreatedFromResId());
        // At the default mdpi density one dp is one px; on xhdpi the same cap is 240.
        assertEquals(120, cover.getMaxHeight());
        assertEquals(Integer.MAX_VALUE, cover.getMaxWidth());
        View sign = page(1).getView();
        assertEquals(Color.parseColor("#FFF8E1"), ((ColorDrawable) sign.findViewById(R.id.onBoardDefaultSignContainer).getBackground()).getColor());
        Button signBtn = sign.findViewById(R.id.onBoardDefaultSignBtn);
        assertEquals(Color.parseColor("#212121"), signBtn.getCurrentTextColor());
        assertEquals(Color.parseColor("#FFC107"), ((ColorDrawable) signBtn.getBackground()).getColor());
    }

    @Test
    public void rotationKeepsPageSettings() throws Exception {
        // Reset so the wait below needs the new activity's dialog, not the old one.
        ShadowAlertDialog.reset();
        // Destroys and rebuilds the activity as a rotation would, running onCreate and the update
        // check again.
        controller.recreate();
        awaitUpdateDialog();
        assertEquals(120, cover(1).getMaxHeight());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void xhdpiCapsCoverWidthBySizeRate() {
        // The 300 px cover is 600 px wide on xhdpi; its rate there is 1.5.
        assertEquals(400, cover(0).getMaxWidth());
        assertEquals(240, cover(1).getMaxHeight());
    }

    @Test
    public void signButtonOpensLogonAndFinishesOnboarding() {
        page(0).getView().findViewById(R.id.onBoardDefaultSignBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Logon2Activity.class.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so 1 proves the extra was set.
        assertEquals(1, next.getIntExtra("fragmentIndex", 0));
        assertTrue(activity.isFinishing());
        // Null unless the manifest declares Logon2Activity.
        assertNotNull(activity.getPackageManager().resolveActivity(next, 0));
        Logon2Activity logon = Robolectric.buildActivity(Logon2Activity.class, next).setup().get();
        // The content view's first child is the root of logon2_activity, which must be a TextView.
        TextView title = (TextView) ((ViewGroup) logon.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(logon.getString(R.string.logon_title), title.getText().toString());
    }
}
