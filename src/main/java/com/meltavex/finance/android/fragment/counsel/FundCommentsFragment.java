/*
 * Shows the comment list for one fund and lets the signed-in user post a comment or reply to an
 * existing one. The list base class drives paging through fetchData, parseList and onDataLoaded.
 * parseList records the topicId that posting needs, and onDataLoaded keeps the last item's id as
 * the cursor for the next page. The adapter reports row taps back to the fragment, which swaps the
 * single input box between two drafts: one for a plain comment and one for a reply. A successful
 * post clears all reply state and both drafts.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.CommonListViewFragment;
import com.meltavex.finance.android.fragment.login.LoginFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.CommunityServiceProvider;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogU;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 基金咨询 评论
 */
public class FundCommentsFragment extends CommonListViewFragment {

    private ImageView backButton;

    /**
     * Read from the "fund_code" argument in onCreate; stays null when no arguments were passed.
     */
    private String fundCode;

    /**
     * Overwritten by every parseList call and passed to addReply, so it is 0 until a response has
     * been parsed.
     */
    private int topicId;

    protected EditText commentInput;
    private TextView sendButton;

    /**
     * Plain-comment text saved while the box holds a reply, and put back when the reply is
     * cancelled.
     */
    protected String draftText;
    /**
     * Reply text saved on cancel and restored the next time a reply starts.
     */
    protected String replyDraftText;
    /**
     * Sent to addReply only while isReplying is true.
     */
    protected int replyId;
    protected int replyUserId;
    protected String replyUserName;
    /**
     * Selects both the hint shown and whether replyId is sent.
     */
    protected boolean isReplying;

    /**
     * Starts this fragment in TerminalActivity for a result with request code 0x90, passing the
     * fund code and isRewriteOnback set to true.
     */
    public static void launch(Context context, String fundCode) {
        Bundle args = new Bundle();
        args.putString("fund_code", fundCode);
        args.putBoolean("isRewriteOnback", true);

        LogU.debug("FundCommentsFragment", "packLaunchingArgs", "args is: " + args.toString());
        TerminalActivity.startFragmentForResult(context, FundCommentsFragment.class, args, 0x90);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fundCode = args.getString("fund_code");
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_community_initiator;
    }

    @Override
    protected final void initViews() {
        backButton = (ImageView) findContentViewById(R.id.title_bar_back);
        findContentViewById(R.id.title_bar);
        commentInput = (EditText) findContentViewById(R.id.reply_input);
        sendButton = (TextView) findContentViewById(R.id.reply_send);
        updateHint();
        setEmptyViewParams(getString(R.string.counsel_topic_no_comments), 0);
    }

    @Override
    protected final void onViewsReady() {
        super.onViewsReady();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        // The adapter comes from createAdapter, so the cast holds; if it is null, row taps never
        // reach the fragment.
        if (adapter != null) {
            ((FundCommentListAdapter)adapter).setOnCommentClickListener(new FundCommentListAdapter.OnCommentClickListener() {
                @Override
                public void onReply(FundCommentItem comment) {
                    if (comment != null) {
                        // Drafts are swapped only on the first switch into reply mode. Tapping
                        // another comment while already replying keeps the typed text and only
                        // changes the target. For example, with "abc" typed, replying saves "abc"
                        // in draftText and shows replyDraftText, or an empty box.
                        if (!isReplying) {
                            if (commentInput != null) {
                                draftText = commentInput.getText().toString();
                                setInputText(!Methods.isBlank(replyDraftText) ? replyDraftText : "");
                            }
                            isReplying = true;
                        }
                        replyId = comment.id;
                        replyUserId = comment.userId;
                        replyUserName = comment.userName;
                        updateHint();
                        moveCursorToEnd();
                        showKeyboard();
                    }
                }

                @Override
                public void onCancelReply() {
                    // Does nothing when not replying, so the plain draft is never overwritten.
                    if (isReplying) {
                        if (commentInput != null) {
                            // Mirror of onReply: the reply text is kept, and the plain draft (say
                            // "abc") comes back into the box.
                            replyDraftText = commentInput.getText().toString();
                            setInputText(!Methods.isBlank(draftText) ? draftText : "");
                        }
                        isReplying = false;
                        updateHint();
                        moveCursorToEnd();
                    }
                }
            });
        }
    }

