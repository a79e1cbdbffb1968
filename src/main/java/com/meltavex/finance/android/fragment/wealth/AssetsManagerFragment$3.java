/*
 * Negative-button handler of the transfer dialog. It opens the transfer details screen with
 * assetsData's transfer type and latest proposal id, plus true and 1.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;

import com.meltavex.finance.android.fragment.transfer.TransferDetailsFragment;

class AssetsManagerFragment$3 implements View.OnClickListener {
	private AssetsManagerFragment fragment;
    AssetsManagerFragment$3(AssetsManagerFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {
		TransferDetailsFragment.start(fragment.getActivity(), fragment.assetsData.transferType, true, fragment.assetsData.latestProposalId, 1);
	}
}
