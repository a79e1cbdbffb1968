/*
 * Fund detail screen. It is a comment list whose header shows a fund's chart, its return
 * comparison table, fee and profile rows, tags and an asset pie chart, with a comment input bar
 * below. loadData drives everything: it first fills the owned-fund list from cache or network to
 * label the buy button. It then requests the fund, parses the current and comparison funds into
 * two FundItem objects plus the comparison rows, starts the comment fetch and binds all header
 * views in one UI-thread runnable. Comment pages come back through showComments and
 * appendComments. Pull-to-refresh, and a RESULT_OK for request 1000, rerun loadData through
 * refresh.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.BasePieChartData;
import com.meltavex.finance.android.data.PieChartConfig;
import com.meltavex.finance.android.data.TestData;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment.TitleBarType;
import com.meltavex.finance.android.fragment.counsel.comment.CommentLayout;
import com.meltavex.finance.android.fragment.counsel.presenter.CommentPresenterV2;
import com.meltavex.finance.android.fragment.counsel.presenter.CommentPresenterV2$CommentSendCallback;
import com.meltavex.finance.android.fragment.counsel.view.ICommentListViewV2;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.ChartUtil;
import com.meltavex.finance.android.utils.JsonFileUtil;
import com.meltavex.finance.android.utils.JsonFileUtil$JSONCACHETYPE;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.utils.log.Logger;
import com.meltavex.finance.android.view.ColorTextView;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.finance.android.view.refresh.PtrFrameLayout;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own button listener, comment-send callback, comment list view and XListView refresh
 * listener, so the comment presenter and the list call back into the methods at the end of this
 * class.
 */
public class FundDetailFragmentV2 extends BaseTitleFragment implements OnClickListener, CommentPresenterV2$CommentSendCallback, ICommentListViewV2, XListView.IXListViewListener {

    private KeyboardLayout keyboardLayout;
    XListView listView;
    
    private ViewGroup headerView;
    ChartLineLayout chartLayout;
    private ListView chartListView;

    LinearLayout inputLayout;
    EditText commentInput;
    CommentLayout commentLayout;
    TextView buyButton;
    TextView favoriteView;
    PtrFrameLayout refreshLayout;

    FundCommentListAdapter commentAdapter;
    
    /**
     * fundItem holds the displayed fund and baseFundItem the comparison fund. parseFundInfo fills
     * both on each load, and they are shared with the chart presenter and ChartOnClick.
     */
    FundItem fundItem;
    FundItem baseFundItem;
    /**
     * Fund code passed to the popup menu screens. It comes from the arguments, or from the first
     * parsed fund object when the arguments gave none.
     */
    String currentFundCode;
    CommentPresenterV2 commentPresenter;
    ChartPresenter chartPresenter;
    /**
     * Both runnables are created once, on first use, and then reused, so onDestroy can remove the
     * pending hide runnable from mHandler by identity.
     */
    Runnable showCommentRunnable;
    Runnable hideCommentRunnable;
    Handler mHandler = new Handler();
    
    CommonAdapter compareAdapter;
    /**
     * Backing list of compareAdapter. parseCompareItems only appends, so loadData clears this list
     * before each parse.
     */
    ArrayList compareItems = new ArrayList();
    
    /**
     * Assigned only when the popup menu is first built after a successful load. Until then,
     * loadData treats the screen as not yet set up and attaches and shows the title bar.
     */
    ListView popupListView;
    PopupWindow popupWindow;
    /**
     * Currency flag of the last object parseFundInfo read. It is put into the popup menu bundles
     * as argIsMonetary.
     */
    boolean isMonetary = false;

    /**
     * Raw comma-separated favorites string from SettingManager, read by checkFavorite for users
     * who still need to log in.
     */
    private String productIds;
    /**
     * Integer product ids of funds the user holds more than 0.01 of. parseOwnedFunds fills it, and
     * isOwned reads it to choose the buy button label.
     */
    private ArrayList ownedProductIds = new ArrayList();
    
    @Override
    protected int getLayoutId() {
        return R.layout.fund_detail_layout;
    }

