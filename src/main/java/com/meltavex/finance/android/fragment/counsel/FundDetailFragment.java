/*
 * Fund detail screen. loadData styles the buy and sell buttons from cached holdings or requests
 * the holdings, then asks for the fund record. The reply handlers fill shared package-visible
 * fields (fundItems, compareFunds, fundNetHistory, fundItem, the raw fund JSON strings) and post a
 * runnable that rebuilds the adapter rows, with CommentPresenter's comments appended after them.
 * Favourites follow one of two paths: a comma-separated id list in SettingManager when the user
 * needs to log in, or add and remove service calls otherwise. Pull-to-refresh, or a RESULT_OK for
 * request code 1000, clears the comments and loads everything again.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.TestData;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment.TitleBarType;
import com.meltavex.finance.android.fragment.counsel.comment.CommentLayout;
import com.meltavex.finance.android.fragment.counsel.presenter.CommentPresenter;
import com.meltavex.finance.android.fragment.counsel.presenter.CommentPresenter$CommentSendCallback;
import com.meltavex.finance.android.fragment.counsel.view.CommentIView;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.JsonFileUtil;
import com.meltavex.finance.android.utils.JsonFileUtil$JSONCACHETYPE;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.BottomDialog;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.finance.android.view.refresh.PtrFrameLayout;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class FundDetailFragment extends BaseTitleFragment implements View.OnClickListener,FundDatailAdapter$CommentCallBack ,CommentPresenter$CommentSendCallback ,CommentIView,XListView.IXListViewListener{

    /**
     * The fund shown on the page. initViews creates it from the arguments. The fund reply then
     * replaces it with the first parsed item, which the buttons, clicks and favourite logic read
     * from then on.
     */
    FundItem fundItem;
    CommentPresenter commentPresenter;
    CommentLayout commentLayout;

    private BottomDialog moreDialog;
    private TextView commentsButton,moreButton;

    private KeyboardLayout keyboardLayout;
    LinearLayout inputBar;
    EditText commentInput;

    FundDatailAdapter adapter;
    XListView listView;
    TextView buyButton,sellButton,optionalButton;

    //下拉刷新布局，本类中未赋值
    PtrFrameLayout refreshLayout;

    /**
     * Chart bounds taken from the fund reply's maxLine and minLine and passed to the income row.
     */
    double maxLine,minLine;

    //基金相对表现，比较数据
    ArrayList<FundDetailFragment$FundCompareItem> compareFunds = new  ArrayList<FundDetailFragment$FundCompareItem>();
    //基金净值历史数据
    ArrayList<FundDetailFragment$FundNetHistoricalItem> fundNetHistory = new ArrayList<FundDetailFragment$FundNetHistoricalItem>();
    boolean isCurrency = false;//是否为货币基金
    /**
     * Parsed funds. Index 0 is the current fund and index 1 is the comparison fund when the reply
     * carries both.
     */
    List<FundItem> fundItems = new ArrayList<>();
    /**
     * Rows handed to the adapter. $12 rebuilds them from scratch each time it runs.
     */
    List<FundItem> detailItems = new ArrayList<>();

    String fundCode;

    /**
     * Comma-separated product ids of the local favourite list. isFavorite reloads it from
     * SettingManager, and toggleFavorite edits it and writes it back.
     */
    private String productIds;

    /**
     * Holds product ids of held funds, which collectHeldProducts gathers and isHeld searches.
     * Despite the name, these ids are not favourites.
     */
    private ArrayList favoriteIds = new ArrayList<>();

    String newestUnitDate;//基金净值日期

    /**
     * Raw JSON of the current and comparison funds, kept as strings for the more-dialog extras and
     * the history row. Both are empty until the fund reply arrives.
     */
    String currentFundInfo = "";
    String compareFundInfo = "";

    private Handler handler = new Handler();

    private FundDetailFragment$HiderRunnable hiderRunnable = new FundDetailFragment$HiderRunnable(this);

    /**
     * Starts this screen inside a TerminalTitleActivity. initViews puts productId into both
     * fundItem.pageIndex and fundItem.buyStatus.
     */
    public static void open(Context context, int productId, String fundCode, String fundName) {
        Bundle args = new Bundle();
        args.putInt("productId", productId);
        args.putString("fund_code",fundCode);
        args.putString("fund_name",fundName);
        TerminalTitleActivity.start(context, FundDetailFragment.class, args);
    }
    
    /**
     * Same as open, plus an isMonetaryFund argument in the bundle.
     */
    public static void openMonetary(Context context, int productId, String fundCode, String fundName,boolean isMonetaryFund) {
        Bundle args = new Bundle();
        args.putInt("productId",productId);
        args.putString("fund_code",fundCode);
        args.putString("fund_name",fundName);
        args.putBoolean("isMonetaryFund",isMonetaryFund);
        TerminalTitleActivity.start(context, FundDetailFragment.class, args);
    }

    public FundDetailFragment() {
    }

    /**
     * Reads fundProperty.funds from a holdings reply, either cached or fresh, and records the
     * productId of each fund whose fundAmount is above 0.01, as long as isHeld() is false at that
     * moment. A null input does nothing.
     */
    void collectHeldProducts(JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (jsonObject != null) {
            JsonObject fundProperty = jsonObject.getJsonObject("fundProperty");
            JsonArray fundList = fundProperty.getJsonArray("funds");
            if (fundList != null ) {
                if( fundList.size() >0){
                    for (int i = 0; i < fundList.size(); i++) {
                        JsonObject funds = (JsonObject) fundList.get(i);
                        //基金的产品代码
                        int productId = (int) funds.getNum("productId");

                        //该基金的持仓金额
                        double fundAmount = Methods.parseDouble(funds.getString("fundAmount"));
                        //持仓金额大于0.01且尚未记录的基金，加入列表
                        if(fundAmount > 0.01f && !isHeld()){
                            favoriteIds.add(productId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops null and empty entries and keeps the order: {"a","","b"} becomes {"a","b"}. A null
     * array returns null.
     */
    private static String[] removeEmpty(String[] strings) {
        if(strings == null ) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for(String s : strings) {
            if(!TextUtils.isEmpty(s)) {
                list.add(s);
            }
        }
        return list.toArray(new String[0]);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_fund_detail;
    }

    /**
     * The activity must have a focused view, because getCurrentFocus() is used without a check.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }


    /**
     * Disables pull-to-load and empties the presenter's comments before loadData. Without this,
     * $12 would append stale comments after the rebuilt rows.
     */
    private void reload(){
        this.listView.setPullLoadEnable(false);
        this.commentPresenter.clearComments();
        loadData();
    }


    /**
     * Returns true when fundItem.buyStatus, the productId, appears in favoriteIds; an empty list
     * gives false. The entries are the boxed Integers that collectHeldProducts adds, and each is
     * compared to the id as a long.
     */
    final boolean isHeld() {
        long buyStatus = fundItem.buyStatus;
        if (buyStatus <= 0){
            buyStatus = fundItem.buyStatus;
        }
        if (favoriteIds != null && favoriteIds.size() > 0){
            for(Object i: favoriteIds) {
                if (((Integer)i).intValue() == buyStatus ){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * initViews starts from a new FundItem, so until the reply arrives pageIndex, buyStatus,
     * fundCode and fundName come only from the arguments; without arguments none of them is set
     * here.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected final void initViews() {
        fundItem = new FundItem();
        Bundle args = this.getArguments();
        if(args != null) {
            fundItem.pageIndex = args.getInt("productId");
            fundItem.buyStatus = args.getInt("productId");
            fundItem.fundCode = args.getString("fund_code");
            fundItem.fundName = args.getString("fund_name");
            fundCode = args.getString("fund_code");
        }

        this.listView = (XListView) rootLayout.findViewById(R.id.fund_detail_list);

        this.inputBar=(LinearLayout) this.rootLayout.findViewById(R.id.input_bar);
        this.commentInput=(EditText) this.rootLayout.findViewById(R.id.comment_input);
        // $1 and $2 both hide the input bar when the comment input is used, and $2 also forces the
        // keyboard open.
        this.commentInput.setOnClickListener(new FundDetailFragment$1(this));
        this.commentInput.setOnTouchListener(new FundDetailFragment$2(this));


        this.listView.setPullLoadEnable(true);
        LayoutInflater.from(FinanceApplication.getCurrentApplication()).inflate(R.layout.fragment_fund_trade_comments_footer,
                listView, false);
        this.listView.setPullLoadEnable(false);
        // 键盘收起/弹出时切换输入栏
        this.keyboardLayout = (KeyboardLayout) this.rootLayout.findViewById(R.id.root_fragment_fund_detail);
        this.keyboardLayout.setKeyboardStateChangeListener(new FundDetailFragment$3(this));

        adapter = new FundDatailAdapter(getActivity(), new ArrayList(), new FundDatailAdapter$CoustomTypeSupport(),getActivity());
        this.listView.setAdapter(this.adapter);
        this.listView.setXListViewListener(this);
        this.listView.setAdapterCallback(adapter);

        this.buyButton = (TextView) this.rootLayout.findViewById(R.id.fund_buy);
        this.buyButton.setOnClickListener(this);
        showTitleBarPart(BaseTitleFragment.TitleBarType.RIGHT_TITLEBAR_LAYOUT, true);

        this.commentLayout = (CommentLayout) this.rootLayout.findViewById(R.id.fund_comment_layout);
        // The presenter receives the productId from the arguments, because the fund reply has not
        // arrived when the view is set up.
        this.commentPresenter = new CommentPresenter(this, this.commentLayout, this.fundItem.buyStatus, false, this);
        listView.setOnTouchListener(new FundDetailFragment$4(this));
        
        this.sellButton = (TextView)this.rootLayout.findViewById(R.id.fund_sell);
        this.sellButton.setOnClickListener(this);

        this.commentsButton = (TextView) this.rootLayout.findViewById(R.id.fund_comments_button);
        this.commentsButton.setOnClickListener(this);
        this.moreButton = (TextView) this.rootLayout.findViewById(R.id.fund_more_button);
        this.moreButton.setOnClickListener(this);
        // The favourite button is the title bar's left text view. It starts hidden and becomes
        // visible only when $12, $7, $8, $18$1 or $18$2 sets its label.
        if (showRightTitleIcon() != null) {
            showRightTitleIcon().setVisibility(View.GONE);
            if (titlebarTools != null) {
                titlebarTools.getLeftText().setVisibility(View.VISIBLE);
            }
            this.optionalButton = (TextView) (titlebarTools != null ? titlebarTools.getLeftText() : null);
            this.optionalButton.setBackgroundResource(R.drawable.fund_bottom_btn_select_bg);
            this.optionalButton.setText(isFavorite() ? "+自选" : "√已选");
            this.optionalButton.setVisibility(View.GONE);
            this.optionalButton.setOnClickListener(new FundDetailFragment$5(this));

        }
        // This order must match the positions that $6 switches on: 0 managers, 1 announcements, 2
        // share.
        String[] items = {"历任经理", "公告", "分享"};
        moreDialog = new BottomDialog(getActivity(), items, new FundDetailFragment$6(this));
        moreDialog.setButtonBackgroundColor(getResources().getColor(R.color.fund_strategy_background));
        moreDialog.setButtonTextColor(getResources().getColor(R.color.main_blue));
    }

    //判断是够为自选基金
    public final boolean isFavorite() {
        // Users who need to log in keep favourites as a comma-separated id list in SettingManager.
        // This branch reloads that list into productIds and looks for fundItem.buyStatus as text,
        // so "5,7" matches id 7 and sets fundItem.isFavorite. Logged-in users get
        // fundItem.isFavorite, which the fund reply and $18 set.
        if (UserInfo.getInstance().isNeedLogin()) {
            productIds = SettingManager.getInstance().getExperienceFavList();
            String log = "getExtra: productIds is " + productIds;
            String productIds = this.productIds;
            if (!TextUtils.isEmpty(productIds)) {
                String[] productIdsArray = null;
                if (TextUtils.isEmpty(productIds)) {
                    return false;
                } else {
                    productIdsArray = productIds.split(",");
                    if (productIdsArray != null && productIdsArray.length > 0) {
                        for (int i = 0; i < productIdsArray.length; i++) {
                            if (!TextUtils.isEmpty(productIdsArray[i])) {
                                if (productIdsArray[i].equals(String.valueOf(fundItem.buyStatus))) {
                                    fundItem.isFavorite=true;
                                    return true;
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }
            return false;
        } else {
            return fundItem.isFavorite;
        }
    }

    public final void hideCommentLayout(){
        if(commentLayout.getVisibility() == View.VISIBLE){
            commentLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK reloads the page; every other result is ignored.
        if(requestCode == 1000) {
            if(resultCode == Activity.RESULT_OK) {
                this.reload();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Bundle args;
        switch(v.getId()) {
            // Availability (isExpanded) is checked before buyability (isVisible), each with its
            // own toast, and only then login. A false return from redirectToLoginIfNeeded lets the
            // trade action run.
            case R.id.fund_buy: {
                if ( fundItem != null && !fundItem.isExpanded ) {
                    Toast.makeText(getActivity(),2131100108,Toast.LENGTH_SHORT).show();
                    return;
                }
                if ( fundItem != null && !fundItem.isVisible ) {
                    Toast.makeText(getActivity(),2131100107,Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!UserInfo.getInstance().redirectToLoginIfNeeded()) {

                    args = new Bundle();
                    args.putSerializable("argFundItem", this.fundItem);
                    // Buy passes 8 and sell passes 10 to handleTradeAction, each with the fund
                    // item under argFundItem.
                    ServiceProvider.handleTradeAction(8, args);
                }
                break;
            }
            
            case R.id.fund_sell: {
                if ( fundItem != null && !fundItem.isExpanded) {
                    Toast.makeText(getActivity(),2131100108,Toast.LENGTH_SHORT).show();
                    return;
                }
                if ( fundItem != null && !fundItem.isVisible) {
                    Toast.makeText(getActivity(),2131100107,Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!UserInfo.getInstance().redirectToLoginIfNeeded()) {

                    args = new Bundle();
                    args.putSerializable("argFundItem", this.fundItem);
                    ServiceProvider.handleTradeAction(10, args);
                }
                break;
            }

            case R.id.fund_comments_button:
                FundCommentsFragment.launch(getActivity(),fundCode);
                break;
            case R.id.fund_more_button:
                moreDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter and removes any pending hiderRunnable, so it cannot run against
        // commentLayout after the fragment is destroyed.
        if (adapter != null){
            adapter.recycle();
        }
        if (hiderRunnable != null){
            handler.removeCallbacks(hiderRunnable);
        }
    }

    @Override
    public final void onRefresh() {
        this.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void onTabSelected(int buyStatus) {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data loads only once the view exists, because loadData uses rootLayout and the buttons.
        loadData();
    }

    @Override
    public final void hideProgress() {
        // Reply handlers can call this after the fragment has detached, so the title bar is
        // touched only while the fragment is active.
        if (Methods.isFragmentActive(this)) {
            hideTitleBar();
        }
    }

    public final void onCommentsEmpty() {

    }

    private void loadData(){

        //刚进入基金详情页面时，如果该基金的状态是暂停申购和不开放申购，则需要禁用购买按钮。
        this.attachTitleBar(rootLayout);
        // With a cached holdings copy, the buttons are styled at once from it. Without one, a
        // logged-in user triggers getFortuneFund, whose reply in $9 caches, collects and styles. A
        // user who needs to log in gets neither, so favoriteIds is not filled here.
        JsonValue cachedJsonValue = JsonFileUtil.load(JsonFileUtil$JSONCACHETYPE.ownFundType);
        if (cachedJsonValue != null) {
            this.collectHeldProducts(cachedJsonValue);
            if ( fundItem != null && !fundItem.isVisible ){
                buyButton.setBackgroundResource(R.drawable.fund_bottom_btn_disable);
                sellButton.setBackgroundResource(R.drawable.fund_bottom_btn_disable);
                buyButton.setText(R.string.fund_stop_buy);
            }
            else{
                buyButton.setBackgroundResource(R.drawable.fund_bottom_btn_normal);
                sellButton.setBackgroundResource(R.drawable.fund_bottom_btn_bg);

                if (isHeld() ){
                    buyButton.setText("再次购买");
                }else{
                    buyButton.setText("购买");
                }
            }
        }else if(!UserInfo.getInstance().isNeedLogin()){
            ServiceProvider.getFortuneFund(new FundDetailFragment$9(this));
        }
        // The title-bar progress stays visible until $10 calls hideProgress.
        this.showTitleBar();

        FundDetailFragment$10 response = new FundDetailFragment$10(this);
        // pageIndex holds the productId from the arguments. The reply goes to $10.
        ServiceProvider.getFund(String.valueOf(fundItem.pageIndex), response);
    }


    /**
     *
     * @param obj have historicalData
     */
    public final void parseFundItem(JsonObject obj, boolean isCompareFund, List<FundItem> fundItems, ArrayList<FundDetailFragment$FundCompareItem> compareFunds) {

        // A null object, which is what a missing curFund or baseCompareFund passes in, adds
        // nothing to either list.
        if (null == obj) {
            return;
        }
        // Builds one FundItem per call and appends it to fundItems at the end. Several fields take
        // values unrelated to their names; for example, managerName gets the unit date, riskLevel
        // the productType and isSelected the hasStock flag.
        FundItem fundItemData= new FundItem();
        fundItemData.fundIncome = obj.getString("fundIncome");
        fundItemData.fundName = obj.getString("fundName");
        fundItemData.fundCode= obj.getString("fundCode");
        fundItemData.isCurrency = obj.getBool("currency");
        fundItemData.lastPoint = obj.getString("lastPoint");
        fundItemData.buyStatus= (int) obj.getNum("productId");
        fundItemData.pageIndex= (int) obj.getNum("productId");

        // When the arguments gave no fund code, the first parsed fund's code fills fundCode.
        if (TextUtils.isEmpty(fundCode)) {
            fundCode = fundItemData.fundCode;
        }

        //let's get fund info
        if (!isCompareFund) {
            fundItemData.monthlyGrowth = obj.getString("fundIncreaseRate");
            fundItemData.quarterlyGrowth = obj.getString("fundIncrease");
            fundItemData.netValue = obj.getString("fundValue");
            // newestUnitDate must already be set and have at least five characters. A value shaped
            // yyyy-MM-dd becomes "(MM-dd)".
            fundItemData.managerName = "(" + newestUnitDate.substring(5, newestUnitDate.length()) + ")";
            fundItemData.riskLevel = (int) obj.getNum("productType");
            fundItemData.isSelected = obj.getBool("hasStock");
            fundItemData.isCurrency = obj.getBool("currency");
            // Also sets the fragment's isCurrency. The history loop below reads it, including when
            // the comparison fund is parsed, and so do the more-dialog extras.
            isCurrency = fundItemData.isCurrency;
            fundItemData.shareUrl = obj.getString("fund7day");
            if ( obj.containsKey("isBuyable") ){
                fundItemData.isVisible =obj.getBool("isBuyable");
            }

            if ( obj != null && obj.containsKey("fundAvailable") ){
                fundItemData.isExpanded = obj.getBool("fundAvailable");
            }

            //资产比例
            String assetString = obj.getString("fundAsset");
            // fundAsset has the form "name,weight|name,weight". For example, "A,60|B,40" gives two
            // assets weighted 60.0 and 40.0, each coloured by its index in TestData.assetColors.
            // Each part needs a comma and a numeric weight, or the split or the parse throws.
            if ( ! TextUtils.isEmpty(assetString) ) {
                String[] assetStringArr = assetString.split("\\|");
                if (assetStringArr != null && assetStringArr.length != 0) {
                    for (int i = 0; i < assetStringArr.length; i++) {
                        FundItem.Asset item = new FundItem.Asset();
                        String[] result = assetStringArr[i].split(",");
                        item.name = result[0];
                        item.color = TestData.assetColors[i];
                        item.weight = Double.parseDouble(result[1]);
                        fundItemData.pendingItems.add(item);
                    }
                } else {
                    // A value made only of separators, such as "|", splits to an empty array and
                    // returns here, before the item is added to fundItems.
                    return;
                }

            }

            //标签
            String tags = obj.getString("tags");
            // Tags are comma-separated, and removeEmpty drops blanks, so "a,,b" gives {"a","b"}.
            if (!TextUtils.isEmpty(tags) && tags.split(",").length > 0) {
                fundItemData.labels = removeEmpty(tags.split(","));
            }

            //基金列表信息简介
            JsonObject fundInfo = obj.getJsonObject("fundInfo");
            // The current fund's record must carry fundInfo. Its values land in differently named
            // fields, for example manager in purchaseLimit and bank in stockHoldingNote.
            fundItemData.dividendPolicy = fundInfo.getString("fundType");
            fundItemData.purchaseLimit = fundInfo.getString("manager");
            fundItemData.profitText = fundInfo.getString("rateApply");
            fundItemData.abbreviation = fundInfo.getString("rateDiscountDesc");
            fundItemData.yieldText = String.valueOf(fundInfo.getDouble("rateDiscountData"));
            fundItemData.incomeText = fundInfo.getString("rateApplyDiscount");
            fundItemData.stockHoldingNote= fundInfo.getString("bank");
            fundItemData.benchmark = fundInfo.getString("rateDay");
            fundItemData.ratingLabel = fundInfo.getString("rateHold");
            fundItemData.rankText = fundInfo.getString("rateManage");
            fundItemData.strategy = fundInfo.getString("limitFirst");
            fundItemData.bondRatio = fundInfo.getString("scaleNew");

            // fundIncome holds "|"-separated returns for one month, three months, half a year and
            // one year. The last value becomes profitRate, which shareFund reads, and the first
            // four become compareFunds rows; "1%|2%|3%|4%" gives profitRate "4%". With fewer than
            // four values the loop throws.
            if (!TextUtils.isEmpty(fundItemData.fundIncome)) {
                String periodValues[] = fundItemData.fundIncome.split("\\|");
                String returnValues[] = fundItemData.fundIncome.split("\\|");
                fundItemData.profitRate = periodValues[periodValues.length-1];
                String periodLabels[] = { "近一月", "近三月", "近半年", "近一年" };
                if(periodValues != null && returnValues != null && compareFunds != null ) {
                    for (int i = 0; i < periodLabels.length; i++) {
                        FundDetailFragment$FundCompareItem compareItem = new FundDetailFragment$FundCompareItem();
                        compareItem.period = periodLabels[i];
                        compareItem.value = periodValues[i];
                        compareFunds.add(compareItem);
                    }
                }
            }

        }
        else if (!TextUtils.isEmpty(fundItemData.fundIncome) && compareFunds != null) {
            // The comparison fund only fills baseValue on the four rows the current fund created.
            // It must therefore be parsed second, and the current fund must have had fundIncome.
            String periodValues[] = fundItemData.fundIncome.split("\\|");
            String returnValues[] = fundItemData.fundIncome.split("\\|");
            String periodLabels[] = { "1月", "3月", "半年", "1年" };
            if (periodValues != null && returnValues != null) {
                for (int i = 0; i < periodLabels.length; i++) {
                    compareFunds.get(i).baseValue = returnValues[i];
                }
            }
        }


        if (fundItemData.historyValues == null) {
            fundItemData.historyValues = new ArrayList<>();
        } else {
            fundItemData.historyValues.clear();
        }

        // Each history entry keeps its date and unit value. rangeValue takes "all" for a currency
        // fund and "range" otherwise, based on the fragment's isCurrency from the current-fund
        // pass.
        JsonArray historyValues = obj.getJsonArray("historyValues");
        if (historyValues != null && historyValues.size() > 0) {
            for (int j = 0; j < historyValues.size(); j++) {
                JsonObject historyObj= (JsonObject) historyValues.get(j);
                FundItem.FundData historyValue = new FundItem.FundData();
                historyValue.date = historyObj.getString("date");
                historyValue.unitValue = Double.parseDouble(historyObj.getString("unit"));
                String range = historyObj.getString("range");
                if (isCurrency == true){
                    historyValue.rangeValue= Methods.parseDouble(historyObj.getString("all"));
                } else {
                    historyValue.rangeValue = Methods.parseDouble(historyObj.getString("range"));
                }
                fundItemData.fundDataList.add(historyValue);
            }
        }

        LogUtils.logObject("FundDetailFragment", "mFundInfo fundData size: " + fundItemData.fundDataList.size());

        fundItems.add(fundItemData);

    }

    @Override
    public final void fail() {
        // A failed send only closes the keyboard.
        this.hideKeyboard();
    }

    @Override
    public final void onSendSuccess() {
        // The keyboard closes at once. Hiding the comment layout goes through $13 on the UI
        // thread, and only while the fragment is active.
        this.hideKeyboard();
        if(Methods.isFragmentActive(this)) {
            getActivity().runOnUiThread(new FundDetailFragment$13(this));
        }

    }

    public final void shareFund() {
        // Needs fundItems to be non-empty. The share text takes its returns from the first parsed
        // fund, but the name and code come from fundItem.
        FundItem fund = fundItems.get(0);
        String url = String.format("%s%s", "http://www.fund-share.example/fund/detailH5?fundCode=",fundItem.fundCode);
        String title = "我在星辰理财上发现了一个不错的基金,快来看看吧";
        String incomeStr = fund.profitRate;
        String desc = String.format("%s%s", "近一年收益率", incomeStr);
        if (fund.fundIncome != null) {
            // When the one-year figure is "--" or empty, the loop walks fundIncome from the
            // longest period down and uses the first entry that parses after its last character is
            // dropped. For example, "--|2.5%|--|--" falls back to index 1 and gives the "近三月"
            // label with "2.5%". An entry that fails to parse is printed and skipped.
            if ("--".equals(incomeStr) || TextUtils.isEmpty(incomeStr)) {
                String[] income = fund.fundIncome.split("\\|");
                String[] periodLabels = {"近一月", "近三月", "近半年", "近一年"};
                double max = 0;
                boolean maxSet = false;
                for (int i = income.length - 1; i >= 0; i--) {
                    String inStr = income[i];
                    if ("--".equals(inStr)) {
                        continue;
                    }
                    String rateText = inStr.substring(0, inStr.length() - 1);
                    try {
                        double rate = Double.parseDouble(rateText);
                        if (maxSet == false) {
                            maxSet = true;
                            incomeStr = inStr;
                            max = rate;
                        }
                        if (maxSet == true && rate > max) {
                            incomeStr = inStr;
                        }
                        desc = String.format("%s%s%s", periodLabels[i], "收益率", incomeStr);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        // The final description has the form name(code),desc.
        desc = String.format("%s(%s),%s", fundItem.fundName, fundItem.fundCode, desc);

        Methods.shareLink(getActivity(), url, title, desc, null);
    }

    public final void toggleFavorite() {
        // Local path for users who need to log in. isFavorite() runs first and reloads productIds
        // from SettingManager; the removal and the addition below then edit that value, and
        // saveProductIds writes it back.
        if (UserInfo.getInstance().isNeedLogin()) {
            if (isFavorite()) {
                showTitleBar();
                String[] productIdsArray = null;
                if (!TextUtils.isEmpty(productIds)) {
                    productIdsArray = productIds.split(",");
                }
                // Rebuilt without this product's id: removing the first id from "5,7" gives "7".
                productIds = "";

                if (productIdsArray != null && productIdsArray.length > 0) {
                    for (int i = 0; i < productIdsArray.length; i++) {
                        if (!TextUtils.isEmpty(productIdsArray[i])) {
                            if (!productIdsArray[i].equals(String.valueOf(fundItem.buyStatus))) {
                                if (!TextUtils.isEmpty(productIds)) {
                                    productIds += ",";
                                }
                                productIds += productIdsArray[i];
                            }
                        }
                    }
                }

                // The self-changed flag is set on both the add path and the remove path.
                SettingManager.getInstance().setSelfChanged(true);
                saveProductIds();
                Methods.showShortToast("取消自选成功");
                if ( Methods.isFragmentActive(FundDetailFragment.this) ){
                    // The button update and fundItem.isFavorite change through $7 only while the
                    // fragment is active; the saved list changes either way.
                    activity.runOnUiThread(new FundDetailFragment$7(this));
                    hideTitleBar();
                }
            } else {
                showTitleBar();
                if (TextUtils.isEmpty(productIds)) {
                    // Adding appends the id, so "5" plus 7 gives "5,7" and an empty list gives
                    // "7". This branch runs only when isFavorite() did not find the id, so nothing
                    // is added twice.
                    productIds = String.valueOf(fundItem.buyStatus);
                } else {
                    productIds += ",";
                    productIds += String.valueOf(fundItem.buyStatus);
                }

                SettingManager.getInstance().setSelfChanged(true);
                saveProductIds();
                Methods.showShortToast("添加自选成功");
                if ( Methods.isFragmentActive(FundDetailFragment.this) ){
                    activity.runOnUiThread(new FundDetailFragment$8(this));
                    hideTitleBar();
                }
            }
        } else {

            // Server path. The state before the request decides between remove and add, and $18
            // keeps that state to choose the toast, the broadcast flag and the button text.
            final boolean wasFavorite = this.fundItem.isFavorite;
            final FundItem item = this.fundItem;
            FundDetailFragment$18 response = new FundDetailFragment$18(this, item, wasFavorite);
            showTitleBar();
            if (wasFavorite) {
                ServiceProvider.removeFavoriteFund(String.valueOf(item.buyStatus), response);
            } else {
                ServiceProvider.addFavoriteFund(String.valueOf(item.buyStatus), response);
            }
        }
    }

    private void saveProductIds() {

        // Stores "" when productIds is null or empty.
        if (TextUtils.isEmpty(productIds)) {
            productIds = "";
        }

        String log = "productIds: " + productIds;

        SettingManager.getInstance().setExperienceFavList(productIds);

    }

    @Override
    public final void showCommentPages(List oldComments, List newComments, boolean hasMore) {
        // Replaces the previous page's rows with the new ones through $16 on the UI thread;
        // nothing happens once the fragment is detached.
        if(Methods.isFragmentActive(FundDetailFragment.this)) {
            getActivity().runOnUiThread(new FundDetailFragment$16(this, oldComments, newComments, hasMore));
        }
    }
    /**
     * @param hasMore true 时显示"加载更多"并可跳转到评论页
     */
    public final void updateCommentFooter(List comments, boolean hasMore) {
        // Footer by batch size. Six or more shows "load more" (tap opens the comment page) when
        // hasMore is true, otherwise hides it. Exactly one shows "no comments". Zero or two to
        // five enable load-more and hide the footer.
        if(comments.size() >= 6) {
            if (hasMore) {
                listView.setFooterText("加载更多...");

                listView.getFooterView().setOnClickListener(new FundDetailFragment$14(this));
            } else {
                listView.setFooterVisible(false);
            }
        }else {
            if(comments.size() == 1) {
                listView.setFooterText("没有相关评论");
            }else {
                listView.setPullLoadEnable(true);
                listView.setFooterVisible(false);
            }
        }
    }

    @Override
    public final void appendComments(List comments, boolean hasMore) {
        // Posts $15 so the adapter and footer change on the UI thread; the page is dropped when
        // the fragment is no longer active.
        if(Methods.isFragmentActive(FundDetailFragment.this)) {
            getActivity().runOnUiThread(new FundDetailFragment$15(this, comments, hasMore));
        }
    }

}
