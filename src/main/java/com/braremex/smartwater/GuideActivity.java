/*
 * Builds one centred text page per entry of the guide_pages string array and shows the pages in a
 * ViewPager. The page backgrounds cycle through three colours. A page listener and an initial call
 * keep the button's label in step with the current page.
 */
package com.braremex.smartwater;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide that SplashActivity opens once. Swipes through the guide pages; the button skips
 * them, or on the last page enters the app, and either way opens ViewPagerMainActivity.
 */
public class GuideActivity extends BaseActivity {

    private ViewPager mPager;
    private TextView mEnter;
    private List<View> mPages = new ArrayList<>();

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init() {
        mPager = (ViewPager) findViewById(R.id.guide_pager);
        mEnter = (TextView) findViewById(R.id.guide_enter);
        String[] texts = getResources().getStringArray(R.array.guide_pages);
        int[] colors = {R.color.guide_page1, R.color.guide_page2, R.color.guide_page3};
        for (int i = 0; i < texts.length; i++) {
            TextView page = new TextView(this);
            page.setGravity(Gravity.CENTER);
            page.setText(texts[i]);
            page.setTextSize(24);
            page.setTextColor(getResources().getColor(R.color.white));
            // The colour index wraps: with five texts, page 3 gets colours[0] and page 4 gets
            // colours[1].
            page.setBackgroundColor(getResources().getColor(colors[i % colors.length]));
            mPages.add(page);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mPages.get(position));
                // Each page view is its own key object, which is why isViewFromObject compares by
                // identity.
                return mPages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showEnter(position);
            }
        });
        // onPageSelected does not fire for the page shown first, so the label is set once by hand.
        showEnter(0);
        mEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, ViewPagerMainActivity.class));
                // Finishing removes the guide from the back stack, so Back from the main screen
                // does not return here.
                finish();
            }
        });
    }

    private void showEnter(int position) {
        // With three pages only position 2 shows the enter text; with no pages size() - 1 is -1,
        // and the label stays on skip.
        mEnter.setText(position == mPages.size() - 1 ? R.string.guide_enter : R.string.guide_skip);
    }
}
