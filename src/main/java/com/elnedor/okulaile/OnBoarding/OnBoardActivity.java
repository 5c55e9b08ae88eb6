/*
 * Builds the onboarding pager from the raw settings JSON, then starts the update check. The
 * settings are parsed with Gson before the layout is set, and are handed whole to the pager
 * adapter along with this activity.
 */
package com.elnedor.okulaile.OnBoarding;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.elnedor.okulaile.Helpers.UpdateControlHelpers;
import com.elnedor.okulaile.R;
import com.google.gson.Gson;

import java.io.InputStreamReader;

public class OnBoardActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationSettings settings = new Gson().fromJson(
                new InputStreamReader(getResources().openRawResource(R.raw.application_settings)), ApplicationSettings.class);
        setContentView(R.layout.activity_onboard);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new OnBoardFragmentPagerAdapter(getSupportFragmentManager(), this, settings));
        // This runs on every onCreate, so a recreation checks for updates again.
        UpdateControlHelpers.CheckUpdate(this);
    }
}
