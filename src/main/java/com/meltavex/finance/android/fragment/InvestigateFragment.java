/*
 * Runs a multiple-choice risk questionnaire over a fixed question list, one question at a time.
 * Tapping an option stores its index for the current question and moves on, keeping a pager of
 * blank pages and its underline indicator in step with the question index. On the last question
 * the Next button appears; pressing it turns the stored answers into a score and a "|"-joined
 * answer string, saves them and submits them along one of three paths chosen by fromWhere. Two of
 * those paths open a report screen under request code 5, and onActivityResult then hands the
 * portfolio data back to the caller and finishes.
 */
package com.meltavex.finance.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.QuoraData;
import com.meltavex.finance.android.data.TestData;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.UnderLineIndicator;
import com.meltavex.finance.android.view.viewpagerindicator.ViewPagerScroller;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

public class InvestigateFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{

	TextView	questionText;
	TextView	numberText;
	
	private QuoraAdapter quoraAdapter;

	private ListView listView;
	private LinearLayout answerLayout;

	// 回退 下一步
	private Button prevButton;
	private Button nextButton;
	private ViewPager viewPager;
	private UnderLineIndicator pageIndicator;
	private QuoraPagerAdapter pagerAdapter;

	/**
	 * The list order fixes each question's index, which is shared by answers, currentIndex and the
	 * pager pages.
	 */
	private ArrayList questions = TestData.getQuoraList();
	private int currentIndex = 0;
	/**
	 * Each slot holds the chosen option index for the question at the same index, or -1 while
	 * unanswered; beforeInflate sets every slot to -1.
	 */
	private int[] answers = new int[10];
	private int  jumpType;
	private int fromWhere;
	
	/**
	 * Starts for a result without fromWhere, so when the arguments arrive, fromWhere reads as -1
	 * and onClick takes the default submit path.
	 */
	public static void start(Context context, int jumpType, int requestCode) {
		Bundle args = new Bundle();
		args.putInt("jumpType", jumpType);
		TerminalActivity.startFragmentForResult(context, InvestigateFragment.class, args, requestCode);
	}
	
	public static void start(Context context, int jumpType,int requestCode, int fromWhere) {
		Bundle args = new Bundle();
		args.putInt("jumpType", jumpType);
		args.putInt("fromWhere", fromWhere);
		TerminalActivity.startFragmentForResult(context, InvestigateFragment.class, args, requestCode);
	}
	
	/**
	 * Starts without a request code, so no result comes back to the caller.
	 */
	public static void launch(Context context, int jumpType) {
		Bundle args = new Bundle();
		args.putInt("jumpType", jumpType);
		TerminalActivity.startFragment(context, InvestigateFragment.class, args);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_investigate;
	}

	/**
	 * Both values are rebuilt on each Next press and then read by openReport and by
	 * onActivityResult for request code 5.
	 */
	int score = 0;
	private String scoreString = "";

	@Override
	protected final void initViews() {
		TopActionBar topBar = (TopActionBar) contentView.findViewById(R.id.investigate_top_bar);
		topBar.setTitle(getString(R.string.pf_risk_calc));
		topBar.setButtonText(getString(R.string.back_to_behind), 1);
		questionText = (TextView) contentView.findViewById(R.id.question_text);
		numberText = (TextView) contentView.findViewById(R.id.question_number);
		listView = (ListView) contentView.findViewById(R.id.list_view);
		quoraAdapter = new QuoraAdapter();
		listView.setAdapter(quoraAdapter);
		answerLayout = (LinearLayout) contentView.findViewById(R.id.answer_layout);
		prevButton = (Button) contentView.findViewById(R.id.prev_button);
		nextButton = (Button) contentView.findViewById(R.id.next_button);
		
		// Stays hidden until the first option is tapped in onItemClick.
		answerLayout.setVisibility(View.GONE);

		// One page per question, so the indicator shows how far through the questionnaire the user
		// is; the pages themselves are empty.
		pagerAdapter = new QuoraPagerAdapter(getFragmentManager(), questions.size());
		
		viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
		viewPager.setAdapter(pagerAdapter);
		
		ViewPagerScroller scroller = new ViewPagerScroller(activity);
		scroller.initViewPagerScroll(viewPager);
		
		pageIndicator = (UnderLineIndicator) contentView.findViewById(R.id.indicator);
		pageIndicator.setViewPager(viewPager, 0);
		pageIndicator.setFades(false);
		
		// Loads the first question with -1, so no option starts checked.
		quoraAdapter.setQuoraData((QuoraData) questions.get(0), -1);
	}

