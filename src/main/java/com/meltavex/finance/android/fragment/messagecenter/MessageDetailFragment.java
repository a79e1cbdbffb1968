/*
 * Shows one category of the user's message-center notices as a paged list and gives each notice
 * buttons that open related trade, fund, asset or transfer screens. open() passes category and
 * title as arguments, beforeInflate reads them, and initViews wires the XListView to the adapter.
 * onRefresh, onRetryClick and onLoadMore all call loadMessages, which shares the lastId cursor,
 * the items list and the hasMore flag with updateList; updateList redraws on the UI thread. A
 * detail tap on a transfer notice runs checkTransfer. That call may show a notice dialog, open the
 * transfer details screen, or ask for the six-digit trade password through showPasswordDialog
 * before submitting the transfer. After a failed submit, showPasswordErrorDialog offers to reopen
 * the prompt.
 */
package com.meltavex.finance.android.fragment.messagecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder;
import com.meltavex.finance.android.fragment.messagecenter.data.MessageDetailItem;
import com.meltavex.finance.android.fragment.selfservice.PrivilegePrincipalFragment;
import com.meltavex.finance.android.fragment.trade.TradeDetailFragment;
import com.meltavex.finance.android.fragment.transfer.TransferDetailsFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureTradeDetailHuoqibaoFragment;
import com.meltavex.finance.android.fragment.wealth.FundFragment;
import com.meltavex.finance.android.fragment.wealth.TradeFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.finance.android.view.GridPasswordView.OnPasswordChangedListener;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IXListViewListener so the list's pull-to-refresh and pull-up gestures reach onRefresh
 * and onLoadMore.
 */
public class MessageDetailFragment extends BaseFragment implements IXListViewListener{
    
    /**
     * Assigned in initViews and used later from updateList and the network callbacks to stop the
     * refresh and load-more indicators.
     */
    XListView listView;
	/**
	 * Backing rows for the adapter, holding MessageDetailItem objects. The same list instance goes
	 * to the adapter here and again to resetItems in updateList. loadMessages clears it or appends
	 * to it inside its response callback.
	 */
	public List items = new ArrayList<MessageDetailItem>();
	
