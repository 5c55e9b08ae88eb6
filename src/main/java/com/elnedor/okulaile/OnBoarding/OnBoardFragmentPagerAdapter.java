/*
 * Supplies the onboarding pager with one fragment per page configured in ApplicationSettings. The
 * constructor fixes the page count and picks a single width size rate from the screen density
 * bucket. getItem then passes that rate, along with the page, to whichever fragment class the page
 * names.
 */
package com.elnedor.okulaile.OnBoarding;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class OnBoardFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Set once from the list size at construction; pages added to the settings afterwards are not
     * counted.
     */
    private int PAGE_COUNT = 0;
    private Context mContext ;
    ApplicationSettings _appSettings;
    float _sizeRate = 0;

    public OnBoardFragmentPagerAdapter(FragmentManager fm, Context context, ApplicationSettings appSettings) {
        super(fm);
        this.mContext = context;
        this._appSettings = appSettings;
        this.PAGE_COUNT = appSettings.onboardPages.size();
        // == works because getDeviceResolution only returns string literals, which are interned.
        // LDPI, MDPI and unlisted densities match no branch, so _sizeRate stays 0 and the
        // fragments skip width scaling.
        String resolution = getDeviceResolution();
        if(resolution == "XHDPI"){
            this._sizeRate = this._appSettings.onBoardPagesSizeRates.xhdpi;
        } else if (resolution == "HDPI"){
            this._sizeRate = this._appSettings.onBoardPagesSizeRates.hdpi;
        } else if (resolution == "XXHIGH") {
            this._sizeRate = this._appSettings.onBoardPagesSizeRates.xxhigh;
        }
        else if (resolution == "XXXHIGH") {
            this._sizeRate = this._appSettings.onBoardPagesSizeRates.xxxhigh;
        }
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {

        ApplicationOnboardPage onboardPage = this._appSettings.onboardPages.get(position);
        // Dispatch is on the exact class name string stored in the page; any other value returns
        // null.
        switch (onboardPage.fragment){
            case "OnBoardFullScreenFragment":
                return new OnBoardFullScreenFragment(onboardPage,_sizeRate);
            case "OnBoardDefaultFragment":
                return new OnBoardDefaultFragment(onboardPage,_sizeRate);
            default:
                return null;
        }
    }




    // Returns the number of pages
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }


    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    private String getDeviceResolution(){
        // Only exact bucket values match: a device reporting an in-between density such as 420 dpi
        // falls to the default, gets an empty string and leaves the size rate at 0.
        switch(mContext.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                return "LDPI";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "MDPI";
            case DisplayMetrics.DENSITY_HIGH:
                return "HDPI";
            case DisplayMetrics.DENSITY_XHIGH:
                return "XHDPI";
            case DisplayMetrics.DENSITY_XXHIGH:
                return "XXHIGH";
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "XXXHIGH";
            default:
                return "";
        }
    }
}
