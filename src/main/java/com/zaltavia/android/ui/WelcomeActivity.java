/*
 * Shows a swipeable guide built from image URLs passed in the "pages" extra, with one
 * GuideFragment per URL inside a ViewPager2. Only the last page gets its showBtn argument set to
 * true, and the back key is ignored.
 */
package com.zaltavia.android.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;

import com.zaltavia.android.R;
import com.zaltavia.android.adapter.ContactFragmentAdapter;
import com.zaltavia.android.ui.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    private ViewPager2 viewPager;
    private List<Fragment> pageFragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        // Needs the "pages" extra, and viewPager must already have been assigned in bindEvents.
        ArrayList<String> strings = getIntent().getStringArrayListExtra("pages");
        pageFragments = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {

            Fragment pf = new GuideFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imgUrl", strings.get(i));
            // For example, three URLs give showBtn false, false and true.
            if (i == strings.size() - 1) {
                bundle.putBoolean("showBtn", true);
            } else {
                bundle.putBoolean("showBtn", false);
            }
            pf.setArguments(bundle);
            pageFragments.add(pf);
        }
        viewPager.setAdapter(new ContactFragmentAdapter(this, pageFragments));
        // An offscreen limit equal to the page count keeps every page's fragment alive once it has
        // been created.
        viewPager.setOffscreenPageLimit(strings.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initData() {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    @Override
    public void bindEvents() {
        // Runs before initView uses viewPager.
        viewPager = findViewById(R.id.vp_container);
    }

    /**
     * Back handling is replaced with nothing, so the system back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