	/**
	 * Built with the application context rather than the fragment's activity. Its convert override
	 * still reads the fragment's category field and calls the fragment's getString.
	 */
	CommonAdapter adapter = new CommonAdapter(FinanceApplication.getCurrentApplication(),items,R.layout.message_detail_item){

		// Binds one row: date and message text always, then button labels, visibility and click
		// targets chosen by the fragment's category and the item's type. Every branch that shows a
		// button also sets that button's listener, so a tap acts on the item bound in this call.
		@Override
		public final void convert(CommonAdapter$ViewHolder holder, final Object item, int position) {
		    // Every element of items must be a MessageDetailItem, or this cast throws
		    // ClassCastException.
		    final MessageDetailItem messageItem = (MessageDetailItem) item;
			holder.setText2(R.id.message_detail_date_right, messageItem.time);
			holder.setText2(R.id.message_detail_message, messageItem.message);
			
			// Each break inside an if block leaves the whole switch. The first matching type
			// therefore ends binding, and no category falls through into the next one.
			switch (category) {
			case CATEGORY_ALL:
			    // Type 0 carries a transfer record. Its button shows the progress indicator and
			    // calls checkTransfer with the formatted date kept in subtitle. checkTransfer
			    // hides the progress again when its response arrives.
			    if (messageItem.type == 0) {
			        holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_detail));
                    holder.setVisibility2(R.id.message_detail_button_left,View.GONE);
                    holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_bottom,View.GONE);
                    holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
        
                        @Override
                        public void onClick(View v) {
                            showProgress();
                            checkTransfer(messageItem.subtitle, messageItem.type, messageItem.transferType);
                        }
                    });
                    break;
			    }
			    // Type 1 opens the trade detail in mode 1. It does so only when the loader stored
			    // a non-zero orderId, because 0 means the item has no order.
			    if (messageItem.type == 1) {
                    holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_detail));
                    holder.setVisibility2(R.id.message_detail_button_left,View.GONE);
                    holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_bottom,View.GONE);
                    holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
        
                        @Override
                        public void onClick(View v) {
                            if(messageItem.orderId != 0){
                                TradeDetailFragment.start(getActivity(), messageItem.orderId, 1);
                            }
                        }
                    });
                    break;
                }
			    // Same transfer check as type 0, under a different label. Once the check passes,
			    // checkTransfer shows the password dialog for type 2 instead of opening transfer
			    // details.
			    if (messageItem.type == 2) {
                    holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_transfer_generate_detail));
                    holder.setVisibility2(R.id.message_detail_button_left,View.GONE);
                    holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_bottom,View.GONE);
                    holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
        
                        @Override
                        public void onClick(View v) {
                            showProgress();
                            checkTransfer(messageItem.subtitle, messageItem.type, messageItem.transferType);
                        }
                    });
                    break;
                }
				// Any other type in this category gets one detail button that opens the assets
				// screen and ignores the item's own fields. The CATEGORY_ALL branches never change
				// message_detail_button_top.
				holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_detail));
				holder.setVisibility2(R.id.message_detail_button_left,View.GONE);
				holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
				holder.setVisibility2(R.id.message_detail_button_bottom,View.GONE);
				holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						AssetsManagerFragment.show(getActivity());
					}
				});
				break;
				
			// Detail mode is 0 for types 4 to 10, and 1 for types 11, 14 and 17 and for any
			// unlisted type. Types 18 to 20 open DemandTreasureTradeDetailHuoqibaoFragment
			// instead, and type 21 shows no buttons.
			case CATEGORY_FUND:
                
                // Types 4 and 11 share one layout. launch gets 0 for type 4 and 1 for type 11, and
                // the detail button passes the same mapping to TradeDetailFragment. Buttons that
                // open an order act only when orderId is not 0.
                if (messageItem.type == 4 || messageItem.type == 11) {
                	
                    holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_fund_value));
                    holder.setText2(R.id.message_detail_button_bottom, getString(R.string.message_detail_button_detail));
                    holder.setVisibility2(R.id.message_detail_button_top,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_left,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_bottom,View.VISIBLE);
                    // launch receives link, title, id and amount, which loadMessages fills only
                    // for types 4 and 11. For type 11 it leaves link and title unset.
                    holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            if(messageItem.orderId != 0){
                                // 买入或卖出基金
                                TradeFragment.launch(getActivity(), 1, 
                                        (messageItem.type == 4 ? 0 : 1), 
                                        messageItem.link, messageItem.title, messageItem.id, messageItem.amount);
                            }
                        }
                    });  
                    
                    holder.findView(R.id.message_detail_button_bottom).setOnClickListener(new OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                if(messageItem.orderId != 0){
                                    if (messageItem.type == 4) {
                                        TradeDetailFragment.start(getActivity(), messageItem.orderId, 0);
                                    } else {
                                        TradeDetailFragment.start(getActivity(), messageItem.orderId, 1);
                                    }
                                }
                            }
                        });

                    break;
                    
                }  else if (messageItem.type == 5 || messageItem.type == 6 || messageItem.type == 8 || messageItem.type == 9) {
                	
                    holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_detail));
                    holder.setVisibility2(R.id.message_detail_button_top,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_left,View.GONE);
                    holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_bottom,View.GONE);
                    holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            if(messageItem.orderId != 0){
                                TradeDetailFragment.start(getActivity(), messageItem.orderId, 0);
                            }
                        }
                    });  

                    break;
                    
                }  else if (messageItem.type == 7 || messageItem.type == 10) {
                	
                    holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_fund_share));
                    holder.setText2(R.id.message_detail_button_bottom, getString(R.string.message_detail_button_detail));
                    holder.setVisibility2(R.id.message_detail_button_top,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_left,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_bottom,View.VISIBLE);
                    holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            // 持有份额
                            FundFragment.start(getActivity());
                        }
                    });        
                    
                    holder.findView(R.id.message_detail_button_bottom).setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            if(messageItem.orderId != 0){
                                TradeDetailFragment.start(getActivity(), messageItem.orderId, 0);
                            }
                        }
                    });

                    break;
                }  else if (messageItem.type == 14 || messageItem.type == 17) {
                	
                    holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_assets));
                    holder.setText2(R.id.message_detail_button_bottom, getString(R.string.message_detail_button_detail));
                    holder.setVisibility2(R.id.message_detail_button_top,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_left,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_bottom,View.VISIBLE);
                    holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                        		AssetsManagerFragment.show(getActivity());
                        }
                    });        
                    
                    holder.findView(R.id.message_detail_button_bottom).setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            if(messageItem.orderId != 0){
                                TradeDetailFragment.start(getActivity(), messageItem.orderId, 1);
                            }
                        }
                    });

                    break;
                }  else if (messageItem.type == 18) {
					
					holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_wealth_buy));
                    holder.setText2(R.id.message_detail_button_bottom, getString(R.string.message_detail_button_detail));
                    holder.setVisibility2(R.id.message_detail_button_top,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_left,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_bottom,View.VISIBLE);
					holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							DemandTreasureFragment.launch(getActivity());
						}
					});
                    holder.findView(R.id.message_detail_button_bottom).setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            if(messageItem.orderId != 0){
                                DemandTreasureTradeDetailHuoqibaoFragment.launch(getActivity(), messageItem.orderId);
                            }
                        }
                    });  
					break;
				} else if (messageItem.type == 19 || messageItem.type == 20) {
					holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_detail));
                    holder.setVisibility2(R.id.message_detail_button_top,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_left,View.GONE);
                    holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_bottom,View.GONE);
					holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(messageItem.orderId != 0){
								DemandTreasureTradeDetailHuoqibaoFragment.launch(getActivity(), messageItem.orderId);
							}
						}
					});
					break;
                } else if (messageItem.type == 21) {
                	holder.setVisibility2(R.id.message_detail_button_top,View.GONE);
                	holder.setVisibility2(R.id.message_detail_button_left,View.GONE);
                	holder.setVisibility2(R.id.message_detail_button_right,View.GONE);
                	holder.setVisibility2(R.id.message_detail_button_bottom,View.GONE);
                	break;
                } else {
				    holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_detail));
                    holder.setVisibility2(R.id.message_detail_button_top,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_left,View.GONE);
                    holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_bottom,View.GONE);
				    holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(messageItem.orderId != 0){
								TradeDetailFragment.start(getActivity(), messageItem.orderId, 1);
							}
						}
					});
				    break;
				}
                
			case CATEGORY_wealth_MANAGEMENT:
                
                if (messageItem.type == 24 || messageItem.type == 26) {
                	
                    holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_privilege_buy_detail));
                    holder.setVisibility2(R.id.message_detail_button_left,View.GONE);
                    holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_bottom,View.GONE);
                    holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                        	getActivity();
                        	PrivilegePrincipalFragment.noOp();
                        }
                    });

                    break;
                    
                }  else if(messageItem.type == 25){
                	
                	holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_privilege_sale));
                    holder.setText2(R.id.message_detail_button_bottom, getString(R.string.message_detail_button_detail));
                    holder.setVisibility2(R.id.message_detail_button_left,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_bottom,View.VISIBLE);
                    holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                        	getActivity();
                        	PrivilegePrincipalFragment.noOp();
                        }
                    });
                    holder.findView(R.id.message_detail_button_bottom).setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            if(messageItem.orderId != 0){
                                TradeDetailFragment.start(getActivity(), messageItem.orderId, 3);
                            }
                        }
                    });
                    break;
                } else if(messageItem.type == 27) {
                	
                	holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_privilege_sale_expired));
                    holder.setVisibility2(R.id.message_detail_button_left,View.GONE);
                    holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
                    holder.setVisibility2(R.id.message_detail_button_bottom,View.GONE);
                    holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                        	getActivity();
                        	PrivilegePrincipalFragment.noOp();
                        }
                    });
                    break;
                } else {
					holder.setText2(R.id.message_detail_button_right, getString(R.string.message_detail_button_detail));
	                holder.setVisibility2(R.id.message_detail_button_left,View.GONE);
	                holder.setVisibility2(R.id.message_detail_button_right,View.VISIBLE);
	                holder.setVisibility2(R.id.message_detail_button_bottom,View.GONE);
	                holder.findView(R.id.message_detail_button_right).setOnClickListener(new OnClickListener() {
	                  	
	                    @Override
	                    public void onClick(View v) {
	                    	if(messageItem.orderId != 0){
	                    		TradeDetailFragment.start(getActivity(), messageItem.orderId, 3);
	                    	}
	                    }
	                });
	                break;
                }
			// Wallet notices show text only. The top element and the whole button layout are
			// hidden, and no listener is set.
			case CATEGORY_CENTER_WALLET:
				
				holder.setVisibility2(R.id.message_detail_button_top,View.GONE);
				holder.setVisibility2(R.id.message_detail_button_layout,View.GONE);
				
				break;
			default:
				break;
			}
		}
	};
	
    /**
     * Entry point. Stores category, which should be one of the CATEGORY_ constants, and title
     * under the keys beforeInflate reads, then hosts this fragment in TerminalActivity.
     */
    public static void open(Context context,int category,String title){
        
        Bundle bundle = new Bundle();
        
        bundle.putInt("category", category);
        bundle.putString("title", title);
        
        TerminalActivity.startFragment(context, MessageDetailFragment.class,bundle);
    }
    
    /**
     * Top bar text from the arguments. When it is null, initViews leaves the bar's title
     * unchanged.
     */
    private String title;
    /**
     * Chooses the server query, the adapter branch and the empty-view text. It stays 0, which is
     * CATEGORY_ALL, when no arguments are given.
     */
    int category;
    /**
     * Paging cursor sent with each request. 0 asks for the first page, and each successful
     * response replaces it with the server's lastId so the next onLoadMore continues from there.
     */
    long lastId;
   
    /**
     * Fetches up to PAGE_SIZE messages after lastId. The refresh flag works against its name: true
     * keeps the current rows and appends (onLoadMore), while false clears them before adding the
     * page (onRefresh and onRetryClick, which also reset lastId). Clearing happens only after a
     * successful response, so old rows stay visible while the request runs and after a failed one.
     */
    private void loadMessages(int category, final boolean refresh){
        ServiceProvider.listMessages(category, lastId, PAGE_SIZE, new INetResponse() {
            
            @Override
            public final void onResponse(INetRequest req, JsonValue response) {
                hideProgress();
                // A null response still goes through updateList so the spinners stop; rows and
                // hasMore stay as they were. updateList checks whether the fragment is active
                // itself.
                if(response == null){
                    updateList();
                }
                // Non-null responses are dropped once the fragment is no longer active, so
                // getActivity() is not used while it would return null.
                if(response != null && Methods.isFragmentActive(MessageDetailFragment.this)){
                    JsonObject result = (JsonObject) response;
                    // A true result from handleError counts as success. A false result goes to the
                    // error branch below.
                    if(ServiceError.handleError(result,true)){
                        JsonArray items = result.getJsonArray("data");
                        // The server must send lastId as a decimal string, since Long.parseLong
                        // throws NumberFormatException on anything else.
                        lastId = Long.parseLong(result.getString("lastId"));

                        if(items != null){
                            // hasMore compares the raw page size, before any filtering, with
                            // PAGE_SIZE. For example, a full page of 10 with 3 skipped types adds
                            // only 7 rows yet still enables load-more. A null data array leaves
                            // hasMore at its previous value.
                            hasMore = items.size() == PAGE_SIZE;
                        }
                        
                        if(!refresh){
                            MessageDetailFragment.this.items.clear();
                        }
                        
                        if(items != null && items.size() > 0){
                            for(int i = 0; i < items.size(); ++i){
                                JsonObject item = (JsonObject) items.get(i);
                                MessageDetailItem messageItem = new MessageDetailItem();
                                // messageType is read first because it decides whether the item is
                                // dropped and which other fields are read.
                                messageItem.type = (int) item.getNum("messageType");
                                // 屏蔽掉新增的类型
                                if (messageItem.type == 24 || messageItem.type == 25 
                                		|| messageItem.type == 26 || messageItem.type == 27 
                                		|| messageItem.type == 28) {
                                	continue;
                                }
                                // time holds the relative form of timeStamp for display on the
                                // row.
                                messageItem.time = Methods.formatRelativeTime(item.getNum("timeStamp"));
                                messageItem.message = item.getString("messageContent");
                                
                                // Types 0 and 2 carry a transfer record rather than an order. For
                                // them, transferType takes tpType and subtitle takes the formatted
                                // timeStamp, and checkTransfer later receives these as transferType
                                // and timeStamp. For types 1, 3 to 21, 25 and 28, orderId
                                // is filled. The buttons treat 0 as "no order" and do nothing.
                                // Other types leave both fields unset here.
                                if(messageItem.type != 0 && messageItem.type != 2) {
                                    // The JSON number for orderId is narrowed to int by the cast
                                    // below.
                                    if(messageItem.type == 1 
                                            || messageItem.type >= 3 && messageItem.type <= 21 
                                            || messageItem.type == 25 
                                            || messageItem.type == 28)
                                    {
                                        messageItem.orderId = (int) item.getNum("orderId");
                                    }
                                } else {
                                    messageItem.transferType = (int) item.getNum("tpType");
                                    messageItem.subtitle = Methods.formatDateTime(item.getNum("timeStamp"));
                                }
                                
                                // Only types 4 and 11 carry product data for the fund button. Type
                                // 4 reads code, name, id and an amount from value; type 11 reads
                                // only id and an amount from amount.
                                if(messageItem.type == 4)
                                {
                                    messageItem.link = item.getString("fundCode");
                                    messageItem.title = item.getString("name");
                                    messageItem.id = item.getNum("productId");
                                    messageItem.amount = Methods.parseDouble(item.getString("value"));
                                }
                                else if(messageItem.type == 11)
                                {
                                    messageItem.id = item.getNum("productId");
                                    messageItem.amount = Methods.parseDouble(item.getString("amount")); 
                                }

                                
                                // New rows become visible only through updateList, which calls
                                // resetItems once the whole page has been added.
                                MessageDetailFragment.this.items.add(messageItem);
                            }
                        }
                        
                        
                        updateList();
                    }else{
                        // On an error response the current rows stay as they are, and only the
                        // pull-refresh and load-more indicators are stopped.
                        getActivity().runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                                listView.stopRefresh();
                                listView.stopLoadMore();
                            }
                        });
                    }
                }
            }
        });
    }
    
    /**
     * These values are sent to the server as the category and also pick the adapter branch and the
     * empty-view text. open() callers are expected to pass one of them.
     */
    private static final int CATEGORY_ALL = 0;
    private static final int CATEGORY_FUND = 1;
    private static final int CATEGORY_wealth_MANAGEMENT = 2;
    private static final int CATEGORY_CENTER_WALLET = 3;
    
    /**
     * Requested per page, and compared with the returned count to set hasMore.
     */
    private static final int PAGE_SIZE = 10;
    
    
	
	
	public final void onScrollStateChanged(int scrollState) {
	}
  

	/**
	 * Written by loadMessages and read by updateList to turn load-more on or off. It starts false,
	 * so load-more stays off until a full page arrives.
	 */
	boolean hasMore;
	
	/**
	 * Shows a one-button notice after a failed transfer check. Type 0 shows the overtime text used
	 * when isTimeValid is false; any other value shows the already-transferred text. The confirm
	 * button only dismisses the notice.
	 */
	public final void showTransferNotice(int type) {
	    final RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(getActivity()).create();
	    if (type == 0) {
	        dialog.setMessageStyle(activity.getString(R.string.investment_tranfer_create_overtime), 16, getResources().getColor(R.color.text_level_2));
	        
	    } else {
	        dialog.setMessageStyle(activity.getString(R.string.investment_tranfer_create_tranfered), 16, getResources().getColor(R.color.text_level_2));
	    }
	    dialog.setLeftButton(getString(R.string.confirm), new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            dialog.dismiss();
	        }
	    });
	    dialog.setButtonTextColor(R.drawable.selector_common_button_text_color, getResources().getColor(R.color.btn_red));
	    dialog.show();
	  }

	// 查询转让状态，按结果提示或进入转让流程
	private void checkTransfer(String timeStamp, final int type, final int transferType) {
	    // Sends the date stored in the item's subtitle to checkMsgDate. The time check comes
	    // first, so when isTimeValid is false and hasTransferred is true, the overtime notice is
	    // the one shown. A null response only hides the progress that the tapped button showed.
	    ServiceProvider.checkMsgDate(timeStamp, new INetResponse() {
	        
	        @Override
	        public final void onResponse(INetRequest req, final JsonValue response) {
	            hideProgress();
	            if (response != null) {
	                JsonObject result = (JsonObject) response;
	                boolean isTimeValid = result.getBool("isTimeValid");
	                boolean hasTransferred = result.getBool("hasTransferred");
	                
	                if (!isTimeValid) {
	                    if (Methods.isFragmentActive(MessageDetailFragment.this)) {
	                        getActivity().runOnUiThread(new Runnable() {
	                            
	                            @Override
	                            public void run() {
	                                showTransferNotice(0);
	                            }
	                        });
	                    }
	            
	                } else if (hasTransferred) {
	                    if (Methods.isFragmentActive(MessageDetailFragment.this)) {
	                        getActivity().runOnUiThread(new Runnable() {
	                            
	                            @Override
	                            public void run() {
	                                showTransferNotice(1);
	                            }
	                        });
	                    }
	                    
	                } else if (Methods.isFragmentActive(MessageDetailFragment.this)) {
	                    getActivity().runOnUiThread(new Runnable() {
	                        
	                        @Override
	                        public void run() {
	                            // The two checks are independent. Type 0 opens
	                            // TransferDetailsFragment with the item's transferType, and type 2
	                            // asks for the trade password without using transferType.
	                            if (type == 0) {
	                                TransferDetailsFragment.start(getActivity(), transferType, false, 0L, 0);
	                            }
	                            
	                            if (type == 2) {
	                                showPasswordDialog();
	                            }
	                        }
	                    });
	                }
	            }
	        }
	    });
	}

	/**
	 * Builds and shows the trade password prompt. Input is kept in the shared password field, so
	 * the confirm handler and the transferPortfolio callback both see the latest value.
	 */
	private void showPasswordDialog() {
	    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    LayoutInflater inflater = LayoutInflater.from(activity);
	    View view = inflater.inflate(R.layout.input_transaction_password_dialog, null);
	    builder.setView(view);
	    // builder.show() creates and displays the dialog in one step. The returned showDialog is
	    // what the cancel and confirm buttons dismiss.
	    final AlertDialog showDialog = builder.show();
	    TextView messageView = (TextView) view.findViewById(R.id.transaction_message);
	    messageView.setText(getResources().getString(R.string.input_transaction_password_message));
	    final GridPasswordView passwordView = (GridPasswordView) view.findViewById(R.id.transactionpwd_view);
	    Button cancelButton = (Button) view.findViewById(R.id.transaction_left);
	    final Button confirmButton = (Button) view.findViewById(R.id.transaction_right);
	    // Confirm starts enabled but in the muted color. onTextChanged switches it to the active
	    // color only at exactly 6 characters; the click handler runs its own length check.
	    confirmButton.setEnabled(true);
	    confirmButton.setTextColor(activity.getResources().getColor(R.color.text_level_9));
	    passwordView.setOnPasswordChangedListener(new OnPasswordChangedListener() {
	        @Override
	        public final void onTextChanged(String psw) {
	            password = psw;
	            if (TextUtils.isEmpty(password) || password.length() != 6) {
	                confirmButton.setTextColor(activity.getResources().getColor(R.color.text_level_9));
	            } else {
	                confirmButton.setTextColor(activity.getResources().getColor(R.color.bank_card_text_color));
	            }
	        }

	        @Override
	        public final void onInputFinish(String psw) {
	            // Stores the finished value so confirm reads the final input even when no later
	            // onTextChanged call arrives.
	            password = psw;
	            confirmButton.setEnabled(true);
	        }
	    });
	    cancelButton.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            showDialog.dismiss();
	        }
	    });
	    confirmButton.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            // Empty and too-short input both get the same toast and leave the dialog open. At
	            // 6 or more characters the dialog closes and the transfer is submitted with that
	            // value.
	            if (TextUtils.isEmpty(password)) {
	                Methods.showShortToast("请输入六位交易密码");
	            } else if (password.length() < 6) {
	                Methods.showShortToast("请输入六位交易密码");
	            } else {
	                showDialog.dismiss();
	                
	                // On a non-null result the grid is cleared and handleError decides the
	                // outcome. Success opens the assets screen; failure shows a toast and, if the
	                // fragment is still active, the retry dialog. The password field is emptied in
	                // every case, including a null result.
	                ServiceProvider.transferPortfolio(password, new INetResponse() {
	                    @Override
	                    public final void onResponse(INetRequest req, JsonValue result) {
	                        hideProgress();
	                        password = "";
	                        if (result != null) {
	                            JsonObject obj = (JsonObject) result;
	                            passwordView.clearPassword();
	                            boolean isSucc = ServiceError.handleError(obj, false);
	                            if (isSucc) {
	                                TerminalActivity.startFragment(activity, AssetsManagerFragment.class,null);
	                            } else {
	                                Methods.showShortToast("交易密码错误");
	                                if (Methods.isFragmentActive(MessageDetailFragment.this)) {
	                                    getActivity().runOnUiThread(new Runnable() {
	                                        @Override
	                                        public void run() {
	                                            showPasswordErrorDialog();
	                                        }
	                                    });
	                                }
	                            }
	                        }
	                    }
	                });
	            }
	        }
	    });
	    // 延迟点击输入框以弹出键盘
	    passwordView.postDelayed(new Runnable() {
	        @Override
	        public void run() {
	            passwordView.performClick();
	        }
	    }, 250);
	}

	/**
	 * Offers a retry after a rejected password. The right button dismisses this dialog and opens a
	 * fresh showPasswordDialog, and the left button only dismisses. The prompt can therefore
	 * repeat until the user stops or the transfer succeeds.
	 */
	private void showPasswordErrorDialog() {
	    final RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(getActivity()).create();
	    dialog.setTwoButtonMode(true);
	    dialog.setMessageText(activity.getString(R.string.find_password_input_password_error), getResources().getColor(R.color.text_level_2));
	    dialog.setRightButton(getString(R.string.config_dialog_right_text), new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            dialog.dismiss();
	            showPasswordDialog();
	        }
	    });
	    dialog.setLeftButton(getString(R.string.config_dialog_left_text), new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            dialog.dismiss();
	        }
	    });
	    dialog.setContentBackgroundColor(getResources().getColor(R.color.white_high_transparent));
	    dialog.setButtonTextColor(R.drawable.selector_common_button_text_color, getResources().getColor(R.color.btn_other_text_color));
	    dialog.applyDefaultTheme();
	    // Back presses and outside touches are blocked, so the dialog closes only through one of
	    // its two buttons.
	    dialog.setCancelable(false);
	    dialog.setCanceledOnTouchOutside(false);
	    dialog.show();
	}

	/**
	 * Called when the user pulls up at the list's end. It continues after the current lastId and
	 * appends, because refresh true keeps existing rows.
	 */
	@Override
	public final void onLoadMore() {
		loadMessages(category, true);
	}
	@Override
	protected final int getLayoutId() {
		return R.layout.message_detail_fragment;
	}
	
	@Override
	protected final void initViews() {
	    
	    TopActionBar topBar = (TopActionBar) contentView.findViewById(R.id.top_bar);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View footerLayout = inflater.inflate(R.layout.message_footer_view, null,false);
        
        this.listView = (XListView) contentView.findViewById(R.id.message_detail_list_view);
        // Load-more starts off. updateList turns it on only after a page comes back full.
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(true);
        this.listView.setXListViewListener(this);
        this.listView.addFooterView(footerLayout);
        this.listView.setAdapter(adapter);
        
        // title may be null when the fragment was started without arguments.
        if(title != null){
        	topBar.setTitle(title);
        }
        
        
    }
	
	@Override
	protected final void onRetryClick() {
	    // Skips the progress overlay while the pull-to-refresh header is already running, so only
	    // one indicator shows.
	    if(!this.listView.isRefreshing()){
            showProgress();
        }
        // When a login is needed, no request is sent. Both indicators are stopped and the current
        // rows stay.
        if(UserInfo.getInstance().isNeedLogin()){
            this.listView.stopRefresh();
            hideProgress();
        }else{
            
            // Resets the cursor so the first page is fetched and, on success, replaces the old
            // rows.
            lastId = 0;
            loadMessages(category, false);
            
        }
	}
	
	@Override
    protected final void beforeInflate() {
    	// Arguments come from open(). Without them, category stays 0 (all) and title stays null.
    	Bundle param = getArguments();
    	if(param != null){
        	category = param.getInt("category");
        	title = param.getString("title");
    	}
    }

	/**
	 * Shared by the password dialog listeners and the transferPortfolio callback, which empties it
	 * after each submit.
	 */
	String password; // 用户交易密码

	// 刷新列表，无数据时显示空提示
	protected final void updateList(){
	    // Runs only while the fragment is active, and posts all view work to the UI thread. It
	    // stops both indicators, rebinds the adapter to items, shows the category's empty message
	    // or hides it, and sets load-more from hasMore.
	    if (Methods.isFragmentActive(this)) {
	        getActivity().runOnUiThread(new Runnable() {
	            
	            @Override
	            public void run() {
	                listView.stopRefresh();
	                listView.stopLoadMore();
	                adapter.resetItems(items);
	                
	                // A category outside the four constants gets neither an empty view nor a
	                // hideEmptyView call when the list is empty.
	                if (items == null || items.size() == 0) {
	                	if(category==CATEGORY_ALL){	
	                		listView.showEmptyView(R.drawable.no_indication_2x, "主人，您还木有调仓通知哦~");
	                	}else if(category==CATEGORY_FUND){
	                		listView.showEmptyView(R.drawable.no_indication_2x, "主人，您还木有交易通知哦~");
	                	}else if(category==CATEGORY_wealth_MANAGEMENT){
	                		listView.showEmptyView(R.drawable.no_indication_2x, "主人，您还木有活动通知哦~");
	                	}else if(category==CATEGORY_CENTER_WALLET){	                    
	                		listView.showEmptyView(R.drawable.no_indication_2x, "主人，您还木有系统通知哦~");
	                	}
	                	
						
					} else {

						listView.hideEmptyView();
					}
	                // hasMore reflects the most recent page, so after a short page the user cannot
	                // pull for more until a refresh brings back a full one.
	                if(hasMore){
	                	listView.setPullLoadEnable(true);
	                }else{
	                	listView.setPullLoadEnable(false);
	                }
	            }
	        });
	    }
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 80 with RESULT_OK reloads from the first page through onRetryClick,
        // including its login check and progress overlay.
        if(requestCode == 80 && resultCode == Activity.RESULT_OK){
            onRetryClick();
        }
    }
    
    @Override
    public final void onRefresh() {
        // Pull-to-refresh restarts at lastId 0. Unlike onRetryClick, it sends the request without
        // a login check or progress overlay, and the rows are replaced once the response succeeds.
        lastId = 0;
        loadMessages(category, false);
    }
    
}
