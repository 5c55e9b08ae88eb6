/*
 * Renders one full-screen onboarding page from an ApplicationOnboardPage: a cover image looked up
 * by drawable name, colors for the bottom bar and its button, and optional height and width limits
 * on the cover. The page and size rate are kept both in fields and in the arguments Bundle. When
 * the fields are empty after recreation, onCreateView falls back to the Bundle. The button starts
 * Logon2Activity with fragmentIndex 1 and closes the onboarding activity.
 */
package com.elnedor.okulaile.OnBoarding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.elnedor.okulaile.Helpers.SizeHelpers;
import com.elnedor.okulaile.Logon2Activity;
import com.elnedor.okulaile.R;

@SuppressLint("ValidFragment")
public class OnBoardFullScreenFragment extends Fragment {

    ApplicationOnboardPage _onBoardPage;
    float _sizeRate = 0;
    /**
     * Data arrives through the constructor, hence the ValidFragment suppression, and stays in the
     * arguments Bundle for a fragment that is recreated.
     */
    public OnBoardFullScreenFragment(ApplicationOnboardPage onBoardPage, float sizeRate) {
        this._onBoardPage = onBoardPage;
        this._sizeRate = sizeRate;
        Bundle arguments = new Bundle();
        arguments.putSerializable("onBoardPage", onBoardPage);
        arguments.putFloat("sizeRate", sizeRate);
        setArguments(arguments);
    }

    /**
     * The system uses this constructor when it recreates the fragment; the fields then stay unset
     * until onCreateView reads them back from the arguments.
     */
    public OnBoardFullScreenFragment() {
    }


    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (_onBoardPage == null) {
            _onBoardPage = (ApplicationOnboardPage) getArguments().getSerializable("onBoardPage");
            _sizeRate = getArguments().getFloat("sizeRate");
        }
        View rootView = inflater.inflate(getLayoutId(), container, false);


        ImageView coverImage = rootView.findViewById(R.id.onBoardDefaultCover);
        coverImage.setImageResource(getResourceIdWithFileName(_onBoardPage.coverImage));

        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so each
        // color value in the page must be in a form it accepts, such as #RRGGBB.
        rootView.findViewById(R.id.onBoardDefaultSignContainer).setBackgroundColor(Color.parseColor(_onBoardPage.backgroundColor));
        Button signBtn = rootView.findViewById(R.id.onBoardDefaultSignBtn);
        signBtn.setTextColor(Color.parseColor(_onBoardPage.bottomBarTextColor));
        signBtn.setBackgroundColor(Color.parseColor(_onBoardPage.bottomBarBackgroundColor));

        // A height of 0 or less keeps the max height from the layout.
        if(_onBoardPage.coverImageMaxHeight > 0)
            coverImage.setMaxHeight(SizeHelpers.IntToDp(getContext(), _onBoardPage.coverImageMaxHeight));

        // A rate of 0, as for unmatched densities, skips this step; otherwise the width is divided
        // by the rate, so a 900 px drawable with rate 1.5 is capped at 600 px.
        if(_sizeRate > 0){
            int intrinsicWidth = coverImage.getDrawable().getIntrinsicWidth();
            coverImage.setMaxWidth((int)(intrinsicWidth / _sizeRate));
        }


        signBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                Intent nextActivity = new Intent(activity,Logon2Activity.class);
                nextActivity.putExtra("fragmentIndex",1);
                activity.startActivity(nextActivity);
                // finish removes the onboarding activity, so pressing back from the logon screen
                // does not return here.
                activity.finish();
            }
        });

        return rootView;
    }

    /**
     * The inflated layout must contain the cover, sign container and sign button ids looked up in
     * onCreateView.
     */
    int getLayoutId() {
        return R.layout.onboard_fullscreen_fragment;
    }

    /**
     * getIdentifier returns 0 when no drawable in the app package has that name.
     */
    private int getResourceIdWithFileName(String filename){
        return this.getResources().getIdentifier(filename, "drawable", getActivity().getPackageName());
    }
}
