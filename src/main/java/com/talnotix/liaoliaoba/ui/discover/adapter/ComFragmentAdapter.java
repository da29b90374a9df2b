package com.talnotix.liaoliaoba.ui.discover.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talnotix.liaoliaoba.ui.discover.view.SmartFragment;

import java.util.List;

/**
 * Pages of the discover tab with their tab titles.
 */
public class ComFragmentAdapter extends FragmentPagerAdapter {

    public List<SmartFragment> fragments;
    private List<String> titles;

    public ComFragmentAdapter(FragmentManager fm, List<SmartFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
