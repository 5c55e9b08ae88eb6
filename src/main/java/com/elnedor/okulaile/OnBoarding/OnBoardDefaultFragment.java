/*
 * Keeps all of its parent's behaviour and only swaps in its own layout through getLayoutId.
 */
package com.elnedor.okulaile.OnBoarding;

import android.annotation.SuppressLint;

import com.elnedor.okulaile.R;

// OnBoardFullScreenFragment with the cover within the page, not filling it.
@SuppressLint("ValidFragment")
public class OnBoardDefaultFragment extends OnBoardFullScreenFragment {

    public OnBoardDefaultFragment(ApplicationOnboardPage onBoardPage, float sizeRate) {
        super(onBoardPage, sizeRate);
    }

    /**
     * The framework rebuilds fragments through a public no-argument constructor, for example after
     * rotation.
     */
    public OnBoardDefaultFragment() {
    }

    @Override
    int getLayoutId() {
        return R.layout.onboard_default_fragment;
    }
}
