/*
 * Welcome screen. It shows a three-page image guide, then routes to MainActivity if ShPreFer
 * records a login, or to LoginActivity otherwise. JumpActivity sets the isFirstIn flag to true
 * before routing, and initView jumps at once whenever that flag is already true. So the guide
 * shows until it has been passed through once. Releasing a touch while the last page is shown
 * leaves the guide.
 */
package com.example.haiyue.view.login;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.haiyue.MainActivity;
import com.example.haiyue.R;
import com.example.haiyue.SPF.ShPreFer;
import com.example.haiyue.base.BaseActivity;
import com.example.haiyue.base.baseInterfaces.IPersenter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {


    /**
     * The page order follows this array; index 0 is the first page shown.
     */
    private int[] mPics = {R.mipmap.icon_welcome_1, R.mipmap.icon_welcome_2, R.mipmap.icon_welcome_3};
    /**
     * One ImageView per picture, built once in initView and handed to the adapter, which reuses
     * these same instances.
     */
    private List<ImageView> guides = new ArrayList<>();
    private pageAdapter adapter;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected IPersenter initPersenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The flag is true once JumpActivity has run before, so the screen routes straight on.
        if (ShPreFer.isFirstIn()) {
            JumpActivity();
        }

        for (int i = 0; i < mPics.length; i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setImageResource(mPics[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            guides.add(imageView);
        }
        adapter = new pageAdapter(getApplicationContext(),guides);
        viewpager.setAdapter(adapter);

        // Leaves on ACTION_UP while the pager's current item is 2, the last of the three pages.
        // The 2 only matches the last page while mPics holds exactly three pictures.
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.e("BOBO", "onTouch: "+viewpager.getCurrentItem() );
                    if (viewpager.getCurrentItem() == 2){
                        JumpActivity();
                    }
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });
    }

    private void JumpActivity() {
        // Storing true makes the next launch skip the guide through the check in initView.
        ShPreFer.setFirstIn(true);
        if (ShPreFer.getLogin()) {
            startActivity(new Intent(mContext, MainActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
        // finish runs after the next screen starts, so Back does not return to the guide.
        finish();
    }

    /**
     * Serves the prebuilt ImageViews as pages; the page object is the view itself.
     */
    class pageAdapter extends PagerAdapter {

        private List<ImageView> mGuides;

        public pageAdapter(Context context, List<ImageView> guides) {

            this.mGuides = guides;
        }

        @Override
        public int getCount() {
            return mGuides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Because instantiateItem returns the view itself, matching a page to its view is a
            // plain identity check.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed view stays in mGuides, so instantiateItem adds the same instance back
            // when the page returns.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The position is used directly as the index into mGuides, so it must lie between 0
            // and getCount() minus 1.
            View view = mGuides.get(position);
            container.addView(view);
            return view;
        }


    }
}