	@Override
	protected final void onViewsReady() {
		listView.setOnItemClickListener(this);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

	}

	@Override
	protected final void beforeInflate() {
		Bundle args = getArguments();
		// When arguments are present, a missing fromWhere becomes -1, which onClick treats like
		// any value other than 1 or 2.
		if (args != null) {
			jumpType = args.getInt("jumpType", 0);
			fromWhere = args.getInt("fromWhere",-1);
		}
		for (int i = 0; i < answers.length; i++) {
			answers[i] = -1;
		}
	}

	/**
	 * Shows the options of one question, with at most one checked row given by checkedIndex (-1
	 * for none).
	 */
	private class QuoraAdapter extends BaseAdapter {
		private int checkedIndex = -1;
		private QuoraData quoraData = new QuoraData();

		/**
		 * Besides refreshing the rows, this also updates the shared question text and number
		 * views, so every question change goes through here.
		 */
		public final void setQuoraData(QuoraData quoraData, int selectIndex) {
			this.checkedIndex = selectIndex;
			this.quoraData = quoraData;
			this.notifyDataSetChanged();
			questionText.setText(quoraData.text);
			// The label is one-based: a question with position 0 shows "Q1".
			numberText.setText("Q"+(quoraData.position+1));
		}

		@Override
		public int getCount() {
			return quoraData.items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return quoraData.items.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.quora_item, null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.item_text);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Both branches are needed because recycled rows keep the checkbox state of the
			// question they showed before.
			if (checkedIndex != -1 && checkedIndex == position) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			holder.textView.setText((CharSequence) quoraData.items.get(position));
			return convertView;
		}
		
