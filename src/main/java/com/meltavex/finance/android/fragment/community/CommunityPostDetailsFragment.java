/*
 * Shows one community post as a web page inside a WebView and lets the user comment on it, reply
 * to a comment, favorite or unfavorite it, share it, and delete the topic or a reply. Taps on
 * links in the page arrive as custom-scheme URLs in MyWebViewClient. Depending on the scheme, it
 * switches the comment box into reply mode or opens a confirm dialog whose confirmation sends a
 * service request. Each network result goes to an INetResponse field. That field returns early if
 * the fragment is inactive or the service reports an error, then updates shared fields and moves
 * UI work onto the UI thread. Comment and deletion counts build up over the fragment's life, and
 * finish broadcasts either a topic-deleted event or the net comment-count change.
 */
package com.meltavex.finance.android.fragment.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.login.LoginFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.CommunityServiceProvider;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.DialogUtils;
import com.meltavex.finance.android.utils.LogU;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UrlScheme;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import java.net.URLDecoder;

/**
 * The community post details. The user might browse the comments list
 * here.
 */
public class CommunityPostDetailsFragment extends BaseFragment
{
	private ImageView backButton;
	private ImageView shareButton;
	protected ImageView favoriteButton;
	
	protected WebView mWebView;
	
	protected EditText commentInput;
	/**
	 * Set from the checkFavorite flag by postDetailResponse, then flipped only after a favorite or
	 * unfavorite request succeeds; the click listeners read it at click time to choose which
	 * request to send.
	 */
	protected boolean isFavorited;
	protected String postTitle;
	/**
	 * Counts only comments posted successfully from this screen, not the post's total; finish
	 * subtracts deletedReplyCount from it to report a net change.
	 */
	protected int commentCount;
	protected int deletedReplyCount;
	/**
	 * Stays 0 until postDetailResponse fills it; submitComment sends 1 in that case, while
	 * favoritePost passes it unchanged.
	 */
	protected int topicAuthorId;
	/**
	 * Set by deleteTopicResponse just before finish, so that finish sends the deletion broadcast
	 * instead of a count change.
	 */
	protected boolean isTopicDeleted;
	/**
	 * Read from the fragment arguments in onCreate and stays 0 if there are none; it is used by
	 * every request and for both page URLs.
	 */
	protected int postId;
	
	private TextView sendButton;

	/** Do we reply a user? This is used for UI purpose */
	protected boolean isReplying;
	/**
	 * Holds whatever was in the input when reply mode was entered, and is put back into the input
	 * when replyResetTask leaves reply mode.
	 */
	protected String replyDraft;
	
	/** Which user we are replying to, could be 0 (if we are not replying) */
	protected int replyUserId;
	protected String replyUserName;
	
	/** In which comment are we replying */
	protected int replyId;
	
	/**
	 * Holds the text typed while in reply mode, saved by replyResetTask and shown again the next
	 * time a reply link enters reply mode.
	 */
	protected String commentDraft;
	
	/**
	 * Appends the id to a fixed base, so topicId 42 yields the base followed by "42"; only the
	 * share button uses this form, while onRetryClick builds its own URL with a userId query.
	 */
	protected static String getPostUrl(int topicId)
	{
		return String.format(
				"%s%d",
				"http://bbs.forum.example/h5/topic/",
				topicId);
	}
	
	/**
	 * Packs postId and postTitle for onCreate to read and sets isRewriteOnback to true for the
	 * host activity.
	 */
	public static void startPostDetails(Context context, int postId, String postTitle)
	{
		Bundle data = new Bundle();
		data.putInt("postId", postId);
		data.putString("postTitle", postTitle);
		data.putBoolean("isRewriteOnback", true);
		TerminalActivity.startFragment(context, CommunityPostDetailsFragment.class, data);
	}
	
