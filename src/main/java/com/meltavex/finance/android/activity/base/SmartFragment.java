/*
 * Registers itself as its host BaseFragmentActivity's back-press and key-down listener on attach
 * and removes itself on detach. Both handlers are final and always return false.
 */
package com.meltavex.finance.android.activity.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 *	提供对onBackPressed和onKeyDown方法的处理
 */
public class SmartFragment extends Fragment implements BaseFragmentActivity.IOnBackPressedListener,
        BaseFragmentActivity.IOnKeyDownListener
{
    @Override
    public final boolean onBackPressed() 
    {
        return false;
    }

    @Override
    public final boolean handleKeyDown(int keyCode)
    {
        return false;
    }
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// Other hosts are ignored. Registering replaces any listener set earlier, so the fragment
    	// attached most recently holds both roles.
    	if (activity instanceof BaseFragmentActivity) {
			BaseFragmentActivity mainActivity = (BaseFragmentActivity) activity;
			mainActivity.setOnBackPressedListener((BaseFragmentActivity.IOnBackPressedListener) this);
			mainActivity.setOnKeyDownListener((BaseFragmentActivity.IOnKeyDownListener) this);
		}
    }
    
    @Override
    public void onDetach() {
    	FragmentActivity activity = getActivity();
    	if (activity instanceof BaseFragmentActivity) {
    		BaseFragmentActivity mainActivity = (BaseFragmentActivity) activity;
			// Clears each listener only if this fragment still holds it, so detaching an older
			// fragment does not unregister a newer one.
			if (this == (mainActivity.getOnBackPressedListener())) {
				mainActivity.setOnBackPressedListener((BaseFragmentActivity.IOnBackPressedListener)null);
			}
			if (this == (mainActivity.getOnKeyDownListener())) {
				mainActivity.setOnKeyDownListener((BaseFragmentActivity.IOnKeyDownListener)null);
			}
		}
    	super.onDetach();
    }
}
