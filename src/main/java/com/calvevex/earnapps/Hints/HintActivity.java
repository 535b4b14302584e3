/*
 * Shows intro slides in a ViewPager on the first launch, then sends the user to home or to login.
 * onCreate reads the first-launch flag: if the intro was already seen it routes at once, before
 * any layout is set; otherwise it builds one TextView page per string in the hint_slides array. A
 * page listener relabels the button on the last slide. Next either advances a page or, past the
 * last page, routes on, and Skip routes on at once. launchNextScreen clears the flag, chooses home
 * only when the login store holds a true logged-in key, and finishes the intro.
 */
package com.calvevex.earnapps.Hints;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvevex.earnapps.Activity.HomeActivity;
import com.calvevex.earnapps.Activity.LoginActivity;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.PrefManager;

/**
 * Intro slides, shown on the first launch only; then login, or home when a user is logged in.
 */
public class HintActivity extends AppCompatActivity {

    private PrefManager hintPrefManager;
    private ViewPager viewPager;
    private Button btnNext;
    private String[] slides;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hintPrefManager = new PrefManager(this, PrefManager.HINT_PREF);
        // Returning before setContentView means this activity finishes without drawing, and slides
        // and the views stay null.
        if (!hintPrefManager.isFirstTimeLaunch()) {
            launchNextScreen();
            return;
        }
        setContentView(R.layout.activity_hint);
        slides = getResources().getStringArray(R.array.hint_slides);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        btnNext = (Button) findViewById(R.id.btn_next);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the TextView itself, so an identity check matches it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The root of item_hint must be a TextView, or this cast fails.
                TextView slide = (TextView) LayoutInflater.from(HintActivity.this).inflate(R.layout.item_hint, container, false);
                slide.setText(slides[position]);
                container.addView(slide);
                return slide;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The "got it" label appears only on index slides.length - 1; with three slides
                // that is position 2. Before the first page change, the label comes from the
                // layout.
                btnNext.setText(position == slides.length - 1 ? R.string.got_it : R.string.next);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three slides on page 2, next is 3, which is not below 3, so the intro ends.
                int next = viewPager.getCurrentItem() + 1;
                if (next < slides.length) {
                    viewPager.setCurrentItem(next);
                } else {
                    launchNextScreen();
                }
            }
        });
        findViewById(R.id.btn_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextScreen();
            }
        });
    }

    private void launchNextScreen() {
        // The flag is cleared on every exit path, so the next start skips the intro.
        hintPrefManager.setFirstTimeLaunch(false);
        // A cleared store (after logout) holds no key, and getBoolean would read that as true.
        PrefManager loginPrefManager = new PrefManager(this, PrefManager.LOGIN_PREF);
        boolean loggedIn = loginPrefManager.getContainKey(PrefManager.KEY_LOGIN_IN_PREFS)
                && loginPrefManager.getBoolean(PrefManager.KEY_LOGIN_IN_PREFS);
        startActivity(new Intent(this, loggedIn ? HomeActivity.class : LoginActivity.class));
        // Finishing takes the intro off the back stack.
        finish();
    }
}
