package com.elnedor.okulaile.OnBoarding;

import android.annotation.SuppressLint;

import com.elnedor.okulaile.R;

// Binds the page as OnBoardFullScreenFragment does, with the cover within the page instead of filling it.
@SuppressLint("ValidFragment")
public class OnBoardDefaultFragment extends OnBoardFullScreenFragment {

    public OnBoardDefaultFragment(ApplicationOnboardPage onBoardPage, float sizeRate) {
        super(onBoardPage, sizeRate);
    }

    @Override
    int getLayoutId() {
        return R.layout.onboard_default_fragment;
    }
}
