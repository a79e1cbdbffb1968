/*
 * Hosts a swipeable set of guide pages with a circle indicator. The pager and indicator views are
 * looked up when the layout is inflated. The adapter and indicator are wired up in onViewCreated,
 * once the view exists.
 */
package com.meltavex.finance.android.fragment.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.view.viewpagerindicator.CirclePageIndicator;

public class GuideFragment extends Fragment
{

    private NewfeatureGuideAdapter adapter;
    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // the container; the fragment manager attaches the returned view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_newfeature_guides, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.newfeature_guide_pager);
        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.newfeature_guide_indicator);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is handed the pager so the start button on the last page can disable it, and
        // the indicator is bound only after the pager already has its adapter.
        adapter = new NewfeatureGuideAdapter(getActivity(), viewPager);
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
    }
}