    @Override
    protected final void beforeInflate() {
        // Resize lets the list shrink above the keyboard, and always-hidden keeps the keyboard
        // closed when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.beforeInflate();
    }

    @Override
    protected final int defMainListViewId() {
        return R.id.main_listview;
    }

    @Override
    protected final CommonAdapter createAdapter() {
        return new FundCommentListAdapter(getActivity(), null);
    }

    /**
     * Cursor sent with the page number; 0 means load from the first comment.
     */
    private int lastCommentId;

    @Override
    protected final void fetchData(int currentType, int page, INetResponse response) {
        // 下拉刷新时从头加载
        if (currentType == 2) {
            lastCommentId = 0;
        }
        // Apart from a refresh, the cursor from onDataLoaded is reused, so the next page continues
        // after the last comment shown.
        CommunityServiceProvider.getRepliesByCode(response, fundCode, lastCommentId, page);
    }

    @Override
    protected final List parseList(JsonObject obj) {
        // Returns null when obj is null or has no "data" array, and an empty list when the array
        // is empty.
        List list = null;

        if (obj != null) {
            // Read before the data check, so a response without comments still updates the topic
            // used for posting.
            topicId = (int) obj.getNum("topicId");
            JsonArray array = obj.getJsonArray("data");
            if (array == null) {
                return list;
            }
            list = new ArrayList();
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = (JsonObject) array.get(i);
                FundCommentItem comment = new FundCommentItem();

                comment.id = (int) object.getNum("id");
                comment.topicId = (int) object.getNum("topicId");
                comment.topicAuthorId = (int) object.getNum("topicAuthorId");
                comment.message = object.getString("message");
                comment.userId = (int) object.getNum("userId");
                comment.userName = object.getString("userName");
                comment.lastUpdateTime = object.getString("lastUpdateTime");
                comment.headUrl = object.getString("headUrl");
                comment.replyId = (int) object.getNum("replyId");
                comment.prevMessage = object.getString("prevMessage");
                comment.prevUserName = object.getString("prevUserName");
                comment.prevUserId = (int) object.getNum("prevUserId");

                list.add(comment);
            }
        }

