/*
 * Shows the principal rules as a pull-to-refresh list of rows, each with a title and optional
 * content. loadRules fetches rulesArr from ServiceProvider.getPrivilegeRules, turns each element
 * into a PrivilegePrincipalRuleInfo and adds a closing entry that has only a title. It then hands
 * the result to the UI thread, where it replaces the shared rules list only when something was
 * loaded.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

public class PrivilegePrincipalIntroFragment extends BaseFragment implements
        View.OnClickListener, XListView.IXListViewListener {

    private View rootView;
    XListView listView;
    private TopActionBar topActionBar;
    CommonAdapter adapter;
    /**
     * A raw list shared with the adapter; it is cleared and refilled only inside the runnable
     * posted to the UI thread, and kept as it is when a load yields nothing.
     */
    ArrayList rules = new ArrayList();
    FragmentActivity mActivity;

    @Override
    protected int getLayoutId() {
        mActivity = getActivity();
        return R.layout.fragment_honor_detail_info;
    }

    @Override
    protected void initViews() {
        rootView = contentView;

        topActionBar = (TopActionBar) rootView.findViewById(R.id.topbar);
        topActionBar.setTitle(getResources().getString(R.string.activity_title_principal_detail));
        topActionBar.setButtonText(getString(R.string.back_to_behind), 1);
        topActionBar.setOnTopBarButtonClickListener(new TopActionBar.OnTopBarButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
                // The back button hands off to the activity's own back handling instead of
                // finishing directly.
                mActivity.onBackPressed();
            }

            @Override
            public void onTitleButtonClick() {

            }

            @Override
            public void onRightButtonClick() {

            }
        });

        listView = (XListView) rootView.findViewById(R.id.listview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setBackgroundResource(R.color.transparent_white);
        // convert binds one rule per row; the cast expects every item to be a
        // PrivilegePrincipalRuleInfo, which is what loadRules adds.
        adapter = new CommonAdapter(mActivity.getApplicationContext(), rules, R.layout.item_principal_rule) {
            @Override
            public void convert(CommonAdapter$ViewHolder holder, Object item, int position) {
                PrivilegePrincipalRuleInfo principalRuleInfo = (PrivilegePrincipalRuleInfo) item;
                holder.setText2(R.id.rule_text_content_title, principalRuleInfo.title);
                // Null or empty content hides the content view, so the closing entry shows as a
                // single title line; the else branch sets VISIBLE again because a reused row may
                // have been hidden.
                if(TextUtils.isEmpty(principalRuleInfo.content)){
                    holder.setVisibility2(R.id.rule_text_content, View.GONE);
                }else{
                    holder.setText2(R.id.rule_text_content, principalRuleInfo.content);
                    holder.setVisibility2(R.id.rule_text_content, View.VISIBLE);
                }
            }
        };
        listView.setAdapter(adapter);
    }

    private void loadRules() {
        showProgress();

        ServiceProvider.getPrivilegeRules(new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                hideProgress();
                // Built in the response callback and captured by the runnable, so an error or a
                // missing array leaves it empty.
                final ArrayList loaded = new ArrayList();
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.handleError(jsonObject, true)) {
                        JsonArray jsonArray = jsonObject.getJsonArray("rulesArr");
                        // A missing or empty rulesArr adds nothing, not even the closing entry.
                        if(jsonArray != null && jsonArray.size() > 0){
                            for(int i=0;i<jsonArray.size();i++){
                                // Each element is cast to JsonObject; an element of any other type
                                // would throw ClassCastException here.
                                JsonObject ruleJson = (JsonObject) jsonArray.get(i);
                                PrivilegePrincipalRuleInfo principalRuleInfo = new PrivilegePrincipalRuleInfo();
                                principalRuleInfo.title = ruleJson.getString("title");
                                principalRuleInfo.content = ruleJson.getString("content");
                                loaded.add(principalRuleInfo);
                            }
                            // The closing entry comes after the server rules and has no content,
                            // so convert hides its content view.
                            PrivilegePrincipalRuleInfo principalRuleInfo = new PrivilegePrincipalRuleInfo();
                            principalRuleInfo.title= "*以上内容最终解释权归示例公司所有";
                            loaded.add(principalRuleInfo);
                        }

                    }
                }

                if (Methods.isFragmentActive(PrivilegePrincipalIntroFragment.this)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result keeps the rows already shown, so a failed refresh
                            // does not clear the list; stopRefresh still ends the refresh
                            // animation.
                            if (!loaded.isEmpty()) {
                                rules.clear();
                                rules.addAll(loaded);
                            }
                            // setItems is given the same list object the adapter was built with.
                            adapter.setItems(rules);
                            listView.stopRefresh();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadRules();
    }

    @Override
    public void onClick(View view) {

    }

    public void onScrollChanged(int y) {

    }

    @Override
    public void onLoadMore() {
    }


    @Override
    public void onRefresh() {
        // Each pull-to-refresh repeats the full load and shows the progress indicator again.
        loadRules();
    }

    static class PrivilegePrincipalRuleInfo{
        String title;
        String content;
    }

    /**
     * Opens the rules screen inside a TerminalActivity with no arguments; the intro button of
     * PrivilegePrincipalFragment calls this.
     */
    public static void show(FragmentActivity fragmentActivity) {
        TerminalActivity.startFragment(fragmentActivity, PrivilegePrincipalIntroFragment.class, null);
    }
}
