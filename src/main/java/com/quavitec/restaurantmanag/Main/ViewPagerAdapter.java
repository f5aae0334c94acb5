/*
 * Feeds a ViewPager from three parallel lists indexed by page position: fragments, titles and ids.
 * addFragment appends to all three without notifying the pager, so the caller must call
 * notifyDataSetChanged after adding. RemoveFragments clears the lists and notifies at once.
 */
package com.quavitec.restaurantmanag.Main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each added fragment gets a new item id, so a pager rebuilt after RemoveFragments shows the new
 * fragments instead of reattaching the old ones kept under the same position.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private final List<Long> mFragmentIds = new ArrayList<>();
    /**
     * Never reset, so ids stay unique for the adapter's life: A and B get 0 and 1, and after
     * RemoveFragments a new C gets 2.
     */
    private long mNextId;

    public ViewPagerAdapter(FragmentManager manager) {
        // Only the visible page's fragment reaches the resumed state; the others stop at started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        return mFragmentIds.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every page as gone on each notifyDataSetChanged, so the pager asks for all pages
        // again.
        return POSITION_NONE;
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
        mFragmentIds.add(mNextId++);
    }

    public void RemoveFragments() {
        mFragmentList.clear();
        mFragmentTitleList.clear();
        mFragmentIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