	/**
	 * Same arguments as startPostDetails, but the fragment is started for a result with request
	 * code 129.
	 */
	public static void startPostDetailsForResult(Context context, int postId, String postTitle)
	{
		Bundle data = new Bundle();
		data.putInt("postId", postId);
		data.putString("postTitle", postTitle);
		data.putBoolean("isRewriteOnback", true);
		TerminalActivity.startFragmentForResult(context, CommunityPostDetailsFragment.class, data,
				129);
	}
	
	/**
	 * Handles the addReply result. On success the counter is bumped off the UI thread; the UI step
	 * then clears reply mode and both drafts, restores the default hint, and reloads the page so
	 * the new comment shows.
	 */
	private INetResponse commentResponse = new INetResponse() {
		
		@Override
		public final void onResponse(INetRequest request, JsonValue response) {
			if (!Methods.isFragmentActive(CommunityPostDetailsFragment.this))
			{
				return;
			}
			
			if (!ServiceError.handleError((JsonObject)response, true))
			{
				return;
			}
			
			if (getActivity() == null)
			{
				return;
			}
			
			++commentCount;
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					isReplying = false;
					replyId = 0;
					replyUserId = 0;
					replyUserName = "";
					replyDraft = "";
					commentDraft = "";
					
					setCommentText("");
					
					updateCommentHint();
					
					Toast.makeText(getActivity(), R.string.fd_post_reply_succeeded, Toast.LENGTH_SHORT).show();
					mWebView.reload();
					
					hideKeyboardDelayed();
				}
			});
		}
	};
	
	/**
	 * Handles the addFavoriteTopic result by marking the post favorited and switching to the
	 * filled icon.
	 */
	private INetResponse favoriteResponse = new INetResponse()
	{
		@Override
		public final void onResponse(INetRequest request, JsonValue response)
		{
			if (!Methods.isFragmentActive(CommunityPostDetailsFragment.this))
			{
				return;
			}
			
			if (response == null)
			{
				return;
			}
			
			if (!ServiceError.handleError((JsonObject)response, true))
			{
				return;
			}
			
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Methods.showShortToast("收藏成功");
					isFavorited = true;
					favoriteButton.setImageResource(R.drawable.ic_fd_community_post_favorited);
				}
			});
		}
	};
	
	/**
	 * Mirror of favoriteResponse for deleteFavoriteTopic: clears the flag and restores the outline
	 * icon.
	 */
	private INetResponse unfavoriteResponse = new INetResponse()
	{
		@Override
		public final void onResponse(INetRequest request, JsonValue response)
		{
			if (!Methods.isFragmentActive(CommunityPostDetailsFragment.this))
			{
				return;
			}
			
			if (response == null)
			{
				return;
			}
			
			if (!ServiceError.handleError((JsonObject)response, true))
			{
				return;
			}
			
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Methods.showShortToast("取消收藏");
					isFavorited = false;
					favoriteButton.setImageResource(R.drawable.ic_fd_community_post_favorite);
				}
			});
		}
	};

	/**
	 * Handles the isFavorite request issued by onRetryClick, which returns both the favorite flag
	 * and the topic author.
	 */
	private INetResponse postDetailResponse = new INetResponse()
	{		
		@Override
		public final void onResponse(INetRequest request, JsonValue response)
		{
			if (!Methods.isFragmentActive(CommunityPostDetailsFragment.this))
			{
				return;
			}
			
			if (response == null)
			{
				return;
			}
			
			JsonObject result = (JsonObject) response;
			if (!ServiceError.handleError(result, true))
			{
				return;
			}
			
			isFavorited = result.getBool("checkFavorite");
			
			// A missing topicAuthorId gives 0, which submitComment then maps to 1.
			topicAuthorId = (int) result.getNum("topicAuthorId", 0L);
			
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run()
				{
					int resourceId = isFavorited ? R.drawable.ic_fd_community_post_favorited
							: R.drawable.ic_fd_community_post_favorite;
					
					favoriteButton.setImageResource(resourceId);
				}
			});
			
			// Installs the same toggle as onViewsReady; since it reads isFavorited when clicked,
			// later favorite responses change its effect without reinstalling it.
			favoriteButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					if (isFavorited)
					{
						unfavoritePost();
					}
					else
					{	
						favoritePost();
					}
				}
			});
		}
	};
	
	/**
	 * Handles deleteReply; deletedReplyCount counts every reply deleted here, not only ones posted
	 * in this session, so the net count sent by finish can be negative.
	 */
	protected INetResponse deleteReplyResponse = new INetResponse() {
		
		@Override
		public final void onResponse(INetRequest request, JsonValue response) {
			if (!Methods.isFragmentActive(CommunityPostDetailsFragment.this))
			{
				return;
			}
			
			if (!ServiceError.handleError((JsonObject)response, true))
			{
				return;
			}
			
			if (getActivity() == null)
			{
				return;
			}
			
			++deletedReplyCount;
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(getActivity(), R.string.fd_post_details_reply_deleted, Toast.LENGTH_SHORT).show();
					mWebView.reload();
				}
			});
		}
	};
	
	/**
	 * Handles deleteTopic; the flag is set before finish runs so the deletion broadcast is chosen.
	 */
	protected INetResponse deleteTopicResponse = new INetResponse() {
		
		@Override
		public final void onResponse(INetRequest request, JsonValue response) {
			if (!Methods.isFragmentActive(CommunityPostDetailsFragment.this))
			{
				return;
			}
			
			if (!ServiceError.handleError((JsonObject)response, true))
			{
				return;
			}
			
			if (getActivity() == null)
			{
				return;
			}
			
			isTopicDeleted = true;
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(getActivity(), R.string.fd_post_details_topic_deleted, Toast.LENGTH_SHORT).show();
					finish();
				}
			});
		}
	};
	
	/**
	 * Posts to the UI thread so network callbacks and the WebView client can call it from any
	 * thread.
	 */
	protected final void setCommentText(final String text)
	{
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				commentInput.setText(text);
			}
		});
	}
	
	/**
	 * Leaves reply mode when the page is tapped outside a reply link. It runs 100 ms after the
	 * WebView gains focus, and shouldOverrideUrlLoading cancels it so a link tap within that delay
	 * keeps the reply mode it sets.
	 */
	protected Runnable replyResetTask = new Runnable() {
		
		@Override
		public void run() {
			if (isReplying)
			{
				if (commentInput != null)
				{
					// Saves the reply text into commentDraft and restores the text that was there
					// before reply mode, so each mode keeps its own draft across switches.
					commentDraft = commentInput.getText().toString();
					
					String draft = Methods.isBlank(replyDraft) ? "" : replyDraft;
					setCommentText(draft);
				}
				isReplying = false;
				updateCommentHint();
				moveCursorToEnd();
			}
		}
	};
	
	/**
	 * Intercepts the custom schemes the page uses for actions; returning true stops the WebView
	 * from trying to load such a URL.
	 */
	public class MyWebViewClient extends WebViewClient
	{
		protected MyWebViewClient()
		{
			super();
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Cancels a pending reset queued by the WebView focus change that the same tap caused.
			AppInfo.getHandler().removeCallbacks(replyResetTask);
			
			LogU.info("CommunityPostDetailsFragment", "shouldOverrideUrlLoading",
					    "the given url is (%s)",
					    url);
			
			UrlScheme scheme = UrlScheme.parse(url);
			// Opens the fund details; a fundId that is not a number is consumed without any
			// action.
			if (scheme.protocol.equalsIgnoreCase("sofundBBSBuy"))
			{
				if (scheme.params != null
						&& scheme.params.containsKey("fundId"))
				{
					final int fundId;
					try
					{
						fundId = Integer.parseInt(scheme.params.get("fundId"));
					}
					catch (NumberFormatException e)
					{
						return true;
					}
					FundDetailFragment.open(getActivity(), fundId,
							"", "");
					return true;
				}
			}
			else if (scheme.protocol.equalsIgnoreCase("sofundBBSReply"))
			{
				// A missing uname ends handling at once. A missing or non-numeric replyId or uid
				// makes parseInt throw NumberFormatException, which the IllegalArgumentException
				// catch also covers, as it does bad escapes in the name.
				if (scheme.params != null)
				{
					String replyIdString = scheme.params.get("replyId");
					String replyUserIdString = scheme.params.get("uid");
					String replyUserNameString = scheme.params.get("uname");
					
					if (replyUserNameString == null)
					{
						return true;
					}
					
					final int parsedReplyId;
					final int parsedReplyUserId;
					final String parsedReplyUserName;
					try
					{
						parsedReplyId = Integer.parseInt(replyIdString);
						parsedReplyUserId = Integer.parseInt(replyUserIdString);
						// The one-argument decode uses the platform default charset, so "%20"
						// becomes a space.
						parsedReplyUserName = URLDecoder.decode(replyUserNameString);
					}
					catch (IllegalArgumentException e)
					{
						return true;
					}
					
					// Drafts are swapped only on the first entry; tapping another reply link while
					// already replying just retargets replyId and the name, keeping the typed
					// text.
					if (!isReplying)
					{
						if (commentInput != null)
						{
							replyDraft = commentInput.getText().toString();
							
							String commentDefaultText = Methods.isBlank(commentDraft) ? "" : commentDraft;
							setCommentText(commentDefaultText);
						}
						isReplying = true;
					}
					replyId = parsedReplyId;
					replyUserId = parsedReplyUserId;
					replyUserName = parsedReplyUserName;
					updateCommentHint();
					moveCursorToEnd();
					showKeyboardDelayed();
					return true;
				}
			}
			else if (scheme.protocol.equalsIgnoreCase("sofundBackBlock"))
			{
				// The topicId parameter is only checked for presence; the delete request uses this
				// fragment's postId.
				if ("topicBlock".equalsIgnoreCase(scheme.host)
						&& scheme.params != null
						&& scheme.params.containsKey("topicId"))
				{
					DialogUtils.showConfirmDialog(getActivity(), getString(R.string.fd_post_details_topic_delete_confirm), null,
							new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							CommunityServiceProvider.deleteTopic(deleteTopicResponse, postId);
						}
					}, null);
					
					return true;
				}
			}
			else if (scheme.protocol.equalsIgnoreCase("sofundDeleteReply"))
			{
				if ("deleteReply".equalsIgnoreCase(scheme.host)
						&& scheme.params != null
						&& scheme.params.containsKey("replyId"))
				{
					// Parsed here, before the dialog, so the listener captures a final int; a bad
					// value is consumed without a dialog.
					final String replyIdString = scheme.params.get("replyId");
					final int replyId;
					try
					{
						replyId = Integer.parseInt(replyIdString);
					}
					catch (NumberFormatException e)
					{
						return true;
					}
					DialogUtils.showConfirmDialog(getActivity(), getString(R.string.fd_post_details_reply_delete_confirm), null,
							new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							CommunityServiceProvider.deleteReply(deleteReplyResponse, replyId);
						}
					}, null);
					
					return true;
				}
			}
			else
			{
				// Unknown schemes get the default WebViewClient result, false, which lets the
				// WebView load the URL itself.
				return super.shouldOverrideUrlLoading(view, url);
			}
			
			// Known schemes are always consumed, even when their parameters don't match
			return true;
		}
	}
	
	/**
	 * Overrides nothing, so the WebView gets default chrome handling.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		
		protected MyWebChromeClient()
		{
		}
	}
	
	/**
	 * Goes through finish so the comment-count or deletion broadcast is sent on back, and returns
	 * true to consume the event.
	 */
	@Override
	public final boolean onBackPressed()
	{
		finish();
		
		return true;
	}
	
	@Override
	protected final void beforeInflate()
	{
		// Keeps the keyboard hidden on entry and resizes the window when it opens, so the input
		// bar stays visible above it.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		super.beforeInflate();
	}
	
	@Override
	protected final int getLayoutId()
	{
		return R.layout.fd_layout_community_post_details;
	}
	
	@Override
	protected final View findContentViewById(int id)
	{
		// Returns null before contentView exists instead of throwing.
		return (contentView == null) ? null : contentView.findViewById(id);
	}
	
	@Override
	protected final void initViews()
	{
		mWebView = (WebView) findContentViewById(R.id.fd_community_post_details_web_view);
		commentInput = (EditText) findContentViewById(R.id.fd_community_post_details_input);
		sendButton = (TextView) findContentViewById(R.id.fd_community_post_details_send);
		backButton = (ImageView) findContentViewById(R.id.fd_community_post_details_back);
		shareButton = (ImageView) findContentViewById(R.id.fd_community_post_details_share);
		favoriteButton = (ImageView) findContentViewById(R.id.fd_community_post_details_favorite);
		
		// Shows isFavorited as it is at inflation; postDetailResponse corrects the icon once the
		// server answers.
		if (isFavorited)
		{
			favoriteButton.setImageResource(R.drawable.ic_fd_community_post_favorited);
		}
		else
		{
			favoriteButton.setImageResource(R.drawable.ic_fd_community_post_favorite);
		}
		
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setUseWideViewPort(true);
		
		// Appends a fixed suffix to the default user agent, so a default string S becomes S
		// followed by "_ExampleApp_Android".
		String userAgent = webSettings.getUserAgentString();
		userAgent = String.format("%s_ExampleApp_Android", userAgent);
		webSettings.setUserAgentString(userAgent);
		
		// Caps the comment at 140 characters and shows the too-long toast past that limit.
		Methods.limitInputLength(getActivity(), commentInput, 140,
				getResources().getString(R.string.fd_too_long_toast));
	}
	
	@Override
	protected final void onViewsReady()
	{
		super.onViewsReady();
		
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitComment();
			}
		});
		
		commentInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus)
				{
					hideKeyboardDelayed();
				}
			}
		});
		
		shareButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Methods.shareLink(getActivity(), getPostUrl(postId),
						getString(R.string.fd_share_title), postTitle,
						null);
			}
		});
		
		favoriteButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					// NOTE: the favorite flag is tracked by isFavorited
					if (isFavorited)
					{
						unfavoritePost();
					}
					else
					{	
						favoritePost();
					}
				}
		});
		
		// Gaining focus schedules replyResetTask after 100 ms; a reply link tapped within that
		// window cancels it.
		mWebView.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
				{
					AppInfo.getHandler().postDelayed(replyResetTask, 100);
				}
			}
		});
	}
	
	/**
	 * Requires a logged-in user and non-blank text; replyId is 0 for a plain comment and a comment
	 * id in reply mode.
	 */
	protected final void submitComment()
	{
		if (!UserInfo.getInstance().isNeedLogin())
		{
			if (!Methods.isBlank(commentInput.getText()))
			{
				String comment = commentInput.getText().toString();
				// Fall back to 1 when the topic author is unknown
				if (topicAuthorId <= 0)
				{
					ServiceProvider.addReply(postId, 1, comment,
							replyId, commentResponse);
				}
				else
				{
					ServiceProvider.addReply(postId, topicAuthorId, comment,
							replyId, commentResponse);
				}
			}
			else
			{
				Toast.makeText(getActivity(), R.string.fd_post_reply_empty, Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(getActivity(), R.string.fd_need_login_toast, Toast.LENGTH_SHORT).show();
			LoginFragment.startFromExperience(getActivity());
		}
	}
	
	/**
	 * Uses the reply hint only when in reply mode with a non-blank name; otherwise it falls back
	 * to the plain hint.
	 */
	protected final void updateCommentHint()
	{
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (isReplying && !Methods.isBlank(replyUserName))
				{
					commentInput.setHint(getResources().getString(R.string.fd_comment_reply_hint, replyUserName));
				}
				else
				{
					commentInput.setHint(getResources().getString(R.string.fd_comment_hint));
				}
			}
		});
	}
	
	/**
	 * Waits 100 ms and skips the work if the fragment has lost its activity meanwhile; focus is
	 * requested before showSoftInput so the keyboard targets the input.
	 */
	protected final void showKeyboardDelayed()
	{
		AppInfo.getHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (getActivity() != null)
				{
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					commentInput.requestFocus();
					imm.showSoftInput(commentInput, 0);
				}
			}
		}, 100);
	}
	
	/**
	 * Same delay and activity check as showKeyboardDelayed, hiding the keyboard from the input's
	 * window.
	 */
	protected final void hideKeyboardDelayed()
	{
		AppInfo.getHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (getActivity() != null)
				{
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
				}
			}
		}, 100);
	}
	
	/**
	 * Sends the current topicAuthorId, which is 0 if postDetailResponse has not arrived yet.
	 */
	protected final void favoritePost()
	{
		ServiceProvider.addFavoriteTopic(favoriteResponse, postId, topicAuthorId);
	}
	
	protected final void unfavoritePost()
	{
		ServiceProvider.deleteFavoriteTopic(unfavoriteResponse, postId);
	}
	
	/**
	 * Places the cursor after the last character, for example at 5 for "hello", so typing
	 * continues after a restored draft.
	 */
	protected final void moveCursorToEnd()
	{
		if (getActivity() != null)
		{
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (commentInput != null)
					{
						commentInput.setSelection(commentInput.getText().length());
					}
				}
			});
		}
	}
	
	/**
	 * Without arguments, postId stays 0 and postTitle stays null; the logged author and favorite
	 * values are still their defaults here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Bundle data = getArguments();
		if (data != null)
		{
			postId = data.getInt("postId");
			postTitle = data.getString("postTitle");
		}
		
		LogU.debug("CommunityPostDetailsFragment", "initVars",
				    "mPostId = (%d), mPostAuthorId = (%d), mPostTitle = (%s), mInFavorite = (%s)",
				    postId, topicAuthorId, postTitle, String.valueOf(isFavorited));
	}
	
	@Override
	protected final void onRetryClick()
	{
		// Fetches favorite state and author; this request and the page load below finish
		// independently.
		CommunityServiceProvider.isFavorite(postId, postDetailResponse);
		
		// Adds the current user id as a query, so postId 42 and user 7 load the base followed by
		// "42?userId=7".
		String url = String.format(
				"%s%d?userId=%d",
				"http://bbs.forum.example/h5/topic/",
				postId,
				UserInfo.getInstance().getUserId());
		LogU.debug("CommunityPostDetailsFragment", "loadWebPage",
				    "the post url: %s", url);
		mWebView.loadUrl(url);
	}

	@Override
	public void onDestroy()
	{
		// Destroys the WebView before the fragment's own teardown.
		mWebView.destroy();
		
		super.onDestroy();
		
	}
	
	/**
	 * Broadcasts only while the fragment is active, and a topic deletion takes precedence over the
	 * count change. For example, 3 comments posted and 1 reply deleted send an adjustment of 2,
	 * while 1 posted and 1 deleted send nothing.
	 */
	@Override
	public final void finish()
	{
		if (Methods.isFragmentActive(this) )
		{
			if (isTopicDeleted)
			{
				Intent intent = new Intent("com.meltavex.finance.android.action_event_community_post_deleted");
				intent.putExtra("postId", postId);
				getActivity().sendBroadcast(intent);
			}
			else if (commentCount - deletedReplyCount != 0)
			{
				Intent intent = new Intent("com.meltavex.finance.android.action_event_community_post_comment_num_changed");
				intent.putExtra("postId", postId);
				intent.putExtra("commentNumAdjustment", commentCount - deletedReplyCount);
				getActivity().sendBroadcast(intent);
			}
		}
		
		super.finish();
	}
}
