/*
 * A full-screen search page that opens over a blurred capture of the calling screen and offers
 * guide tabs, category cells and topic tags until a search is made. SearchLayout reports input
 * through the listener methods. onSearchEvent pulls matching entries from the saved search history
 * into matchedItems. onQueryChanged fetches network completions, addSuggestions merges both into
 * displayItems, and updateResultView shows them through resultAdapter. Submitting a query, tapping
 * a row, a tag or the more button calls showResults, which puts a SearchResultFragment in the
 * input area. Network callbacks move to the UI thread, and touch views there, only while the
 * fragment is active.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalSearchActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.search.SearchLayout;
import com.meltavex.finance.android.fragment.counsel.search.SearchLayout.CancelListener;
import com.meltavex.finance.android.fragment.counsel.search.SearchLayout.SearchListener;
import com.meltavex.finance.android.fragment.counsel.search.SearchResultFragment;
import com.meltavex.finance.android.fragment.counsel.search.SearchResultFragment.SearchResultShowListener;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.JsonFileUtil;
import com.meltavex.finance.android.utils.JsonFileUtil$JSONCACHETYPE;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SimpleAnimationType;
import com.meltavex.finance.android.view.NoScrollGridView;
import com.meltavex.finance.android.view.TagFlowLayout;
import com.meltavex.finance.android.view.TagFlowLayout.OnTagClickListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AeroGlassUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Terminal搜索页
 *
 */
