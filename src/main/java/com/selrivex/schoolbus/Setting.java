/*
 * Settings screen with two tabs, change password and language, backed by a ViewPager whose pages
 * come from SettingAdapter. Tabs and pager are kept in step both ways: swiping updates the
 * selected tab through TabLayoutOnPageChangeListener, and selecting a tab moves the pager to that
 * tab's position.
 */
package com.selrivex.schoolbus;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;

import com.selrivex.schoolbus.adapter.SettingAdapter;
import com.selrivex.schoolbus.utils.AppPref;
import com.selrivex.schoolbus.utils.ApplicationController;

public class Setting extends Header {
    TabLayout tabLayout;
    ViewPager viewPager;

    private AppCompatTextView txtLogin;
    private AppCompatEditText edCurrentPassword;
    private AppCompatEditText edNewPassword;
    private AppCompatEditText edConfirmPassword;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationController.initAppLanguage(this);
        setHeader(R.layout.activity_setting, getString(R.string.action_settings), true);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.BlueBg));
        mActivity = this;
        // Preferences are initialised before the pages are created in initViews.
        AppPref.initPreference(mActivity);
        initViews();
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tablay);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.title_change_password)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.action_language)));
        // GRAVITY_FILL makes the two tabs share the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        // The page count comes from the tab count, so the adapter is given 2, and tab position i
        // maps to page i.
        SettingAdapter adapter = new SettingAdapter(this, getSupportFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tap on a tab moves the pager to the page at the same position.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }
}
