/*
 * Supplies the guide pager with one page per entry in guideImages, each page showing its drawable.
 * Only the last page shows a start button and its label. Tapping the button plays a frame
 * animation, disables the pager, and 500 ms later opens the main tab host and finishes the guide
 * activity. Each page is a plain view that is added to and removed from the container, so the page
 * object is the view itself.
 */
package com.meltavex.finance.android.fragment.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;

public class NewfeatureGuideAdapter extends PagerAdapter implements View.OnClickListener
{

    private ViewPager viewPager;
    Activity activity;
    /**
     * Drawable ids in page order; the array length is the page count, and its last index decides
     * which page gets the start button.
     */
    private static Integer[] guideImages =
    {
            R.drawable.newfeature_guide1, R.drawable.newfeature_guide2, R.drawable.newfeature_guide3,
            R.drawable.newfeature_guide4
    };

    public NewfeatureGuideAdapter(Activity activity, ViewPager viewPager)
    {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Undoes instantiateItem, which added this same view to the container.
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        return guideImages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        LayoutInflater inflater = (LayoutInflater) AppInfo.getApplication().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.newfeature_guide_item, null);
        AutoAttachRecyclingImageView imgGuide = (AutoAttachRecyclingImageView) view.findViewById(R.id.img_guide);
        LoadOptions options = new LoadOptions();
        options.syncLoad=true;
        // The resource id is turned into a string and wrapped in the drawable scheme, so the image
        // loader resolves it like any other image address.
        imgGuide.load(Scheme.DRAWABLE.wrap(String.valueOf(guideImages[position])), options, null);
        ImageView ibtnStart = (ImageView) view.findViewById(R.id.img_start);

        // Example: with four images only position 3 shows the start button and reveals text_start;
        // every other page hides the button, and text_start keeps its layout visibility.
        if (position == guideImages.length - 1)
        {
            ibtnStart.setVisibility(View.VISIBLE);
            ibtnStart.setBackgroundResource(R.drawable.newfeature_guide_start);
            ibtnStart.setOnClickListener(this);
            view.findViewById(R.id.text_start).setVisibility(View.VISIBLE);
        }
        else
        {
            ibtnStart.setVisibility(View.GONE);
        }

        // The returned view also serves as the page key, which isViewFromObject compares by
        // identity.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_start:
                // Swapping the background to this resource is what makes getBackground return an
                // AnimationDrawable, so the cast below relies on R.anim.newfeature_guide being a
                // frame animation.
                v.setBackgroundResource(R.anim.newfeature_guide);
                AnimationDrawable animationDrawable = (AnimationDrawable) v.getBackground();
                if (!animationDrawable.isRunning())
                {
                    animationDrawable.start();

                }
                viewPager.setEnabled(false);
                // Removing the listener keeps a second tap from scheduling another launch during
                // the delay.
                v.setOnClickListener(null);
                // The 500 ms delay gives the animation time to run before the main tab host is
                // started and this activity is finished.
                v.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        MainTabHostActivity.start(activity);
                        activity.finish();
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

}