public class SearchFragment extends BaseFragment implements SearchLayout.CancelListener,
        SearchLayout.SearchListener, SearchResultFragment.SearchResultShowListener {
    private SearchLayout searchLayout;
    private ListView resultListView;
    /**
     * Child fragment holding full results; each showResults call creates a new one, and delete
     * removes it.
     */
    private SearchResultFragment searchResultFragment;
    /**
     * Query passed in the launch arguments under "key"; it is set in onViewCreated when non-empty.
     */
    private String key;

    /**
     * Backing lists handed to the adapters when they are built. The shown code never adds to them;
     * loaded data reaches the adapters through setItems and replaceData.
     */
    private List tabItems = new ArrayList();
    private List categoryItems = new ArrayList();
    private List tagItems = new ArrayList();

    /**
     * Parsed network data appended by loadRecommendData. topicList also maps tag click positions
     * back to suggestion names.
     */
    public List tabList = new ArrayList();
    public List categoryList = new ArrayList();
    public List topicList = new ArrayList();

    /**
     * Set when the page opened straight into results from a key, which skips loading
     * recommendations in onViewCreated; delete then loads them once and clears the flag.
     */
    private boolean needsReload = false;

    /**
     * Never filled: only the empty starting list for resultAdapter, which copies it. The rows
     * shown come from displayItems through resetItems.
     */
    private List recentItems = new ArrayList();
    /**
     * Rows the result list shows, in order: history matches first, then network completions, up to
     * five rows from addSuggestions. The row click handler indexes into this list by position.
     */
    List displayItems = new ArrayList();
    /**
     * History entries matching the current query, built by onSearchEvent and copied to the front
     * of displayItems by addSuggestions.
     */
    private List matchedItems = new ArrayList();

    /**
     * Size of the last completion array received, not the number of rows shown.
     */
    int fundCount;
    /**
     * Number of history matches from the last filtering onSearchEvent call. addSuggestions checks
     * that many leading rows for duplicates, and updateResultView adds it to fundCount when
     * deciding on the more button.
     */
    int matchCount = 0;
    /**
     * Cleared when a completion reply is empty so that updateResultView hides the list;
     * updateResultView sets it back to true after each run.
     */
    boolean hasResults = true;

    /**
     * Captures the current screen into FinanceApplication before opening the page, so
     * onViewCreated can blur it as the background. The key argument makes the page open directly
     * on results.
     */
    public static void startWithKey(Activity activity, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);

        Bitmap bitmap = AeroGlassUtils.captureActivityScreen(activity);
        FinanceApplication.setBitmap(bitmap);
        TerminalSearchActivity.startPage(FinanceApplication.getCurrentApplication(), SearchFragment.class, bundle);
    }

    /**
     * Shows progress, puts the query in the search box and replaces whatever sits in input_layout
     * with a new SearchResultFragment that gets the query under "sub". This fragment is set as its
     * show listener, and dismiss hides the progress again.
     */
    final void showResults(String query) {
        showProgress();

        Bundle args = new Bundle();
        args.putString("sub", query);
        searchLayout.suppressNextSearch(true);
        searchEdit.setText(query);
        // Places the cursor after the last character; the query's length is a valid selection end
        // for the text just set.
        searchEdit.setSelection(query.length());

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        searchResultFragment = new SearchResultFragment();
        searchResultFragment.setArguments(args);
        searchResultFragment.setShowListener(this);
        ft.replace(R.id.input_layout, searchResultFragment);
        ft.commit();
    }

    /**
     * Same capture as startWithKey but with no arguments, so onViewCreated loads recommendations
     * instead of opening results.
     */
    public static void startWithScreenshot(Activity activity) {
        LogUtils.info("start ScreenShot");
        Bitmap bitmap = AeroGlassUtils.captureActivityScreen(activity);
        FinanceApplication.setBitmap(bitmap);
        LogUtils.info("ScreenShot end");
        TerminalSearchActivity.startPage(FinanceApplication.getCurrentApplication(), SearchFragment.class, null);
    }

    /**
     * Starts two independent requests, one for guide tabs and one for fund search types. Each
     * callback hides progress, parses its reply into the public lists and, if the fragment is
     * still active, hands them to the adapters on the UI thread. The two touch separate lists and
     * views, so they can finish in either order.
     */
    private void loadRecommendData() {
        showProgress();
        ServiceProvider.getGuideTabList(new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                hideProgress();
                if (response == null) {
                    return;
                }
                JsonObject result = (JsonObject) response;
                if (!ServiceError.handleError(result, true)) {
                    return;
                }

                JsonArray dataList =result.getJsonArray("tabList");
                if (dataList == null || dataList.size() <= 0) {
                    return;
                }

                // Keeps at most the first three tabs: five returned gives three, and two returned
                // gives two.
                int itemCount = dataList.size() > 3 ? 3 : dataList.size();
                for (int i=0; i<itemCount; i++) {
                    JsonObject dataItem = (JsonObject) dataList.get(i);
                    SearchFragment$TabRecommond tabRecommond = new SearchFragment$TabRecommond(SearchFragment.this);
                    tabRecommond.name = dataItem.getString("name");
                    // The numeric id is narrowed to int by the cast, dropping any fraction.
                    tabRecommond.id = (int) dataItem.getNum("id");
                    tabRecommond.thumbImageUrl = dataItem.getString("thumbImageUrl");
                    tabRecommond.bound = false;
                    tabList.add(tabRecommond);
                }

                // The reply can arrive after the fragment has left its activity; getActivity would
                // then return null, so it is checked first.
                if (Methods.isFragmentActive(SearchFragment.this)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tabAdapter.setItems(tabList);
                        }
                    });
                }
            }
        });

        ServiceProvider.getFundSearch(new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                hideProgress();
                if (response == null) {
                    return;
                }
                JsonObject result = (JsonObject) response;
                if (!ServiceError.handleError(result, true)) {
                    return;
                }

                // Each entry has a type label and a subType array. Entries are sorted into
                // categoryList or topicList by comparing the label with two fixed strings, and
                // entries with any other label are ignored.
                JsonArray dataList =result.getJsonArray("typeInfoList");
                if (dataList != null && dataList.size() > 0) {
                    for (int i=0; i<dataList.size(); i++) {
                        JsonObject dataItem = (JsonObject) dataList.get(i);
                        String type = dataItem.getString("type");
                        JsonArray subTypeArray = dataItem.getJsonArray("subType");
                        // A missing or empty subType skips only this type; later types are still
                        // read.
                        if (subTypeArray == null || subTypeArray.size() == 0) {
                            continue;
                        }
                        // Entries under this label become category grid cells.
                        if ("类型".equals(type)) {
                            for (int j=0; j<subTypeArray.size(); j++) {
                                SearchFragment$SearchRecommond searchRecommond = new SearchFragment$SearchRecommond(SearchFragment.this);
                                JsonObject subType = (JsonObject) subTypeArray.get(j);
                                searchRecommond.name = subType.getString("name");
                                searchRecommond.iconUrl = subType.getString("iconUrl");
                                searchRecommond.bound = false;
                                categoryList.add(searchRecommond);
                            }
                        } else if ("主题".equals(type)) {
                            for (int j=0; j<subTypeArray.size(); j++) {
                                SearchFragment$SearchRecommond searchRecommond = new SearchFragment$SearchRecommond(SearchFragment.this);
                                JsonObject subType = (JsonObject) subTypeArray.get(j);
                                searchRecommond.name = subType.getString("name");
                                searchRecommond.iconUrl = subType.getString("iconUrl");
                                searchRecommond.bound = false;
                                topicList.add(searchRecommond);
                            }
                        }
                    }
                }

                // The labels are shown whenever the request succeeded and the fragment is active,
                // even if no entries were parsed.
                if (Methods.isFragmentActive(SearchFragment.this)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            categoryLabel.setVisibility(View.VISIBLE);
                            topicLabel.setVisibility(View.VISIBLE);

                            categoryAdapter.setItems(categoryList);
                            tagAdapter.replaceData(topicList);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills a grid cell from a suggestion the first time it is bound. It sets the name, loads the
     * icon at 25dp with the default stock image as placeholder and error image, and starts a
     * random animation on the image. A tap then runs showResults with the name. Once bound is
     * true, later calls with the same item do nothing.
     */
    public final void bindSearchRecommond(CommonAdapter$ViewHolder holder, final SearchFragment$SearchRecommond rec) {
        if (!rec.bound) {
            rec.bound = true;
            holder.setText2(R.id.text_item, rec.name);
            LoadOptions loader = new LoadOptions();
            loader.setSize(Methods.dipToPx(25), Methods.dipToPx(25));
            loader.placeholderResId = R.drawable.stock_default;
            loader.errorResId = R.drawable.stock_default;
            holder.loadImage(R.id.image_item, rec.iconUrl, loader);

            {
                View v = holder.findView(R.id.image_item);
                SimpleAnimationType.animateRandomly(v);
            }

            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showResults(rec.name);
                }
            });
        }
    }

    /**
     * Works like bindSearchRecommond for guide tabs, except that the image is the thumbnail and a
     * tap opens OtherThemeFragment with the tab's id and name.
     */
    public final void bindTabRecommond(CommonAdapter$ViewHolder holder, final SearchFragment$TabRecommond rec) {
        if (!rec.bound) {
            rec.bound = true;
            holder.setText2(R.id.text_item, rec.name);
            LoadOptions loader = new LoadOptions();
            loader.setSize(Methods.dipToPx(25), Methods.dipToPx(25));
            loader.placeholderResId = R.drawable.stock_default;
            loader.errorResId = R.drawable.stock_default;
            holder.loadImage(R.id.image_item, rec.thumbImageUrl, loader);

            {
                View v = holder.findView(R.id.image_item);
                SimpleAnimationType.animateRandomly(v);
            }

            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherThemeFragment.open(getActivity(), rec.id, rec.name);
                }
            });
        }
    }

    /**
     * Releases the shared screenshot and this fragment's blurred copy. The background drawable is
     * cleared before recycling so the view is not left holding a recycled bitmap.
     */
    @Override
    public void onDestroy() {
        FinanceApplication.recycleBitmap();
        contentView.setBackgroundDrawable(null);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Blurred copy of the captured screen, owned by this fragment and recycled in onDestroy.
     */
    private Bitmap backgroundBitmap;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("key"))) {
            key = getArguments().getString("key");
            needsReload = true;
            showResults(key);
        }else {
            loadRecommendData();
        }

        try {
            getActivity();
            backgroundBitmap = AeroGlassUtils.fastBlur(FinanceApplication.getBitmap(), 32);
            if (backgroundBitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(backgroundBitmap);
                contentView.setBackgroundDrawable(drawable);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.info("onViewCreated");
    }

    /**
     * The adapters are field initializers built with the application context before any view
     * exists; their convert methods hand each item to the bind methods above.
     */
    CommonAdapter tabAdapter = new CommonAdapter(FinanceApplication.getCurrentApplication(), tabItems, R.layout.subboard_search_tab_item) {

        @Override
        public void convert(CommonAdapter$ViewHolder holder, Object item, int position) {
            SearchFragment$TabRecommond recommond = (SearchFragment$TabRecommond) item;
            bindTabRecommond(holder, recommond);
        }
    };

    CommonAdapter categoryAdapter = new CommonAdapter(FinanceApplication.getCurrentApplication(), categoryItems, R.layout.subboard_search_category_item) {

        @Override
        public void convert(CommonAdapter$ViewHolder holder, Object item, int position) {
            SearchFragment$SearchRecommond recommond = (SearchFragment$SearchRecommond) item;
            bindSearchRecommond(holder, recommond);
        }
    };

    /**
     * Each row shows maxPurchase and dealDate as HTML, which hold the name and code (highlighted
     * for typed matches), plus a history or plain icon chosen by hasHistory.
     */
    CommonAdapter resultAdapter = new CommonAdapter(FinanceApplication.getCurrentApplication(), recentItems, R.layout.subboard_search_result_item) {
        @Override
        public void convert(CommonAdapter$ViewHolder holder, Object item, int position) {
            FundItem fundItem = (FundItem) item;
            holder.setHtmlText(R.id.maxpurchase, fundItem.maxPurchase);
            holder.setHtmlText(R.id.deal_date, fundItem.dealDate);
            if (fundItem.hasHistory) {
                holder.setIconRes(R.id.icon, R.drawable.subboard_search_result_recent_item_icon);
            } else {
                holder.setIconRes(R.id.icon, R.drawable.subboard_search_result_item_icon);
            }
        }
    };

    EditText searchEdit;

    TextView categoryLabel;
    TextView topicLabel;

    private NoScrollGridView tabGrid;
    private NoScrollGridView categoryGrid;
    TagFlowLayout tagFlowLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.subboard_search;
    }

    LinearLayout resultContainer;
    TextView moreButton;

    @Override
    protected void initViews() {
        searchEdit = (EditText) contentView.findViewById(R.id.search_input);
        resultListView = (ListView) contentView.findViewById(R.id.result_list);

        categoryLabel = (TextView) contentView.findViewById(R.id.category_label);
        topicLabel = (TextView) contentView.findViewById(R.id.topic_label);

        tabGrid = (NoScrollGridView) contentView.findViewById(R.id.tab_recommond);
        categoryGrid = (NoScrollGridView) contentView.findViewById(R.id.category_recommond);
        tagFlowLayout = (TagFlowLayout) contentView.findViewById(R.id.id_flowlayout);

        resultContainer = (LinearLayout) contentView.findViewById(R.id.result_container);
        moreButton = (TextView) contentView.findViewById(R.id.show_more);

        searchLayout = (SearchLayout) contentView.findViewById(R.id.search_layout);
        searchLayout.setCancelListener(this);
        searchLayout.setSearchListener(this);

        tabGrid.setAdapter(tabAdapter);
        categoryGrid.setAdapter(categoryAdapter);
        resultListView.setAdapter(resultAdapter);

        // getView reads tagFlowLayout, so this adapter is created after that field is assigned.
        tagAdapter = new SearchFragment$SearchTagAdapter(this, tagItems);
        tagFlowLayout.setAdapter(tagAdapter);
    }

    SearchFragment$SearchTagAdapter tagAdapter;

    @Override
    protected void onViewsReady() {
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens results for the tapped fund, then moves it to the end of the saved
                // history. The history is a JSON array with the oldest entry first. An earlier
                // entry with the same stripped code is removed, the row's raw JSON is appended,
                // and index 0 is dropped once the size passes 50. For example, 50 entries plus a
                // new code gives 51, so the oldest goes.
                FundItem baseItem = (FundItem) displayItems.get(position);
                showResults(baseItem.fundName);
                resultContainer.setVisibility(View.GONE);

                JsonArray source = (JsonArray) JsonFileUtil.load(JsonFileUtil$JSONCACHETYPE.searchHistoryType);
                if (source == null) {
                    source = new JsonArray();
                }
                // Walks from newest to oldest and stops at the first code match, so at most one
                // earlier copy is removed.
                for (int i=source.size()-1; i>=0; i--) {
                    JsonObject item = (JsonObject) source.get(i);
                    FundItem fundItem = new FundItem();
                    fundItem.code =  Methods.stripHtmlTags(item.getString("code"));
                    if (!fundItem.code.equals(baseItem.code)) {
                        continue;
                    }
                    try {
                        source.remove(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                source.add(((FundItem) displayItems.get(position)).rawJson);
                if (source.size() > 50) {
                    source.remove(0);
                }
                JsonFileUtil.save(JsonFileUtil$JSONCACHETYPE.searchHistoryType, source);
            }
        });

        // Tapping the container hides the list and the keyboard. Turning off focusability clears
        // focus from the search box, and setFocusableInTouchMode(true) makes it focusable again so
        // the next tap refocuses it.
        resultContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultContainer.setVisibility(View.GONE);

                Methods.hideSoftInput(searchEdit);
                searchEdit.setFocusable(false);
                searchEdit.setFocusableInTouchMode(true);
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens full results for whatever text is in the search box.
                showResults(searchEdit.getText().toString());
                resultContainer.setVisibility(View.GONE);
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(int position) {
                // Tag positions index topicList, the same list that loadRecommendData hands to
                // tagAdapter.
                showResults(((SearchFragment$SearchRecommond) topicList.get(position)).name);
                return true;
            }
        });
    }

    /**
     * Most recent text sent for completion; a reply for any other query is discarded.
     */
    String lastQuery;

    @Override
    public void onQueryChanged(String query) {
        lastQuery = query;
        ServiceProvider.completeFundSearch(query, new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                if (response == null) {
                    return;
                }
                String query = req.getParams().getString("query");
                if (query == null || !query.equals(lastQuery)) {
                    return;
                }

                JsonObject result = (JsonObject) response;
                if (!ServiceError.handleError(result, true)) {
                    return;
                }

                JsonArray dataList =result.getJsonArray("infoList");
                if (dataList == null || dataList.size() <= 0) {
                    hasResults = false;
                    updateResultView();
                    return;
                }
                addSuggestions(dataList);
                if (!TextUtils.isEmpty(searchEdit.getText())) {
                    updateResultView();
                }
            }
        });
    }

    @Override
    public void onQuerySubmitted(String query) {
        if (query.length() != 0) {
            showResults(query);
            resultContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchEvent(int count, String query) {
        JsonArray source = (JsonArray) JsonFileUtil.load(JsonFileUtil$JSONCACHETYPE.searchHistoryType);
        if (source == null) {
            return;
        }
        if (count == 5) {
            displayItems.clear();
            // i moves down from the newest entry; added ends the loop at count rows.
            int i = source.size() - 1;
            int added = 0;
            while (i >= 0 && added < count) {
                JsonObject item = (JsonObject) source.get(i);
                FundItem fundItem = new FundItem();
                fundItem.maxPurchase = Methods.stripHtmlTags(item.getString("name"));
                fundItem.dealDate = Methods.stripHtmlTags(item.getString("code"));
                fundItem.fundName = fundItem.maxPurchase;
                fundItem.code = fundItem.dealDate;
                fundItem.rawJson = item;
                fundItem.hasHistory = true;
                displayItems.add(fundItem);

                i--;
                added++;
            }
            if (Methods.isFragmentActive(SearchFragment.this)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultContainer.setVisibility(View.VISIBLE);
                        resultAdapter.resetItems(displayItems);
                        moreButton.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            // Removes every run of spaces, so "a b" becomes "ab". A query of only spaces returns
            // without touching matchedItems or matchCount.
            query = query.replaceAll(" +", "");
            if (query.length() <= 0) {
                return;
            }
            matchedItems.clear();
            int i = source.size() - 1;
            int added = 0;
            while (i >= 0 && added < count) {
                JsonObject item = (JsonObject) source.get(i);
                FundItem fundItem = new FundItem();
                fundItem.maxPurchase = item.getString("name");
                fundItem.dealDate = item.getString("code");
                fundItem.shareCount = item.getString("pinyin");
                fundItem.fundName = Methods.stripHtmlTags(fundItem.maxPurchase);
                fundItem.code = Methods.stripHtmlTags(fundItem.dealDate);
                fundItem.trustee = Methods.stripHtmlTags(fundItem.shareCount);
                fundItem.rawJson = item;
                fundItem.hasHistory = true;

                // Entries that do not match are passed over without counting, so the loop may scan
                // the whole history to find count matches.
                if (Methods.matchesSearchKey(fundItem.trustee, fundItem.fundName, fundItem.code, query)) {
                    fundItem.maxPurchase = Methods.highlightKeyword(
                            fundItem.fundName, query);
                    fundItem.dealDate = Methods.highlightKeyword(
                            fundItem.code, query);
                    matchedItems.add(fundItem);
                    added++;
                }

                i--;
            }
            matchCount = added;
        }
    }

    @Override
    public void onInputFocused() {
        resultContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancel() {
        // Leaves the page the same way the back key does.
        getActivity().onBackPressed();
    }

    @Override
    public void delete() {
        displayItems.clear();
        resultContainer.setVisibility(View.GONE);
        if (searchResultFragment != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(searchResultFragment);
            ft.commit();
            if (needsReload) {
                loadRecommendData();
                needsReload = false;
            }
        }
    }

    @Override
    public void dismiss() {
        hideProgress();
    }

    /**
     * Rebuilds displayItems as the history matches followed by network items, stopping at five
     * rows. A network item is dropped if its code equals one of the first matchCount rows. For
     * example, two matches and six network items where the second shares a code with a match give
     * both matches plus items 1, 3 and 4: five rows.
     */
    public final void addSuggestions(JsonArray array) {
        displayItems.clear();
        displayItems.addAll(matchedItems);
        FundItem fundItem;
        // The full array size is kept even when fewer rows fit, so updateResultView can tell that
        // more exist.
        fundCount = array.size();
        for (int i=0; i<fundCount && displayItems.size() < 5; i++) {
            JsonObject item = (JsonObject) array.get(i);
            fundItem = new FundItem();
            fundItem.maxPurchase = item.getString("name");
            fundItem.dealDate = item.getString("code");
            fundItem.shareCount = item.getString("pinyin");
            fundItem.fundName = Methods.stripHtmlTags(fundItem.maxPurchase);
            fundItem.code = Methods.stripHtmlTags(fundItem.dealDate);
            fundItem.rawJson = item;
            fundItem.hasHistory = false;

            boolean isSame = false;
            for (int j=0; j<matchCount; j++) {
                if (fundItem.code.equals(((FundItem) displayItems.get(j)).code)) {
                    isSame = true;
                    break;
                }
            }
            if (!isSame) {
                displayItems.add(fundItem);
            }
        }
    }

    /**
     * Runs on the UI thread if the fragment is active. With results, it shows displayItems and
     * shows the more button when matchCount plus fundCount exceeds five: 2 + 4 = 6 shows it, and 1
     * + 3 = 4 hides it. Without results, it hides the list. Resetting hasResults afterwards lets
     * the next reply start fresh.
     */
    public void updateResultView() {
        if (Methods.isFragmentActive(SearchFragment.this)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (hasResults) {
                        resultContainer.setVisibility(View.VISIBLE);
                        resultAdapter.resetItems(displayItems);
                        if (matchCount + fundCount > 5) {
                            moreButton.setVisibility(View.VISIBLE);
                        } else {
                            moreButton.setVisibility(View.GONE);
                        }
                    } else {
                        resultContainer.setVisibility(View.GONE);
                    }
                    hasResults = true;
                }
            });
        }
    }
}
