/*
 * A tab fragment whose layout id travels in its arguments bundle. Its subclass setup in onInit
 * runs once, the first time the tab becomes current after its view exists.
 */
package com.netease.nim.demo.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主界面的标签页：布局由主界面指定，首次成为当前页时初始化
 */
public abstract class MainTabFragment extends Fragment {

    private static final String KEY_LAYOUT_ID = "layoutId";

    private boolean loaded = false;

    protected abstract void onInit();

    /**
     * Must be called before the view is created, because onCreateView reads the id from the
     * arguments. It reuses any existing bundle and returns this so calls can be chained.
     */
    public MainTabFragment setLayoutId(int layoutId) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putInt(KEY_LAYOUT_ID, layoutId);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fails if setLayoutId was never called, since the arguments bundle is then null.
        return inflater.inflate(getArguments().getInt(KEY_LAYOUT_ID), container, false);
    }

    /**
     * 标签页成为当前页
     */
    public void onCurrent() {
        // Called before the view exists, this does nothing and leaves loaded false, so a later
        // call can still initialise. After the first successful call, onInit never runs again for
        // this instance.
        if (!loaded && getView() != null) {
            loaded = true;
            onInit();
        }
    }
}
