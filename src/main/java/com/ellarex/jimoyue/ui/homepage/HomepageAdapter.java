/*
 * Pager adapter that keeps its own copies of a fragment list and a title list and pairs them by
 * index. setData replaces both lists together and notifies the pager.
 */
package com.ellarex.jimoyue.ui.homepage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的页面适配器，标题与页面按下标对应
 */
public class HomepageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public HomepageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * titles needs at least as many entries as fragments, or getPageTitle throws
     * IndexOutOfBoundsException for the extra pages.
     */
    public void setData(List<Fragment> fragments, List<String> titles) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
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
