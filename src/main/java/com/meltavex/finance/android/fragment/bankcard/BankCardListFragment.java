/*
 * Lists the user's bound bank cards from the server and lets the user open a card's detail screen
 * or start unbinding it. refreshList runs when the view is created and after any RESULT_OK result.
 * It parses the response into BankCardInfo entries and records in SettingManager whether any card
 * is bound. Then updateView shows either the list or the empty area on the UI thread.
 * BankInfoAdapter draws each card with background and text colors taken from the card's color
 * string and loads its logo and mark images. bankInfoList is shared by the network callback,
 * updateView and the row click handler.
 */
package com.meltavex.finance.android.fragment.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.data.BankCardInfo;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

/**
 * 储蓄卡列表
 */
public class BankCardListFragment extends BaseFragment implements View.OnClickListener {

    private ListView mListView;
    RelativeLayout emptyLayout;
    ImageView emptyImage;
    /**
     * The list itself is replaced rather than edited when a response carries a cards array, and
     * the adapter is handed the same reference, so both always point at the latest parsed list.
     */
    ArrayList bankInfoList = new ArrayList();
    BankInfoAdapter adapter;

    private void refreshList() {
        // The progress indicator is hidden on every response, including a null one, before
        // anything else is checked.
        showProgress();
        ServiceProvider.getBankCardList(new INetResponse() {
            @Override
            public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                hideProgress();
                if (jsonValue != null) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (ServiceError.handleError(json, true)) {
                        json.getNum("number");
                        JsonArray cards = json.getJsonArray("cards");
                        // Without a cards array, or when handleError returns false, the previous
                        // list is kept, so the old cards stay on screen.
                        if (cards != null) {
                            ArrayList newList = new ArrayList();
                            for (int i = 0; i<cards.size(); i++) {
                                // Fields are mapped as coded: id goes to cardId (narrowed to int),
                                // tailNum to cardNumber, bankLogoUrl to cardType, markUrl to
                                // bankCode and backgroundColor to bankIconUrl. getView and the
                                // launch calls read them back under these same names.
                                JsonObject bankCardsInfo = (JsonObject) cards.get(i);
                                BankCardInfo info = new BankCardInfo();
                                info.cardId = (int) bankCardsInfo.getNum("id");
                                info.bankName = bankCardsInfo.getString("bankName");
                                info.cardNumber = bankCardsInfo.getString("tailNum");
                                info.cardType = bankCardsInfo.getString("bankLogoUrl");
                                info.bankCode = bankCardsInfo.getString("markUrl");
                                info.bankIconUrl = bankCardsInfo.getString("backgroundColor");
                                // An empty or missing color becomes white, which getView then
                                // draws with dark text.
                                if (TextUtils.isEmpty(info.bankIconUrl)) {
                                    info.bankIconUrl = "#ffffff";
                                }
                                newList.add(info);
                            }
                            bankInfoList = newList;
                        }
                    }
                    // The bound flag is written on every non-null response from whatever list is
                    // current, even when handleError returned false. For example, an error
                    // response after two cards have loaded still records true.
                    if (bankInfoList == null || bankInfoList.size() <= 0) {
                        SettingManager.getInstance().setBankCardBound(false);
                    }else {
                        SettingManager.getInstance().setBankCardBound(true);
                    }
                    updateView();

                }
            }
        });
    }

    final void unbindCard(BankCardInfo info) {
        // Arguments follow the order the unbind screen expects: cardType (the logo URL), bankCode
        // (the mark URL), then bankIconUrl (the color).
        UnbindBankCardFragment.start(activity, info.cardId, info.bankName,
                info.cardNumber, info.cardType, info.bankCode, info.bankIconUrl);
    }

    final void openDetail(BankCardInfo info) {
        // Same argument order as unbindCard, so the detail screen receives the logo URL, mark URL
        // and color in its icon, mark and background-color slots.
        BankCardDetailFragment.launch(activity, info.cardId, info.bankName,
                info.cardNumber, info.cardType, info.bankCode, info.bankIconUrl);
    }

    @Override
    protected final int getLayoutId() {
        return 2130903187;
    }

    @Override
    protected final void initViews() {
        mListView = (ListView) contentView.findViewById(R.id.banklist);
        adapter = new BankInfoAdapter();
        mListView.setAdapter(adapter);

        emptyLayout = (RelativeLayout) contentView.findViewById(R.id.empty_area);
        emptyImage = (ImageView) contentView.findViewById(R.id.bank_empty);
        // Both empty-state views start hidden so nothing shows before the first response;
        // updateView sets their visibility afterwards.
        emptyLayout.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
    }

    @Override
    public final void onViewsReady() {
        emptyLayout.setOnClickListener(this);
        mListView.setOnItemClickListener(itemClickListener);
    }

    protected final void updateView() {
        // Runs only while Methods.isFragmentActive returns true and posts to the UI thread. A list
        // size of 0 shows the empty area and image; any positive size hides them.
        if (Methods.isFragmentActive(this)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logObject("BankCardListFragment", "bankInfoList.size():" + bankInfoList.size());
                    emptyLayout.setVisibility(bankInfoList.size() > 0 ? View.GONE : View.VISIBLE);
                    emptyImage.setVisibility(bankInfoList.size() > 0 ? View.GONE : View.VISIBLE);

                    adapter.setData(bankInfoList);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Any RESULT_OK result reloads the list whatever the request code. Only codes 2 and 10
            // also send the broadcast; 10 is the code the detail screen is launched with.
            refreshList();
            if (requestCode == 2
                    || requestCode == 10) {
                // 这个界面需要更新，则主界面也更新
                activity.sendBroadcast(new Intent("refresh_finance_tab"));
            }
        }
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.empty_area:
			LogUtils.debug("---------" + UserInfo.getInstance().isRealNameVerified() + "---------");
			// Tapping the empty area calls ServiceProvider.openTrade with 2; the log line before
			// it only records the real-name flag.
			ServiceProvider.openTrade(2);
			break;
		default:
			break;
		}

    }
    private AdapterView.OnItemClickListener itemClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView adapterView, View view, int position, long id) {
            // Item clicks only restyle the tapped row's background; opening the detail screen is
            // done by the click listener that getView sets on each row.
            if (view != null) {
                View bgView = view.findViewById(R.id.bank_item_background);
                bgView.setBackgroundResource(2130837591);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts here, after the superclass has handled the created view.
        refreshList();
    }

    class BankInfoAdapter extends BaseAdapter {
        /**
         * Holds the reference passed to setData; a null list reports zero rows and null items.
         */
        private ArrayList items = new ArrayList();

        public final void setData(ArrayList list) {
            this.items = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int location) {
            return items != null ? items.get(location) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position whether or not items is set.
            return items != null ? position : position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	 // Row views are recycled: a new one is inflated and its children cached in a
        	 // ViewHolder tag only when convertView is null. Otherwise the cached holder is
        	 // reused, so every setter below must reset whatever the previous row left behind.
        	 final BankCardInfo info = (BankCardInfo)items.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(2130903069, null);
                holder = new ViewHolder();

                holder.bankLogo = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.bank_icon);
                holder.bankNameText = (TextView) convertView.findViewById(R.id.banktype);
                holder.subtitleText = (TextView) convertView.findViewById(R.id.nameinfo);
                holder.bankMarkImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.bank_code);
                holder.tailNumberText = (TextView) convertView.findViewById(R.id.bankcard_num);
                holder.infoText1 = (TextView) convertView.findViewById(R.id.info1);
                holder.infoText2 = (TextView) convertView.findViewById(R.id.info2);
                holder.infoText3 = (TextView) convertView.findViewById(R.id.info3);
                holder.unbindButton = (ImageView) convertView.findViewById(R.id.bank_more);
                holder.background = convertView.findViewById(R.id.bank_item_background);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            int fontColor;
            try {
                // Color.parseColor rejects malformed strings and null. Either case falls back to a
                // grey background with black text. "#ffffff" in any case gets dark text
                // (#333333). Any other valid color, such as "#1a6fc4", gets white text.
                holder.background.setBackgroundColor(Color.parseColor(info.bankIconUrl));	//设置背景色
                if (info.bankIconUrl.equalsIgnoreCase("#ffffff")) {
                    fontColor = Color.parseColor("#333333");
                } else {
                    fontColor = Color.parseColor("#ffffff");
                }
            } catch (IllegalArgumentException | NullPointerException e) {
                holder.background.setBackgroundColor(Color.parseColor("#dddddd"));	//设置背景色
                fontColor = Color.parseColor("#000000");
            }

            // Uses the same case-insensitive match to pick the row's outer color resource.
            if ("#ffffff".equalsIgnoreCase(info.bankIconUrl)) {
                convertView.setBackgroundColor(getResources().getColor(2131230760));
            } else {
                convertView.setBackgroundColor(getResources().getColor(2131230724));
            }
            // All six text views share the one color chosen above, so a white card gets dark text
            // throughout and every other card gets white or black text.
            holder.bankNameText.setTextColor(fontColor);
            holder.subtitleText.setTextColor(fontColor);
            holder.tailNumberText.setTextColor(fontColor);

            holder.infoText1.setTextColor(fontColor);
            holder.infoText2.setTextColor(fontColor);
            holder.infoText3.setTextColor(fontColor);

            holder.bankNameText.setText(info.bankName + " 储蓄卡");
            // The subtitle is cleared explicitly so a recycled row never keeps another card's
            // text.
            holder.subtitleText.setText(null);
            String cardNumber = info.cardNumber;
            holder.tailNumberText.setText(cardNumber);

            new LoadOptions();

            // A null logo or mark URL is passed to load as an empty string instead of null.
            String bankLogo = (info.cardType != null ? info.cardType : "");
            holder.bankLogo.load(bankLogo, null, null);


            String markUrl = (info.bankCode != null ? info.bankCode : "");
            holder.bankMarkImage.load(markUrl, null, null);

            // Listeners are set again on each bind so they capture this row's info;
            // setOnClickListener replaces the listener a recycled view carried.
            holder.unbindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindCard(info);
                }
            });

            // A row tap flips isDefault on the entry at this position in bankInfoList, redraws the
            // list, then opens the detail screen for the card.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BankCardInfo)bankInfoList.get(position)).isDefault = !info.isDefault;
                    adapter.notifyDataSetChanged();

                    openDetail(info);
                }
            });

            return convertView;
        }
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row and not on every bind.
     */
    class ViewHolder {
        AutoAttachRecyclingImageView bankLogo;
        TextView bankNameText;
        TextView subtitleText;

        AutoAttachRecyclingImageView bankMarkImage;
        TextView tailNumberText;

        TextView infoText1;
        TextView infoText2;
        TextView infoText3;

        ImageView unbindButton;

        View background;
    }
}
