/*
 * Pages a list of fragments by calling their lifecycle methods directly rather than going through
 * a FragmentManager, and the constructor passes null to the superclass. instantiateItem runs
 * attach, create and view creation, then adds the view to the pager. destroyItem runs stop,
 * removes the view, then destroys and detaches the fragment. setPrimaryItem stops the previous
 * primary page, resumes the new one, and appends it to fragments if it is absent. fragments starts
 * null and is created only in setPrimaryItem; getCount reads a null list as zero pages.
 */
package com.meltavex.finance.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RRFragmentAdapter extends FragmentPagerAdapter {
    private Fragment currentFragment;
    private ArrayList fragments;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        Fragment destroyFragment = ((Fragment) object);
        // Teardown runs in reverse order of setup, and the view is removed from the pager before
        // onDestroyView.
        destroyFragment.onStop();
        container.removeView(destroyFragment.getView());
        destroyFragment.onDestroyView();
        destroyFragment.onDestroy();
        destroyFragment.onDetach();
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        if (position < 0 || position >= fragments.size())
            return null;
        else
            return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged destroys and rebuilds
        // all attached pages.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment instantiateFragment = (Fragment) fragments.get(position);
        instantiateFragment.onAttach(null);
        instantiateFragment.onCreate(null);
        View v = instantiateFragment.onCreateView(null, container, null);
        // The view is added to the pager before onViewCreated, which matches the normal fragment
        // order.
        container.addView(v);
        instantiateFragment.onViewCreated(v, null);
        return instantiateFragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches when the view is the fragment's own root view.
        return view == ((Fragment) object).getView();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment primaryFragment = ((Fragment) object);
        // The stop and resume calls run only when the primary page actually changes, not on every
        // call.
        if (currentFragment != primaryFragment) {
            if (currentFragment != null)
                currentFragment.onStop();
            currentFragment = primaryFragment;
            currentFragment.onResume();
        }

        if (fragments == null)
            fragments = new ArrayList();

        if (!fragments.contains(currentFragment))
            fragments.add(currentFragment);
    }

    protected RRFragmentAdapter() {
        super(null);
    }
   
}
