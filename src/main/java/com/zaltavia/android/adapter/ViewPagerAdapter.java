package com.zaltavia.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import c.g0_2;

import java.util.List;

/**
 * Pages and titles are matched by index. titles needs at least as many entries as fragments, or j
 * throws for the extra positions.
 */
public class ViewPagerAdapter extends androidx.fragment.app.t_2 {

    private List<Fragment> fragments;
    private List<String> titles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int h() {
        // The page count is the fragment count.
        return this.fragments.size();
    }

    @Override
    @g0_2
    public CharSequence j(int position) {
        return this.titles.get(position);
    }

    @Override
    public Fragment y(int position) {
        return this.fragments.get(position);
    }
}
