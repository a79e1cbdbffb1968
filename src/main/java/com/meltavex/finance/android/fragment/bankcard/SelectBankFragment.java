/*
 * Lets the user pick a bank from a list fetched from the server and returns the choice to the
 * caller as an activity result. initViews sets up the top bar and a pull-to-refresh list whose
 * adapter renders bankList. loadBankList fetches the list when the view is created and on each
 * pull. It rebuilds bankList from the response and pushes it into the adapter on the UI thread.
 * Tapping a row finishes the host activity with RESULT_OK and the bank's id and name as extras,
 * while the back button finishes it with RESULT_CANCELED.
 */
package com.meltavex.finance.android.fragment.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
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

/**
 * 选择银行界面
 */
public class SelectBankFragment extends BaseFragment implements XListView.IXListViewListener {

    private TopActionBar topActionBar;
    XListView listView;
    /**
     * The adapter is built over this list, and loadBankList clears and refills it before handing
     * it to resetItems, so both share this one list object.
     */
    ArrayList<BankInfo> bankList = new ArrayList<BankInfo>();
    CommonAdapter adapter;

    public static void start(Activity activity) {
        // Opens this fragment in a TerminalActivity for a result with request code 160 and no
        // arguments; on RESULT_OK the caller reads the bank_id and bank_name extras.
        TerminalActivity.startFragmentForResult(activity, SelectBankFragment.class, null, 160);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_bank;
    }

    @Override
    protected void initViews() {
        topActionBar = (TopActionBar) contentView.findViewById(R.id.top_bar);
        topActionBar.setTitle("选择银行");
        topActionBar.setButtonText(getString(R.string.back_to_behind), 1);
        topActionBar.setOnTopBarButtonClickListener(new TopActionBar.OnTopBarButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
                // Back leaves with RESULT_CANCELED and no data, so the caller can tell that no
                // bank was picked.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }

            @Override
            public void onTitleButtonClick() {

            }

            @Override
            public void onRightButtonClick() {

            }
        });
        listView = (XListView) contentView.findViewById(R.id.list_view);
        // Only pull-to-refresh is enabled; loadBankList sends no paging parameters and replaces
        // the whole list, so load-more stays off and onLoadMore does nothing.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new CommonAdapter(FinanceApplication.getCurrentApplication(), bankList, R.layout.item_add_bind_card_select_bank) {
            @Override
            public void convert(CommonAdapter$ViewHolder holder, Object item, int pos) {
                final BankInfo info = (BankInfo) item;

                holder.setText2(R.id.tv_bank_name, info.name);
                // A new click listener is set each time a row is bound, capturing that row's
                // BankInfo, so a reused row view returns the bank it currently shows.
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // bank_id carries the int id parsed in loadBankList and bank_name the
                        // bankName string; callers must read exactly these keys.
                        intent.putExtra("bank_id", info.id);
                        intent.putExtra("bank_name", info.name);

                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }


    public void onStateChanged(int state) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        loadBankList();
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs here without any pull gesture; later loads come from onRefresh.
        loadBankList();
    }

    private void loadBankList() {
        showProgress();
        ServiceProvider.getBankList(new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue response) {
                hideProgress();
                JsonObject object = (JsonObject) response;
                // The response is treated as a success only when ServiceError.handleError returns
                // true.
                if (ServiceError.handleError(object, true)) {
                    JsonArray array = object.getJsonArray("bankList");
                    // A missing or empty bankList array leaves the previous entries in place, and
                    // the success path below still redisplays them and reports success; for
                    // example, a refresh returning [] keeps the last three banks on screen.
                    if (null!=array && array.size() > 0){
                        bankList.clear();
                        for (int i = 0; i < array.size(); i++) {
                            JsonObject obj = (JsonObject) array.get(i);
                            BankInfo info = new BankInfo();
                            // The value from getNum is narrowed to int, the type later put into
                            // the bank_id extra.
                            info.id = (int) obj.getNum("id");
                            info.name = obj.getString("bankName");
                            bankList.add(info);
                        }
                    }

                    // View updates are posted with runOnUiThread and happen only while
                    // Methods.isFragmentActive accepts this fragment, so a response arriving after
                    // the user has left does not touch the views.
                    if (Methods.isFragmentActive(SelectBankFragment.this)){
                        SelectBankFragment.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both stopRefresh and stopLoadMore are called so the list's
                                // loading state is reset whichever gesture started the load.
                                listView.stopRefresh();
                                listView.stopLoadMore();
                                adapter.resetItems(bankList);
                                listView.notifyLoadSuccess();
                            }
                        });
                    }
                } else {
                    if (Methods.isFragmentActive(SelectBankFragment.this)){
                        SelectBankFragment.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.stopRefresh();
                                listView.stopLoadMore();
                                // On failure the list is emptied and the error view is shown, so
                                // no earlier banks stay selectable.
                                bankList.clear();
                                adapter.resetItems(bankList);
                                listView.setErrorViewVisible(true);
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Row model filled from one element of the bankList array: id comes from "id" and name from
     * "bankName".
     */
    public static class BankInfo {
        public int id;
        public String name;
    }
}
