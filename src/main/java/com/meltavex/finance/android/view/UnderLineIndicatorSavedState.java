/*
 * Carries the indicator's current page through state saving, on top of the View base state.
 */
package com.meltavex.finance.android.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class UnderLineIndicatorSavedState extends View.BaseSavedState {
	int currentPage;
    
    public UnderLineIndicatorSavedState(Parcelable superState) {
        super(superState);
    }
    
    /**
     * Reads in the same order that writeToParcel writes: the base state first, then the page.
     */
    private UnderLineIndicatorSavedState(Parcel in) {
        super(in);
        currentPage = in.readInt();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(currentPage);
    }
    
    /**
     * The platform uses this to rebuild the state from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public UnderLineIndicatorSavedState createFromParcel(Parcel in) {
            return new UnderLineIndicatorSavedState(in);
        }

        @Override
        public UnderLineIndicatorSavedState[] newArray(int size) {
            return new UnderLineIndicatorSavedState[size];
        }
    };
}
