/*
 * Pages fragments in a view pager, with a tab title for each taken from one ordered map of title
 * to fragment.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 标题与Fragment一一对应的分页适配器
 */
public class MyFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<String> titles;

    private final List<Fragment> fragments;

    public MyFragmentPageAdapter(FragmentManager fm, LinkedHashMap<String, Fragment> titleFragmentMap) {
        super(fm);
        // Copying keys and values from the same LinkedHashMap keeps both lists in insertion order,
        // so titles at index i names fragments at index i.
        titles = new ArrayList<>(titleFragmentMap.keySet());
        fragments = new ArrayList<>(titleFragmentMap.values());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