		public final int getCheckedIndex(){
			return checkedIndex;
		}
	}

	private class ViewHolder {
		public TextView textView;
		public CheckBox checkBox;
	}
	
	private void setPage(int index) {
		viewPager.setCurrentItem(index);
	}
	
	/**
	 * Sends the user id, the answer string and the score to the report page as query parameters,
	 * and passes portfolioName and jumpType along. Request code 5 routes the report's result back
	 * to onActivityResult.
	 */
	final void openReport() {
		String url = "http://www.finance-app.example/parvenu/quiz/report?userId=" + UserInfo.getInstance().getUserId()
				+ "&answer=" + scoreString + "&riskScore=" + score;

		String title = activity.getString(R.string.str_finance_report_title);
		Bundle args = new Bundle();
		args.putString("args_string_url", url);
		args.putString("args_string_title", title);
		args.putBoolean("isShowButton", true);
		args.putString("portfolioName", portfolioName);
		args.putInt("jumpType", jumpType);
		Bundle extraArgs = new Bundle();
		extraArgs.putString("scoreString", scoreString);
		args.putBundle("addtional_args", extraArgs);

		QuizReportWebFragment.start(activity, args, 5);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case 9:
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
				break;
			// request code of the report opened in openReport(): its button shows the portfolio for these answers
			case 5:
				// Opens the portfolio detail for these answers, then returns resultBundle, which
				// the submit callback filled with the score and new portfolio id.
				Bundle args = new Bundle();
				args.putString("answer", scoreString);
				args.putLong("jumpIntValue", score);
				TerminalActivity.startFragment(activity, GoodFinancialDetailFragment.class, args);
				Intent result = new Intent();
				result.putExtras(resultBundle);
				getActivity().setResult(Activity.RESULT_OK, result);
				getActivity().finish();
				break;
			case 1000:
				getActivity().finish();
				break;
			}
		} else if (resultCode == Activity.RESULT_CANCELED)
		{
			switch (requestCode)
			{
			// Closing the report without its button still reports RESULT_OK with the same
			// portfolio data to the caller.
			case 5:
				Intent result = new Intent();
				result.putExtras(resultBundle);
				getActivity().setResult(Activity.RESULT_OK, result);
				getActivity().finish();
				break;
			}
		}
	}

	/**
	 * Both are set only inside the submit callbacks, after the server answers; until then
	 * resultBundle is null.
	 */
	Bundle resultBundle;
	String portfolioName;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_button:
			// Next is visible only on the last question, so this checks that the last question has
			// an answer.
			if(quoraAdapter.getCheckedIndex() == -1){
				Methods.showShortToast("请选择最后一题，以便为您生成投资组合！");
				return;
			}
			score = 0;
			scoreString = "";
			// Example with three answers 0, 2, 1: the string becomes "|1|3|2" and the sum 1+3+2 =
			// 6.
			for (int i = 0; i < questions.size(); i++) {
				score += (answers[i] + 1);
				scoreString += "|" + (answers[i] + 1);
			}
			// Drops only the leading separator, turning "|1|3|2" into "1|3|2"; the escape matches
			// a literal vertical bar instead of regex alternation.
			scoreString = String.valueOf(scoreString.replaceFirst("\\u007C", ""));
			// Integer division, so a sum of 6 gives a score of 1.
			score /= 5;
			LogUtils.info("InvestigateFragment", "score：" + score + " scoreString:" + scoreString);
			LogUtils.info("InvestigateFragment", "jumpType：" + jumpType);
			// Both settings are written before the request, regardless of what it returns.
			SettingManager.getInstance().setUserFlagSet();
			SettingManager.getInstance().setUserNote(scoreString);
			// Sends the quiz result only and finishes with RESULT_OK once any response arrives,
			// without opening the report.
			if(fromWhere == 1){
				ServiceProvider.sendQuizResult(scoreString, score,new INetResponse() {
					@Override
					public void onResponse(INetRequest request, JsonValue jsonValue) {
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					}
				});
				return;
			}
			if(fromWhere == 2){
				showProgress();
				ServiceProvider.allFunction(scoreString, score,new INetResponse() {
					@Override
					public void onResponse(INetRequest request, JsonValue jsonValue) {
						JsonObject jsonObject = (JsonObject) jsonValue;
						hideProgress();
						// Portfolio data is stored and the report opened only when handleError
						// accepts the response.
						if (ServiceError.handleError(jsonObject, true)) {
							final long newPortfolioId = jsonObject.getNum("newPortfolioId");
							portfolioName = jsonObject.getString("portfolioName");
							resultBundle = new Bundle();
							resultBundle.putInt("score", score);
							resultBundle.putLong("newPortfolioId", newPortfolioId);
							openReport();
							// This path finishes its own activity right after opening the report.
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}
					}
				});
				return;
			}
			// The default path asks other screens to refresh their main tab, opens the report and
			// stays open to receive its result.
			showProgress();
			ServiceProvider.allFunction(scoreString, score,new INetResponse() {
				@Override
				public void onResponse(INetRequest request, JsonValue jsonValue) {
					JsonObject jsonObject = (JsonObject) jsonValue;
					hideProgress();
					if (ServiceError.handleError(jsonObject, true)) {
						activity.sendBroadcast(new Intent("refresh_main_tab"));
						final long newPortfolioId = jsonObject.getNum("newPortfolioId");
						portfolioName = jsonObject.getString("portfolioName");
						resultBundle = new Bundle();
						resultBundle.putInt("score", score);
						resultBundle.putLong("newPortfolioId", newPortfolioId);
						openReport();
					}
					
				}
			});
			
			break;
		case R.id.prev_button:
			// Goes back one question and shows its options again, with the answer recorded earlier
			// checked.
			currentIndex -- ;
			setPage(currentIndex);
			if(currentIndex == 0){
				answerLayout.setVisibility(View.GONE);
			}
			if(currentIndex == (questions.size()-1)){
				listView.setVisibility(View.VISIBLE);
			}
			prevButton.setBackgroundResource(R.drawable.quora_unfocus_leftnext_button);
			prevButton.setTextColor(getResources().getColor(R.color.finance_blue_color));
			// Next is hidden because only the last question shows it, and going back always leaves
			// the last question.
			nextButton.setVisibility(View.GONE);
			quoraAdapter.setQuoraData((QuoraData) questions.get(currentIndex), answers[currentIndex]);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		answerLayout.setVisibility(View.VISIBLE);
		// Records the choice before any page change, so going back later restores it.
		answers[currentIndex] = position;
		// On the last question the choice is only marked and Next is used to finish; on earlier
		// ones the fragment moves on to the next question, showing any answer already stored for
		// it.
		if (currentIndex == questions.size() - 1) {
			quoraAdapter.setQuoraData((QuoraData) questions.get(currentIndex), position);
		}else {
			currentIndex++;
			setPage(currentIndex);
			quoraAdapter.setQuoraData((QuoraData) questions.get(currentIndex), answers[currentIndex]);
			if(currentIndex == (questions.size()-1)){
				nextButton.setVisibility(View.VISIBLE);
				prevButton.setBackgroundResource(R.color.quora_focus_leftnext_button);
				prevButton.setTextColor(getResources().getColor(R.color.white_color));
			}
		}
	}

}
