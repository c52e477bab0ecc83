package com.fenvabex;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvabex.meizu.sqhy.WJUtilsMeizu;

import wj.utils.WJUtilsInterface;

/**
 * The game's activity, opened by the splash. The game's drawing is its engine's and is not part of
 * this code: here the game's layout is a plain RelativeLayout that holds the banner.
 */
public class AppActivity extends Activity implements WJUtilsInterface {

    private RelativeLayout mLayout;

    private WJUtilsMeizu mWJUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayout = new RelativeLayout(this);
        setContentView(mLayout);
        mWJUtils = new WJUtilsMeizu();
        mWJUtils.start(this);
        mWJUtils.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mWJUtils.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWJUtils.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWJUtils.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWJUtils.onStop();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewGroup getAbsLayout() {
        return mLayout;
    }
}