        return list;
    }

    @Override
    protected final void onLoadFailed() {
    }

    @Override
    protected final void onDataLoaded(List list) {
        // An empty or null page leaves the cursor unchanged. For example, a page with ids 15, 14,
        // 13 sets lastCommentId to 13.
        if (list != null && list.size() > 0) {
            lastCommentId = ((FundCommentItem)list.get(list.size() - 1)).id;
        }
    }

    /**
     * A user who must log in gets a toast and the login screen, and a blank box gets a toast.
     * Otherwise the text is posted, and responseListener handles the result.
     */
    protected final void sendComment() {
        if (!UserInfo.getInstance().isNeedLogin()) {
            if (!Methods.isBlank(commentInput.getText())) {
                String comment = commentInput.getText().toString();

                // replyId is sent only while replying; a plain comment is sent with 0.
                ServiceProvider.addReply(topicId, 0, comment, isReplying ? replyId : 0, responseListener);
            } else {
                Toast.makeText(getActivity(), R.string.community_detail_ReplyEmpty, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.community_detail_NeedLogin, Toast.LENGTH_SHORT).show();
            LoginFragment.startFromExperience(getActivity());
        }
    }

    /**
     * Only when ServiceError.handleError returns true and the fragment is still active does it
     * reset, on the UI thread, all reply fields and both drafts. It then empties the box, restores
     * the plain hint, hides the keyboard and scrolls to the top.
     */
    private INetResponse responseListener = new INetResponse() {
        @Override
        public final void onResponse(INetRequest request, JsonValue response) {
            JsonObject obj = (JsonObject) response;
            if (ServiceError.handleError(obj, true) && Methods.isFragmentActive(FundCommentsFragment.this)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isReplying = false;
                        replyId = 0;
                        replyUserId = 0;
                        replyUserName = "";
                        draftText = "";
                        replyDraftText = "";
                        setInputText("");
                        updateHint();
                        hideKeyboard();
                        scrollToTop();
                    }
                });
            }
        }
    };

    /**
     * Skipped when the fragment is inactive. The reply hint needs both reply mode and a non-blank
     * name; otherwise the fund comment hint is used.
     */
    protected final void updateHint() {
        if (Methods.isFragmentActive(this)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isReplying && !Methods.isBlank(replyUserName)) {
                        commentInput.setHint(getString(R.string.community_detail_ReplyCommentHint, replyUserName));
                    } else {
                        commentInput.setHint(getString(R.string.fund_comments_input_hint));
                    }
                }
            });
        }
    }

    /**
     * Goes through runOnUiThread, as does moveCursorToEnd, which callers invoke right after. Both
     * run in call order on the UI thread, so the cursor moves only once the new text is in place.
     */
    protected final void setInputText(final String text) {
        if (Methods.isFragmentActive(this)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    commentInput.setText(text);
                }
            });
        }
    }

    /**
     * Waits 100 ms on the AppInfo handler, then checks again that the fragment is active and the
     * box exists, since either may have changed during the delay.
     */
    protected final void showKeyboard() {
        AppInfo.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Methods.isFragmentActive(FundCommentsFragment.this)
                        && commentInput != null) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    commentInput.requestFocus();
                    inputMethodManager.showSoftInput(commentInput, 0);
                }
            }
        }, 100);
    }

    /**
     * Same delay and checks as showKeyboard; it closes the keyboard using the box's window token.
     */
    protected final void hideKeyboard() {
        AppInfo.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Methods.isFragmentActive(FundCommentsFragment.this)
                        && commentInput != null) {
                    InputMethodManager imm =
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    /**
     * Lets typing continue from the end of a restored draft.
     */
    protected final void moveCursorToEnd() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commentInput != null) {
                        commentInput.setSelection(commentInput.getText().length());
                    }
                }
            });
        }
    }

    /**
     * Returns true to mark the back press as handled.
     */
    @Override
    public final boolean onBackPressed() {
        finish();
        return true;
    }

    /**
     * Reports taps through clickListener, which stays null until setOnCommentClickListener is
     * called; until then taps are ignored.
     */
    public static class FundCommentListAdapter extends CommonAdapter {
        OnCommentClickListener clickListener;

        public FundCommentListAdapter(Context context, List list) {
            super(context, null, R.layout.item_community_comment_layout);
        }

        @Override
        public final void convert(CommonAdapter$ViewHolder viewHolder, Object data, final int position) {
            final FundCommentItem item = (FundCommentItem)data;
            if (item != null) {
                viewHolder.setText2(R.id.comment_name, "" + item.userName);
                viewHolder.setText2(R.id.reply_time, "" + item.lastUpdateTime);
                // A comment that answers another has a non-blank prevUserName and is shown through
                // the postcard_replay format with that name and the message; otherwise the message
                // alone is shown.
                String replyContent = Methods.isBlank(item.prevUserName) ? item.message
                        : AppInfo.getContext().getString(R.string.postcard_replay, item.prevUserName, item.message);
                viewHolder.setText2(R.id.reply_content, "" + replyContent);
                viewHolder.setHeadUrl(R.id.head_icon, item.headUrl);
                viewHolder.setItemVisible(R.id.indicator_line, position);
                // The option button starts a reply to this row, and the reply area cancels any
                // reply in progress.
                viewHolder.setOnClickListener2(R.id.option, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onReply(item);
                        }
                    }
                });
                viewHolder.setOnClickListener2(R.id.reply_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onCancelReply();
                        }
                    }
                });
            }
        }

        /**
         * Callbacks the fragment installs to switch the input box into and out of reply mode.
         */
        public interface OnCommentClickListener {
            void onReply(FundCommentItem item);
            void onCancelReply();
        }

        public final void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
            clickListener = onCommentClickListener;
        }
    }

    /**
     * One comment as read in parseList; the prev fields describe the comment it answers.
     */
    public static class FundCommentItem implements Serializable {

        public int id;
        public int topicId;
        public int topicAuthorId;
        public String message;
        public int userId;
        public String userName;
        public String lastUpdateTime;
        public String headUrl;
        public int replyId;
        public String prevMessage;
        public String prevUserName;
        public int prevUserId;
    }
}