    /**
     * Creates empty fund objects, reads the fund identity from the arguments and wires the list,
     * header, comment input, keyboard and scroll listeners. No network request starts here.
     */
    @SuppressLint("WrongViewCast")
	@Override
    protected void initViews() {

        fundItem = new FundItem();
        baseFundItem = new FundItem();
        Bundle args = getArguments();
        // The single productId argument feeds both pageIndex, used for the fund request and the
        // comment screen, and buyStatus, used for comments, favorites and ownership checks. With
        // no arguments the fund keeps its FundItem defaults.
        if(args != null) {
            fundItem.pageIndex = args.getInt("productId");
            fundItem.buyStatus = args.getInt("productId");
            fundItem.fundCode = args.getString("argFundCode");
            fundItem.fundName = args.getString("argFundName");
            currentFundCode = fundItem.fundCode;
        }
        
        keyboardLayout = (KeyboardLayout)rootLayout.findViewById(R.id.fund_detail_root);
        listView = (XListView)rootLayout.findViewById(R.id.comment_list);
        listView.setFooterVisible(true);

        // The header is inflated without a parent, using the application context, and is later
        // added as the list header so it scrolls together with the comments.
        headerView = (ViewGroup) LayoutInflater.from(FinanceApplication.getCurrentApplication()).inflate(R.layout.fund_detail_header_layout, null);
        chartLayout = (ChartLineLayout) headerView.findViewById(R.id.fund_chart_layout);
        
        chartListView = (ListView)headerView.findViewById(R.id.fdlo_content_list);
        // Each comparison row shows the period label and, when present, the fund's and the
        // comparison fund's returns as colored text. The slide width view is hidden on every row.
        compareAdapter = new CommonAdapter(getActivity(), compareItems, R.layout.fund_detail_chart_layout_compare_list_item) {
            @Override
            public void convert(CommonAdapter$ViewHolder viewHolder, Object item, int position) {
                FundDetailFragment$FundCompareItem compareItem = (FundDetailFragment$FundCompareItem)item;
                viewHolder.setText2(R.id.compare_period, "" + (compareItem.period));
                if(!TextUtils.isEmpty(compareItem.value)) {
                    viewHolder.setColorText(R.id.compare_fund, "" +(compareItem.value));
                }
                if(!TextUtils.isEmpty(compareItem.baseValue)) {
                    viewHolder.setColorText(R.id.compare_tag, "" + (compareItem.baseValue));
                }
                viewHolder.setVisibility2(R.id.compare_slidewidth, View.GONE);
            }
        };
        
        chartListView.setAdapter(compareAdapter);
        
        // The header's comment entry opens the full comment screen for this fund's pageIndex.
        // showCommentFooter and hideCommentFooter toggle the visibility of this entry.
        View commentHeaderView = headerView.findViewById(R.id.fdlo_comment_header_view);
        if(commentHeaderView != null) {
            commentHeaderView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommentFragment.launch(activity, fundItem.pageIndex);
                }
            });
        }

        // Added before setAdapter, the order ListView requires for header views on older Android
        // versions.
        listView.addHeaderView(headerView);
        inputLayout = (LinearLayout)rootLayout.findViewById(R.id.releate_layout);
        commentInput = (EditText)rootLayout.findViewById(R.id.eidt_releate);
        
        // The comment adapter starts with no items. showComments and appendComments fill it once
        // the comment presenter delivers results.
        commentAdapter = new FundCommentListAdapter(getActivity(), null);
        listView.setAdapter(commentAdapter);
        listView.setXListViewListener(this);
        
        buyButton = (TextView) rootLayout.findViewById(R.id.buy_button);
        buyButton.setOnClickListener(this);
        
        showTitleBarPart(BaseTitleFragment.TitleBarType.RIGHT_TITLEBAR_LAYOUT, true);
        commentLayout = (CommentLayout) rootLayout.findViewById(R.id.fdvp_comment_layout);
        // The presenter receives this fragment both as its list view and as its send callback, and
        // it is keyed by buyStatus.
        commentPresenter = new CommentPresenterV2(this, commentLayout, fundItem.buyStatus, false, this);
        

        commentInput.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                inputLayout.setVisibility(View.GONE);                
            }
        });
        // Hides inputLayout, requests focus and forces the keyboard open. It returns false so the
        // EditText still handles the touch normally.
        commentInput.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputLayout.setVisibility(View.GONE);
                commentInput.requestFocus();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService("input_method");
                imm.showSoftInput(commentInput,InputMethodManager.SHOW_FORCED);
                
                return false;
            }
        });
        // Only event codes -2 and -3 change inputLayout; any other code from KeyboardLayout leaves
        // it as it is.
        keyboardLayout.setKeyboardStateChangeListener(new KeyboardLayout.KeyboardStateChangeListener(){

            @Override
            public void onKeyboardStateChanged(int eventCode) {
                switch(eventCode) {
                case -2:
                    inputLayout.setVisibility(View.VISIBLE);
                    break;
                case -3:
                    inputLayout.setVisibility(View.GONE);
                    break;
                }
            }
        });
        // Touching the list restores inputLayout and closes the keyboard. The touch is consumed
        // only when a view has focus and the hide request reports success, so that touch closes
        // the keyboard instead of scrolling. In every other case the list handles the touch
        // itself.
        listView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(inputLayout.getVisibility() == View.GONE) {
                    inputLayout.setVisibility(View.VISIBLE);
                }
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService("input_method");
                View focus = getActivity().getCurrentFocus();
                return focus != null && imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        });
        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // Position 0 is the header, so firstVisibleItem > 0 means the header has scrolled
                // away; the floating commentLayout is then shown, and at the top it is hidden. A
                // runnable is posted on every scroll callback, so visibility follows the latest
                // position.
                if(firstVisibleItem > 0) {
                    
                    if(showCommentRunnable == null) {
                        showCommentRunnable = new Runnable() {

                            @Override
                            public void run() {
                                commentLayout.setVisibility(View.VISIBLE);
                            }
                        };
                    }
                    mHandler.post(showCommentRunnable);
                } else {
                    if(hideCommentRunnable == null) {
                        hideCommentRunnable = new Runnable() {

                            @Override
                            public void run() {
                                commentLayout.setVisibility(View.GONE);
                            }
                        };
                    }
                    mHandler.post(hideCommentRunnable);
                }
            }
        });
    }

    /**
     * For users who need to log in, favorites live in a local comma-separated list. For example,
     * "12,,34" with buyStatus 34 matches, skips the empty entry and also sets isFavorite.
     * Logged-in users get the isFavorite flag from the last server response. A guest with an empty
     * list or no match gets false.
     */
    public boolean checkFavorite() {
		if(UserInfo.getInstance().isNeedLogin()) {
			productIds = SettingManager.getInstance().getExperienceFavList();

            if(!TextUtils.isEmpty(productIds)) {
                String[] ids = null;
                if(!TextUtils.isEmpty(productIds)) {
                    ids = productIds.split(",");
                }
                if(ids != null && ids.length > 0) {
                    for(int i = 0; i < ids.length; i ++) {
                        if(!TextUtils.isEmpty(ids[i])) {
                            if(ids[i].equals(String.valueOf(fundItem.buyStatus))) {
                                fundItem.isFavorite = true;
                                return true;
                            }
                        }
                    }
                }
            }
		} else {
		    return fundItem.isFavorite;
		}
		return false;
	}
    
    /**
     * Returns null before the header exists or when the id is not in the header. Callers that cast
     * and dereference the result rely on the id being present.
     */
    final View findHeaderView(int id) {
        View ret = null;
        if(headerView != null) {
            ret = headerView.findViewById(id);
        }
        return ret;
    }
    
    /**
     * Does nothing when the header is missing or the view is not a TextView, so an unknown id does
     * not throw.
     */
    final void setHeaderText(int id, String text) {
        if(headerView != null) {
            View view = headerView.findViewById(id);
            if(view instanceof TextView) {
                ((TextView)view).setText(text);
            }
        }
    }
    
    /* 设置正负数带有 + - 颜色的一种方法*/
    final void setHeaderPercent(int id, String text) {
		// Writes to tv_profit_rate_value, the id both callers pass. The last character is dropped
		// before parsing: "-1.5%" gives -1.5, which is below zero, so the color is c7, while
		// "2.3%" gives c6. Null or unparseable text such as "--" is caught, and the view keeps its
		// current color.
		TextView tv = (TextView) findHeaderView(R.id.tv_profit_rate_value);
		tv.setText(text);
		try {
			String numberText = text.substring(0, text.length() - 1);
			if (Double.parseDouble(numberText) < 0) {
				tv.setTextColor(AppInfo.getApplication().getResources().getColor(R.color.c7));
			} else {
				tv.setTextColor(AppInfo.getApplication().getResources().getColor(R.color.c6));
			}
		} catch (Exception e) {
			String errStr = "setTextViewColorTextInListHeader :: " + Log.getStackTraceString(e);
		}
	}
    
    /**
     * Shows the header's comment entry view, not the list footer. It does nothing before the
     * header exists.
     */
    public final void showCommentFooter() {
        View view = findHeaderView(R.id.fdlo_comment_header_view);
        if(view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
    
    public final void hideCommentFooter() {
        View view = findHeaderView(R.id.fdlo_comment_header_view);
        if(view != null) {
            view.setVisibility(View.GONE);
        }
    }
    

    /**
     * Both branches of the ternary give buyStatus, which is compared with each Integer in
     * ownedProductIds. An empty or null list means the fund is not owned.
     */
    final boolean isOwned() {
        long pid = fundItem.buyStatus > 0 ? fundItem.buyStatus : fundItem.buyStatus;
        if(ownedProductIds == null || ownedProductIds.size() <= 0) {
            return false;
        }
        for(Object id : ownedProductIds) {
            if(((Integer) id).intValue() == pid) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Request code 1000 with RESULT_OK reloads the fund and the comments through refresh; any
     * other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        
        case R.id.buy_button:
            // isVisible is set from isBuyable by parseFundInfo and loadData. A fund that is not
            // buyable only shows a toast.
            if(fundItem != null && !fundItem.isVisible) {
                Toast.makeText(getActivity(), R.string.fund_not_online_yet, Toast.LENGTH_SHORT).show();
            } else {

                // When login is needed, the helper redirects and the trade action is skipped.
                // Otherwise the whole FundItem is passed as a Serializable under argFundItem with
                // action code 8.
                if (UserInfo.getInstance().redirectToLoginIfNeeded()) {
                    break;
                }
                
                Bundle bundle = new Bundle();
                bundle.putSerializable("argFundItem", fundItem);
                ServiceProvider.handleTradeAction(8, bundle);
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Methods.noop();
    }

    /**
     * Recycles the chart and drops a pending hide runnable so it cannot touch commentLayout after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(chartLayout != null) {
            chartLayout.recycle();
        }
        if(hideCommentRunnable != null) {
            mHandler.removeCallbacks(hideCommentRunnable);
        }
    }

    /**
     * Every view creation, including recreation, starts a full loadData with the fund ids read in
     * initViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    /**
     * Expects the fortune-fund shape fundProperty.funds, with productId and fundAmount on each
     * entry. Ids whose fundAmount is above 0.01 are added. The isOwned guard tests the displayed
     * fund's id, so once that id is in the list, no further ids are appended.
     */
    private void parseOwnedFunds(JsonValue content) {
        JsonObject jobj = (JsonObject) content;
        if(jobj != null) {
            JsonArray arr = jobj.getJsonObject("fundProperty").getJsonArray("funds");
            if(arr != null && arr.size() > 0) {
                JsonObject fund = null;
                int pid = 0;
                for(int i = 0; i < arr.size(); i++) {
                    fund = (JsonObject) arr.get(i);
                    pid = (int)fund.getNum("productId");
                    if(Methods.parseDouble(fund.getString("fundAmount")) > 0.01f) {
                        if(!this.isOwned()) {
                            this.ownedProductIds.add(pid);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Runs on first display and on every refresh. The owned-fund cache labels the buy button at
     * once. Without a cache, a logged-in user's owned funds are fetched, saved and parsed first.
     * The fund request then drives every header view. Guests without a cache skip the owned-fund
     * fetch, so isOwned stays false for them.
     */
    private void loadData() {
        final FundDetailFragmentV2 fragment = this;

        // popupListView stays null until the first successful load, so the title bar is attached
        // only on the first call and refreshes reuse it.
        if(popupListView == null) {
            attachTitleBar(rootLayout);
        }
        // 获取本地缓存
        JsonValue value = JsonFileUtil.load(JsonFileUtil$JSONCACHETYPE.ownFundType);
        // A cached owned-fund list is parsed now and the buy button labeled at once. This path
        // does not refresh the cache.
        if(value != null) {
            parseOwnedFunds(value);
            if(fundItem != null && !fundItem.isVisible) {
                buyButton.setBackgroundResource(R.drawable.fund_of_buying_button_gray_bg_selector);
                buyButton.setText(R.string.fund_not_trading);
            } else {
                buyButton.setBackgroundResource(R.drawable.buy_button_bg_for_manage);
                if(isOwned()) {
                    buyButton.setText("再次购买");
                } else {
                    buyButton.setText("购买");
                }
            }
        } else {
            // 重新请求数据
            if(!UserInfo.getInstance().isNeedLogin()) {
                // The response is saved to the cache before parsing, so later loads take the
                // cached path above.
                ServiceProvider.getFortuneFund(new INetResponse() {
                    
                    @Override
                    public void onResponse(INetRequest req, JsonValue response) {
                        if (Methods.isFragmentActive(fragment)&&response != null) {
                            JsonObject jobj = (JsonObject) response;
                            if (ServiceError.handleError(jobj, true)) {
                                JsonFileUtil.save(JsonFileUtil$JSONCACHETYPE.ownFundType, response);
                                parseOwnedFunds(response);
                                if (Methods.isFragmentActive(fragment)) {
                                    getActivity().runOnUiThread(new Runnable(){
                                        
                                        @Override
                                        public void run() {
                                            if(fundItem != null && !fundItem.isVisible) {
                                                buyButton.setBackgroundResource(R.drawable.fund_of_buying_button_gray_bg_selector);
                                                buyButton.setText(R.string.fund_not_trading);
                                            } else {
                                                buyButton.setBackgroundResource(R.drawable.buy_button_bg_for_manage);
                                                if(isOwned()) {
                                                    buyButton.setText("再次购买");
                                                } else {
                                                    buyButton.setText("购买");
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        }

        // Shown only before the first successful load. The fund callback hides it again through
        // hideProgress and hideTitleBar.
        if(popupListView == null) {
            showTitleBar();
        }
        
        // Fund response handler. It returns early when the fragment is gone or the service reports
        // an error. Otherwise it parses the data into fundItem, baseFundItem and compareItems and
        // starts the comment fetch. It then binds the whole header in one UI-thread runnable.
        INetResponse callback = new INetResponse() {

            @Override
            public void onResponse(INetRequest req, JsonValue res) {

                if (!Methods.isFragmentActive(fragment)) {
                    return;
                }

                // Progress is hidden for every response that reaches an active fragment, including
                // null and error responses.
                hideProgress();
                if (res != null) {
                    JsonObject jo = (JsonObject) res;
                    if (!ServiceError.handleError(jo, true)) {
                        return;
                    }
                    Logger.log("hello");
                    Logger.json(jo.toJsonString());
                    
                    // Cleared first because parseCompareItems appends; without this, each refresh
                    // would add four more comparison rows to the adapter's list.
                    compareItems.clear();
                    
                    JsonObject curObj = jo.getJsonObject("curFund");
                    JsonObject baseObj = jo.getJsonObject("baseCompareFund");

                    parseFundInfo(curObj, fundItem);
                    parseFundInfo(baseObj, baseFundItem);
                    parseCompareItems(curObj, baseObj, compareItems);
                    
                    double maxLine = jo.getDouble("maxLine");
                    double minLine = jo.getDouble("minLine");
                    
                    // The favorite flag always overrides fundItem.isFavorite. isBuyable and
                    // fundAvailable override what parseFundInfo set only when curFund contains
                    // those keys.
                    boolean isFavorite = jo.getBool("favorite");
                    fundItem.isFavorite = isFavorite;
                    if (curObj != null && curObj.containsKey("isBuyable")) {
                    	fundItem.isVisible = curObj.getBool("isBuyable"); 
                    }

                    if (curObj != null && curObj.containsKey("fundAvailable")) {
                        fundItem.isExpanded = curObj.getBool("fundAvailable"); 
                    }
                    
                    CommentPresenterV2 commentPresenter = fragment.commentPresenter;
                    long typeCode = fundItem.buyStatus;
                    // Comments are fetched on every load; refresh clears them beforehand. Results
                    // come back through this fragment's ICommentListViewV2 methods.
                    commentPresenter.fetchComments(false, false);
                    if (Methods.isFragmentActive(fragment)) {
                        // Every header change below must run on the UI thread. The
                        // isFragmentActive check before posting keeps getActivity() from being
                        // null after detach.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                hideTitleBar();
                                listView.stopRefresh();
                                View contentView = showRightTitleIcon();
                                Activity activity = getActivity();
                                if(contentView != null) {
                                    // The listener reads popupWindow at click time, so it works
                                    // even though the popup is created only further down in this
                                    // runnable. The drop-down is anchored to showRightTitleIcon
                                    // again, offset by 5 dp and 3 dp.
                                    contentView.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            if (popupWindow.isShowing()) {
                                                popupWindow.dismiss();
                                            } else {
                                                popupWindow.showAsDropDown(showRightTitleIcon(), Methods.dp2px(FinanceApplication
                                                        .getCurrentApplication(), 5), Methods.dp2px(FinanceApplication
                                                        .getCurrentApplication(), 3));
                                            }
                                        }
                                    });
                                }

                                // The popup and its menu are built once, on the first successful
                                // load, and kept across refreshes.
                                if (popupWindow == null) {
                                    LayoutInflater inflater = (LayoutInflater) activity
                                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View view = inflater.inflate(R.layout.fund_detail_popup_layout, null);
                                    popupListView = (ListView) view.findViewById(R.id.fdlo_content_list);
                                    ArrayList data = new ArrayList();
                                    data.add("历任经理");
                                    data.add("历史净值");
                                    data.add("公告");
                                    data.add("分享");
                                    // Menu rows dispatch on their title text. Each click dismisses
                                    // the popup first and passes the fund code and the currency
                                    // flag to the opened screen.
                                    popupListView.setAdapter(new CommonAdapter(getActivity(), data, R.layout.fund_detail_popup_list_item) {
                                        public void convert(CommonAdapter$ViewHolder viewHolder, Object item, int position) {
                                            final String menuTitle = (String) item;
                                            viewHolder.setText2(R.id.fdpl_item_text, "" + menuTitle);
                                            viewHolder.getView().setOnClickListener(new OnClickListener() {
                                                public void onClick(View v) {
                                                    if (popupWindow != null && popupWindow.isShowing()) {
                                                        popupWindow.dismiss();
                                                    }
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("argFundCode", currentFundCode);
                                                    bundle.putBoolean("argIsMonetary", isMonetary);
                                                    LogUtils.debug("----------------" + menuTitle);
                                                    if ("历任经理".equals(menuTitle)) {
                                                        TerminalTitleActivity.start(getActivity(), FundManagerFragment.class, bundle);
                                                    } else if ("基金概况".equals(menuTitle)) {
                                                        TerminalActivity.startFragment(getActivity(), FundSurveyFragment.class, bundle);
                                                    } else if ("交易费率".equals(menuTitle)) {
                                                        TerminalActivity.startFragment(getActivity(), ExchangeRateFragment.class, bundle);
                                                    } else if ("公告".equals(menuTitle)) {
                                                        TerminalTitleActivity.start(getActivity(), AnnouncementFragment.class, bundle);
                                                    } else if ("历史净值".equals(menuTitle)) {
                                                        TerminalTitleActivity.start(getActivity(), HistoricalNetFragment.class, bundle);
                                                    } else if ("资产配置".equals(menuTitle)) {
                                                        TerminalTitleActivity.start(getActivity(), HistoricalPositionFragment.class, bundle);
                                                    } else if ("分享".equals(menuTitle)) {
                                                        // The share text uses profitRate. When profitRate is
                                                        // "--" or empty, the highest fundIncome segment that
                                                        // parses is used instead, so "1.2%|3.4%|--|--"
                                                        // yields "3.4%". Each segment is parsed after
                                                        // dropping its last character, and segments that
                                                        // fail are logged and skipped.
                                                        String url = "http://www.finance-portal.example/fund/detailH5?fundCode=" + fundItem.fundCode;
                                                        String profitRate = fundItem.profitRate;
                                                        if (fundItem.fundIncome != null && ("--".equals(profitRate) || (TextUtils.isEmpty(profitRate)))) {
                                                            String incomes[] = fundItem.fundIncome.split("\\|");
                                                            String[] periodLabels = new String[] { "近一月", "近三月", "近半年", "近一年" };
                                                            boolean hasComputed = false;
                                                            double maxProfitRate = 0;
                                                            for (int i = 0; i < incomes.length; i++) {
                                                                String value = incomes[i];
                                                                if (!"--".equals(value)) {
                                                                    value = value.substring(0, value.length() - 1);
                                                                    try {
                                                                        double rate = Double.parseDouble(value);
                                                                        if (!hasComputed) {
                                                                            maxProfitRate = rate;
                                                                            profitRate = incomes[i];
                                                                            hasComputed = true;
                                                                        }
                                                                        if (hasComputed && rate > maxProfitRate) {
                                                                            maxProfitRate = rate;
                                                                            profitRate = incomes[i];
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        profitRate = fundItem.fundName + "(" + fundItem.fundCode + "),近一年收益" + profitRate;
                                                        Methods.shareLink(getActivity(), url, "我在理财宝上发现了一个不错的基金,快来看看吧", profitRate, null);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    // Width is fixed at 100 dp and height wraps the list. Making
                                    // the popup focusable and outside-touchable, with a background
                                    // drawable, lets a tap outside it or the back key dismiss it.
                                    popupWindow = new PopupWindow(view, Methods.dp2px(FinanceApplication.getCurrentApplication(), 100), ViewGroup.LayoutParams.WRAP_CONTENT);
                                    popupWindow.setOutsideTouchable(true);
                                    popupWindow.setFocusable(true);
                                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                                }
                                // checkFavorite is re-evaluated on each load. For guests it may
                                // also set fundItem.isFavorite from the local list.
                                String favoriteText = checkFavorite() ? "取消自选" : "加入自选";
                                if (favoriteView != null) {
                                    favoriteView.setText(favoriteText);
                                }
                                setTitleWithSubtitle(fundItem.fundName, "(" + fundItem.fundCode + ")");
                                
                                // Same buy button rule as the owned-fund paths: a non-buyable fund
                                // gets the gray not-trading style; otherwise the label depends on
                                // whether isOwned finds this fund.
                                if(fundItem != null && !fundItem.isVisible) {
                                    buyButton.setBackgroundResource(R.drawable.fund_of_buying_button_gray_bg_selector);
                                    buyButton.setText(R.string.fund_not_trading);
                                } else {
                                    buyButton.setBackgroundResource(R.drawable.buy_button_bg_for_manage);
                                    if(isOwned()) {
                                        buyButton.setText("再次购买");
                                    } else {
                                        buyButton.setText("购买");
                                    }
                                }
                                
                                if (fundItem != null) {

                                    // Tags appear only when parseFundInfo found at least one
                                    // non-empty tag. All four tag views get the search listener,
                                    // but only the first four labels are written and made visible.
                                    // Extra labels are dropped, and unused views keep their
                                    // earlier state.
                                    if (fundItem.labels != null && fundItem.labels.length != 0) {
                                        OnClickListener defaultOnClickListener = new OnClickListener() {
                                            
                                            @Override
                                            public void onClick(View v) {
                                                SearchFragment.startWithKey(getActivity(), ((TextView) v).getText().toString());
                                            }
                                        };
                                        
                                        TextView[] tagViews = new TextView[4];
                                        tagViews[0] = (TextView) findHeaderView(R.id.tv_bq1);
                                        tagViews[1] = (TextView) findHeaderView(R.id.tv_bq2);
                                        tagViews[2] = (TextView) findHeaderView(R.id.tv_bq3);
                                        tagViews[3] = (TextView) findHeaderView(R.id.tv_bq4);
                                        for(int i=0; i<4; i++) {
                                            tagViews[i].setOnClickListener(defaultOnClickListener);
                                        }
                                        
                                        for (int j = 0; j < fundItem.labels.length && j < 4; j++) {
                                            tagViews[j].setText(fundItem.labels[j]);
                                            tagViews[j].setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // for行情
                                    TextView statusValue = (TextView) findHeaderView(R.id.tv_status_value);
                                    TextView statusTitle = (TextView) findHeaderView(R.id.tv_status_title);
                                    ColorTextView rvalueTitle = (ColorTextView) findHeaderView(R.id.tv_rvlue_title);
                                    TextView statusPercent = (TextView) findHeaderView(R.id.tv_status_percent);

                                    // productType 5 switches the quote row to the alternate title
                                    // strings and the fund7day value held in shareUrl. Every other
                                    // type shows monthlyGrowth. netValue is shown in both cases.
                                    if (fundItem.riskLevel == 5) {
                                        statusTitle.setText(R.string.status_true);
                                        statusPercent.setText(R.string.fgp_percent_true);
                                        statusValue.setText(fundItem.netValue);
                                        rvalueTitle.setSignedText(fundItem.shareUrl);
                                    } else {
                                        statusTitle.setText(R.string.status_value);
                                        statusPercent.setText(R.string.fgp_percent);
                                        statusValue.setText(fundItem.netValue);
                                        rvalueTitle.setSignedText(fundItem.monthlyGrowth);
                                    }

                                    // Defaults are the annual label and profitRate, which
                                    // parseFundInfo took from the last fundIncome segment.
                                    String profitRateLable = "年收益率";
                                    String profitRateValue = "";
                                    // When profitRate is "--", the label names the period with the
                                    // highest parsed value. For example, "1.2%|3.4%|--|--" gives
                                    // 近三月收益率. If no segment parses, the raw profitRate is shown as
                                    // plain text.
                                    if (fundItem.fundIncome != null && "--".equals(fundItem.profitRate)) {
                                        // The first segment that parses seeds the maximum, and
                                        // later segments replace it only when strictly larger, so
                                        // a tie keeps the earlier period. Any exception inside the
                                        // try, including a bad number, is printed and that segment
                                        // is skipped.
                                        String incomes[] = fundItem.fundIncome.split("\\|");
                                        String[] periodLabels = new String[] { "近一月", "近三月", "近半年", "近一年" };
                                        String strItem = fundItem.entries.toString();
                                        boolean hasComputed = false;
                                        double maxProfitRate = 0;
                                        for (int i = 0; i < incomes.length; i++) {
                                            String value = incomes[i];
                                            if (!"--".equals(value)) {
                                                String rateText = value.substring(0, value.length() - 1);
                                                try {
                                                    double rate = Double.parseDouble(rateText);
                                                    if (!hasComputed) {
                                                        maxProfitRate = rate;
                                                        profitRateValue = value;
                                                        profitRateLable = periodLabels[i] + "收益率";
                                                        hasComputed = true;
                                                    }
                                                    if (hasComputed && rate > maxProfitRate) {
                                                        maxProfitRate = rate;
                                                        profitRateValue = incomes[i];
                                                        profitRateLable = periodLabels[i] + "收益率";
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }
                                        fragment.setHeaderText(R.id.tv_profit_rate_lable, profitRateLable);
                                        if ("".equals(profitRateValue)) {
                                            fragment.setHeaderText(R.id.tv_profit_rate_value, fundItem.profitRate);
                                        } else {
                                            fragment.setHeaderPercent(R.id.tv_profit_rate_value, profitRateValue);
                                        }
                                    } else {
                                        fragment.setHeaderText(R.id.tv_profit_rate_lable, profitRateLable);
                                        fragment.setHeaderPercent(R.id.tv_profit_rate_value, fundItem.profitRate);
                                    }

                                    fragment.setHeaderText(R.id.fdl_riskteam, fundItem.abbreviation);
                                }

                                // A new ChartPresenter is created on each load and handed to a new
                                // ChartOnClick, so period taps after a refresh update the current
                                // chart. minValue and maxValue are set by ChartOnClick responses
                                // and hold FundItem defaults before any period request.
                                chartPresenter = new ChartPresenter(chartLayout);
                                List fundList = new LinkedList();
                                fundList.add(fundItem);
                                fundList.add(baseFundItem);
                                chartPresenter.updateChart(fundList, fundItem.minValue, fundItem.maxValue, true);
                                FundDetailFragmentV2$ChartOnClick chartOnClick = new FundDetailFragmentV2$ChartOnClick(fragment, fundItem, chartPresenter);
                                chartLayout.setChartClickListener(chartOnClick);

                                // Restores the selected period across refreshes, because
                                // chartPeriod lives on fundItem, which is reused.
                                chartLayout.selectPeriod(fundItem.chartPeriod);
                                
                                // For productType 5, the line chart is replaced by the today value
                                // from shareUrl and the chart values are hidden.
                                if(fundItem.riskLevel == 5) {
                                    chartLayout.setTextById(R.id.chart_managment_desc_label, FinanceApplication.getCurrentApplication().getString(R.string.fund_today));
                                    chartLayout.setViewVisibility(R.id.chart_wygl_today, View.VISIBLE);
                                    chartLayout.setViewVisibility(R.id.chart_line_layout, View.GONE);
                                    chartLayout.setTextById(R.id.chart_wygl_today, fundItem.shareUrl);
                                    chartLayout.setValuesVisible(false); 
                                } else {
                                    chartLayout.setTextById(R.id.chart_managment_desc_label, FinanceApplication.getCurrentApplication().getString(R.string.fund_management_desc));
                                    chartLayout.setValuesVisible(true);
                                }
                                compareAdapter.setItems(compareItems);

                                // One bundle with the fund code is shared by the fee, profile and
                                // manager row listeners below.
                                final Bundle bundle = new Bundle();
                                bundle.putString("argFundCode", fundItem.fundCode);
                                
                                fragment.setHeaderText(R.id.chart_strategy_desc, fundItem.strategy);
                                
                                fragment.setHeaderText(R.id.chart_managment_desc_profit, fundItem.profitText);
                                TextView normProfitText = (TextView)findHeaderView(R.id.chart_managment_desc_profit);
                                // profitText is drawn struck through, and it is hidden for
                                // productType 5 or when empty.
                                normProfitText.getPaint().setFlags(normProfitText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                if(fundItem.riskLevel == 5 || TextUtils.isEmpty(fundItem.profitText)) {
                                    normProfitText.setVisibility(View.GONE);
                                } else {
                                    normProfitText.setVisibility(View.VISIBLE);
                                }
                                
                                // An empty discounted fee falls back to "0.00%", and that default
                                // is written back into fundItem.
                                if(TextUtils.isEmpty(fundItem.incomeText)) {
                                    fundItem.incomeText = "0.00%";
                                }
                                fragment.setHeaderText(R.id.chart_managment_desc_secpptional, fundItem.incomeText);
                                
                                findHeaderView(R.id.fisl_rate_row).setOnClickListener(new OnClickListener() {
                                    
                                    @Override
                                    public void onClick(View v) {
                                        TerminalActivity.startFragment(FinanceApplication.getCurrentApplication(), ExchangeRateFragment.class, bundle);
                                    }
                                });
                                
                                findHeaderView(R.id.chart_show_more_action_2).setOnClickListener(new OnClickListener() {
                                    
                                    @Override
                                    public void onClick(View v) {
                                        TerminalActivity.startFragment(FinanceApplication.getCurrentApplication(), FundSurveyFragment.class, bundle);
                                    }
                                });
                                
                                findHeaderView(R.id.chart_show_more_action_3).setOnClickListener(new OnClickListener() {
                                    
                                    @Override
                                    public void onClick(View v) {
                                        TerminalTitleActivity.start(FinanceApplication.getCurrentApplication(), FundManagerFragment.class, bundle);
                                    }
                                });
                                
                                // Several rows read fields whose names differ from their JSON
                                // keys; the mapping is set in parseFundInfo's fundInfo block.
                                // bondRatio is trimmed here, so it must be non-null.
                                fragment.setHeaderText(R.id.fdl_riskteamof_desc, String.format(FinanceApplication.getCurrentApplication().getString(R.string.fund_benchmark), fundItem.benchmark));
                                fragment.setHeaderText(R.id.fdl_monrteam, fundItem.dividendPolicy);
                                fragment.setHeaderText(R.id.fdl_procaptionteam, fundItem.bondRatio.trim());
                                fragment.setHeaderText(R.id.fdl_moneyteam, fundItem.ratingLabel);
                                fragment.setHeaderText(R.id.fdl_risk_row_txt, fundItem.rankText);
                                fragment.setHeaderText(R.id.chart_show_more_action_3, fundItem.purchaseLimit);
                                fragment.setHeaderText(R.id.fdl_ctrlteam, fundItem.stockHoldingNote);
                                
                                // isSelected comes from hasStock. Without it, the pie chart shows
                                // a toast instead of opening the position screen, and the bottom
                                // bar is hidden.
                                findHeaderView(R.id.fisl_pie_chart_layout).setOnClickListener(new OnClickListener() {
                                    
                                    @Override
                                    public void onClick(View v) {
                                        if (!fundItem.isSelected) {
                                            Methods.showShortToast("暂无资产配置数据");
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("argFundCode", fundItem.fundCode);
                                            TerminalTitleActivity.start(getActivity(), HistoricalPositionFragment.class, bundle);
                                        }
                                    }
                                });
                                
                                if(!fundItem.isSelected) {
                                    findHeaderView(R.id.fisl_bottom_bar).setVisibility(View.GONE);
                                }
                                
                                // Slices come from pendingItems, the asset breakdown parseFundInfo
                                // builds from fundAsset; an empty list gives no slices.
                                PieChart pieChart = (PieChart)findHeaderView(R.id.pie_chart);
                                List sampleData = fundItem.pendingItems;
                                PieChartConfig config = new PieChartConfig();
                                config.showPercent = false;
                                config.textSize = 30f;
                                config.items = toPieData(sampleData);
                                config.textColor = Color.RED;
                                ChartUtil.renderPieChart(pieChart, config);
                            }
                        });
                    }
                }
            }

        };
        // pageIndex, taken from the productId argument, is sent as a string. Everything in the
        // callback above runs when this response returns.
        ServiceProvider.getFund(String.valueOf(fundItem.pageIndex), callback);
    }

    /**
     * Makes one slice per Asset, in list order, with weight narrowed to float. The list must be
     * non-null.
     */
    static ArrayList toPieData(List list) {
        ArrayList ret = new ArrayList();
        BasePieChartData chartData = null;
        FundItem.Asset asset = null;
        for(int i=0; i<list.size(); i++) {
            chartData = new BasePieChartData();
            asset = (FundItem.Asset)list.get(i);
            chartData.title = asset.name;
            chartData.value = (float)asset.weight;
            chartData.color = asset.color;
            ret.add(chartData);
        }
        return ret;
    }
    
    /**
     * Fills fd from one fund object and does nothing for null. It also sets currentFundCode when
     * that is still empty, and sets isMonetary from the currency flag. Because loadData parses the
     * comparison fund after the current fund, isMonetary ends up holding the comparison fund's
     * flag whenever that object is present.
     */
    public void parseFundInfo(JsonObject jo, FundItem fd) {
        if (jo != null) {
            fd.fundIncome = jo.getString("fundIncome");
            // profitRate is the last fundIncome segment, so "1.2%|3.4%|5.6%|7.8%" gives "7.8%". An
            // empty fundIncome leaves the previous profitRate in place.
            if (!TextUtils.isEmpty(fd.fundIncome)) {
                String array[] = fd.fundIncome.split("\\|");
                fd.profitRate = array[array.length - 1];
            }

            fd.fundName = jo.getString("fundName");
            fd.fundCode = jo.getString("fundCode");
            fd.isCurrency = jo.getBool("currency");
            fd.lastPoint = jo.getString("lastPoint");
            if(TextUtils.isEmpty(this.currentFundCode)) {
                this.currentFundCode = fd.fundCode;
            }
            fd.monthlyGrowth = jo.getString("fundIncreaseRate");
            fd.quarterlyGrowth = jo.getString("fundIncrease");
            fd.netValue = jo.getString("fundValue");
            fd.riskLevel = (int) jo.getNum("productType");
            fd.isSelected = jo.getBool("hasStock");
            fd.isCurrency = jo.getBool("currency");
            isMonetary = fd.isCurrency;
            fd.shareUrl = jo.getString("fund7day");
            if(jo.containsKey("isBuyable")) {
                fd.isVisible = jo.getBool("isBuyable"); 
            }
            
            if (jo != null && jo.containsKey("fundAvailable")) {
                fd.isExpanded = jo.getBool("fundAvailable");
            }
            
            // fundAsset is a |-separated list of name,weight pairs. "stock,60|bond,40" gives two
            // assets weighted 60 and 40, colored by index from TestData.assetColors. A malformed
            // weight throws NumberFormatException.
            fd.pendingItems.clear();
            String assets = jo.getString("fundAsset");
            if(!TextUtils.isEmpty(assets)) {
                String[] items = assets.split("\\|");
                // A string such as "|" splits into no items, and this return then skips the tags,
                // fundInfo and history parsing for this object.
                if (items == null || items.length == 0) {
                    return;
                }
                String[] keyValue = null;
                for (int i = 0; i < items.length; i++) {
                    FundItem.Asset item = new FundItem.Asset();
                    keyValue = items[i].split(",");
                    item.name = keyValue[0];
                    item.color = TestData.assetColors[i];
                    item.weight = Double.parseDouble(keyValue[1]);
                    fd.pendingItems.add(item);
                }
            }
            
            jo.getNum("productId");
            String tags = jo.getString("tags");

            // Empty entries are dropped, so "a,,b" gives labels a and b. With no tags string,
            // fd.labels keeps its previous value.
            if (!TextUtils.isEmpty(tags)) {
                String array[] = tags.split(",");
                if (array != null && array.length > 0) {
                    // drop empty tags
                    List<String> labels = new ArrayList<>();
                    for (String tag : array) {
                        if (!TextUtils.isEmpty(tag)) {
                            labels.add(tag);
                        }
                    }
                    fd.labels = labels.toArray(new String[0]);
                }
            }

            // for fund info {}
            JsonObject fundInfoObj = jo.getJsonObject("fundInfo");
            // Keys map to differently named fields: manager to purchaseLimit, rateApply to
            // profitText, rateApplyDiscount to incomeText, bank to stockHoldingNote, rateDay to
            // benchmark, rateHold to ratingLabel, rateManage to rankText, limitFirst to strategy,
            // scaleNew to bondRatio, fundType to dividendPolicy and rateDiscountDesc to
            // abbreviation. loadData shows each of these fields at a fixed header id.
            if (fundInfoObj != null) {
                fd.dividendPolicy = fundInfoObj.getString("fundType");
                fd.purchaseLimit = fundInfoObj.getString("manager"); // 基金经理
                fd.profitText = fundInfoObj.getString("rateApply"); // 申购费率
                fd.abbreviation = fundInfoObj.getString("rateDiscountDesc"); //申购费率折扣
                fd.yieldText = String.valueOf(fundInfoObj.getDouble("rateDiscountData"));
                fd.incomeText = fundInfoObj.getString("rateApplyDiscount"); //申购费率折扣
                fd.stockHoldingNote = fundInfoObj.getString("bank"); //托管银行
                fd.benchmark = fundInfoObj.getString("rateDay");
                fd.ratingLabel = fundInfoObj.getString("rateHold");
                fd.rankText = fundInfoObj.getString("rateManage");
                fd.strategy = fundInfoObj.getString("limitFirst");
                fd.bondRatio = fundInfoObj.getString("scaleNew");
            }

            // Both history lists are reset before refilling, so a response without historyValues
            // leaves them empty rather than holding the previous fund's data.
            if (fd.historyValues == null) {
                fd.historyValues = new ArrayList<>();
            } else {
                fd.historyValues.clear();
            }
            fd.fundDataList.clear();
            JsonArray curList = jo.getJsonArray("historyValues");
            if (curList != null && curList.size() > 0) {
                JsonObject historyObj = null;
                FundItem.FundData historyValue = null;
                for (int i = 0; i < curList.size(); i++) {
                    historyObj = (JsonObject) curList.get(i);
                    historyValue = new FundItem.FundData();
                    historyValue.date = historyObj.getString("date");
                    historyValue.unitValue = Double.parseDouble(historyObj.getString("unit"));
                    historyObj.getString("range");
                    // For currency funds, rangeValue is read from the mCommentItemList key; other
                    // funds use the range key. A missing or non-numeric unit or range value throws
                    // out of this method.
                    if (fd.isCurrency) {
                        historyValue.rangeValue = Double.parseDouble(historyObj.getString("mCommentItemList"));
                    } else {
                        historyValue.rangeValue = Double.parseDouble(historyObj.getString("range"));
                    }
                    fd.fundDataList.add(historyValue);
                }
            }
            String debugText = "mFundInfo fundData size: " + fd.fundDataList.size();
        }
    }
    
    /**
     * Appends four comparison rows from curObj's fundIncome, one per period, then writes baseObj's
     * fundIncome into the first rows as baseValue. Both objects must be non-null, and the current
     * income needs at least four segments or the loop indexes past incomes. For example,
     * "1%|2%|3%|4%" and "0.5%|1%|2%|3%" give a first row of 近一月 with value 1% and baseValue 0.5%.
     */
    public static void parseCompareItems(JsonObject curObj, JsonObject baseObj, List outputList) {
        String fundIncome = null;
        String[] incomes = null;
        String[] periodLables = null;
        
        fundIncome = curObj.getString("fundIncome");
        if(!TextUtils.isEmpty(fundIncome) && outputList != null) {
            incomes = fundIncome.split("\\|");
            periodLables = new String[] { "近一月",
                    "近三月", "近半年", "近一年" };
            if(incomes != null) {
                FundDetailFragment$FundCompareItem compItem = null;
                for(int i=0; i<periodLables.length; i++) {
                    compItem = new FundDetailFragment$FundCompareItem();
                    compItem.period = periodLables[i];
                    compItem.value = incomes[i];
                    
                    outputList.add(compItem);
                }
            }
        }

        fundIncome = baseObj.getString("fundIncome");
        if(!TextUtils.isEmpty(fundIncome) && outputList != null) {
            incomes = fundIncome.split("\\|");
            periodLables = new String[] { "1月",
                    "3月", "半年", "1年" };
            if(incomes != null) {
                // Base values go to at most min(4, outputList.size()) rows, matched by position
                // from the start of the list. The base income needs that many segments. Rows
                // already in the list before this call receive the first base values.
                int length = periodLables.length;
                int size = outputList.size();
                if(length > size) {
                    length = size;
                }
                FundDetailFragment$FundCompareItem compItem = null;
                for(int i=0; i<length; i++) {
                    compItem = (FundDetailFragment$FundCompareItem)outputList.get(i);
                    compItem.baseValue = incomes[i];
                }
            }
        }
    }

	@Override
	public void onRefresh() {
		refresh();
	}

	/**
	 * The footer is reset and old comments are cleared before loadData issues the new fund and
	 * comment requests.
	 */
	private void refresh() {
		listView.setFooterVisible(true);
		commentPresenter.clearComments();
		loadData();
	}

	/**
	 * Requires a focused view: when getCurrentFocus() returns null, this throws.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService("input_method");
		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
	}

	public void onSelectionChanged(int globalPosition) {

	}

	/**
	 * Six or more items with showLink: the footer reads load more, and clicking it opens the full
	 * comment screen. Six or more without the link: pull loading is disabled. Exactly one item:
	 * the footer reads no comments. Null, empty, or two to five items: the footer is hidden and
	 * pull loading disabled, so three comments show no footer.
	 */
	public void updateCommentFooter(List items, boolean showLink) {
		if (items != null && items.size() >= 6) {
			if (showLink) {
				listView.setFooterText("加载更多...");
				listView.getFooterView()
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								CommentFragment.launch(activity,
										fundItem.pageIndex);
							}
						});
			} else {
				listView.setPullLoadEnable(false);
			}
		} else if (items != null && items.size() == 1) {
			listView.setFooterText("没有相关评论");
		} else {
			listView.setFooterVisible(false);
			listView.setPullLoadEnable(false);
		}
	}

	/**
	 * Replaces the list on the UI thread. The header comment entry is shown only when this page
	 * has items.
	 */
	@Override
	public void showComments(final List items, final boolean showMoreLink) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				commentAdapter.setItems(items);
				updateCommentFooter(items, showMoreLink);
				if (items != null && items.size() > 0) {
					showCommentFooter();
				} else {
					hideCommentFooter();
				}
			}
		});
	}

	/**
	 * Appends on the UI thread. The footer is judged by the appended page alone, while the header
	 * entry's visibility uses the adapter's whole list.
	 */
	@Override
	public void appendComments(final List items, final boolean showMoreLink) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				commentAdapter.appendItems(items);
				updateCommentFooter(items, showMoreLink);
				List list = commentAdapter.getItems();
				if (list != null && list.size() > 0) {
					showCommentFooter();
				} else {
					hideCommentFooter();
				}
			}
		});
	}

	@Override
	public void hideProgress() {
		hideTitleBar();
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Send success and send failure both only close the keyboard, so both need a focused view, as
	 * hideKeyboard requires.
	 */
	@Override
	public void onSendSuccess() {
		hideKeyboard();
	}

	@Override
	public void fail() {
		hideKeyboard();
	}
}
