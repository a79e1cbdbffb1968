/*
 * Base for list screens. The constructor builds a CommonAdapter whose convert step hands each row
 * to the subclass's bindItem. initViews runs initView, attaches the title bar and then calls
 * loadData. Subclasses fill the public items list and call refreshList, which on the UI thread
 * removes the title bar, stops the list's refresh and gives items to the adapter.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder;
import com.meltavex.finance.android.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表界面的抽象父类，基金公告列表界面继承于此类
 * 
 * */
public abstract class BaseViewFragment extends BaseTitleFragment{
	private List dataList = new ArrayList();
	public List items = new ArrayList();
	public CommonAdapter adapter;;
	public XListView listView;
	
	public BaseViewFragment(){
		// getItemLayoutId is called here, during construction and before subclass fields are set,
		// so implementations must return a value that does not depend on them.
		adapter = new CommonAdapter<FundItem>(FinanceApplication.getCurrentApplication(),
				(List<FundItem>) dataList, getItemLayoutId()) {

					@Override
					public void convert(CommonAdapter$ViewHolder holder, FundItem item, int position) {
						BaseViewFragment.this.bindItem(holder, item, position);
					}
				};
		
	}
	
	public abstract int getItemLayoutId();
	
	public abstract void bindItem(CommonAdapter$ViewHolder holder, final FundItem item, int position);
	public abstract void initView();
	
	public abstract void loadData();
	

	@Override
	public final void initViews() {
		initView();
		attachTitleBar(rootLayout);
		loadData();
	}
	/*基类中刷新adapter的公共方法*/
	public final void refreshList() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				removeTitleBar();
				if(listView!=null)listView.stopRefresh();
				adapter.setItems(items);
			}
		});
	}
}
