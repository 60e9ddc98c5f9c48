/*
 * Supplies the settings screen's tab pages: position 0 is the change-password fragment and
 * position 1 the language fragment. The page count comes from the constructor, so totalTabs must
 * not exceed 2, because getItem returns null for any other position.
 */
package com.selrivex.schoolbus.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selrivex.schoolbus.changepassword;
import com.selrivex.schoolbus.language;

public class SettingAdapter extends FragmentPagerAdapter {
    private Context myContext;
    int totalTabs;

    public SettingAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; FragmentPagerAdapter asks for one only when it holds
        // no fragment for that position.
        switch (position) {
            case 0:
                changepassword changepasswordTab = new changepassword();
                return changepasswordTab;
            case 1:
                language LanguageTab = new language();
                return LanguageTab;
            default:
                return null;
        }
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }

}
