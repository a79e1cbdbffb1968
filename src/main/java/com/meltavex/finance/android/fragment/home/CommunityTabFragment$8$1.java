/*
 * Applies the parsed block list to the header on the UI thread. The third block becomes the target
 * of the edit-post button. The leading blocks fill the title and image slots, and each slot is
 * wired to open its own post list.
 */
package com.meltavex.finance.android.fragment.home;

import android.view.View;

import com.meltavex.finance.android.fragment.community.CommunityPostListFragment;
import com.meltavex.finance.android.utils.LogU;

class CommunityTabFragment$8$1 implements Runnable {
	final CommunityTabFragment$8 outer;
	CommunityTabFragment$8$1(CommunityTabFragment$8 outer){

		this.outer = outer;
	}
	@Override
	public void run() {
		// The edit button gets a listener only when a third, non-null block exists; otherwise it
		// keeps any listener it had before.
		if (outer.outer.blockInfos.size() > 2 && outer.outer.blockInfos.get(2) != null) {
			CommunityPostListFragment.PostBlockInfo block = (CommunityPostListFragment.PostBlockInfo) outer.outer.blockInfos.get(2);
			outer.outer.blockId = block.blockId;
			outer.outer.blockName = block.blockName;
			outer.outer.editPostButton.setOnClickListener(new CommunityTabFragment$8$1$1(CommunityTabFragment$8$1.this));
		}
		if (outer.outer.blockTitles != null) {
			//最后一项是合刊，所以-1
			int slotCount = outer.outer.blockTitles.length - 1;
			// slotCount becomes the smaller of the five non-print slots and the number of blocks.
			// For example, 3 blocks give 3, and 8 blocks give 5.
			if (slotCount < outer.outer.blockInfos.size()) {
				slotCount = outer.outer.blockTitles.length - 1;
			} else {
				slotCount = outer.outer.blockInfos.size();
			}
			for (int i = 0; i < slotCount; i++) {
				final CommunityPostListFragment.PostBlockInfo block = (CommunityPostListFragment.PostBlockInfo)outer.outer.blockInfos.get(i);
				// A null entry leaves that slot's old text, image and listener in place and is
				// only logged.
				if(block != null) {
					View.OnClickListener listener = new CommunityTabFragment$8$1$2(CommunityTabFragment$8$1.this,block);
					//显示
					outer.outer.blockTitles[i].setText(block.blockName);
					outer.outer.blockImages[i].loadUri(block.blockUrl);
					//设置点击
					outer.outer.blockTitles[i].setOnClickListener(listener);
					outer.outer.blockImages[i].setOnClickListener(listener);
				} else {
					LogU.error("CommunityTabFragment", "mCommunityPostBlockResp",
							"the no. %d block is null! pls check the return from server.", i);
				}
			}
		}
	}
}
