package com.meltavex.finance.android.fragment.wealth;

/**
 * Posted after every response, in every branch, to end the pull-refresh indicator.
 */
class AssetsManagerFragment$2$3 implements Runnable {
	private AssetsManagerFragment$2 response;
	AssetsManagerFragment$2$3(AssetsManagerFragment$2 response) {
		this.response = response;
	}

	@Override
	public void run() {
		response.fragment.listView.stopRefresh();
	}
}
