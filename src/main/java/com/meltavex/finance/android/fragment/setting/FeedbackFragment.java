/*
 * Screen where the user picks an optional feedback tag, writes feedback and an optional contact,
 * and submits them. A retry requests the tag list; FeedbackFragment$4 parses it into tagItems and
 * hands it to tagAdapter, whose check boxes write selectedTagId and selectedTagIndex back into
 * this fragment. Submitting validates the fields, shows loadingDialog and sends the request whose
 * reply FeedbackFragment$3 handles. Leaving with text in either field goes through showExitDialog.
 */
package com.meltavex.finance.android.fragment.setting;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.CommonMethods;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.NoScrollGridView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;
import com.meltavex.mobile.android.utils.AppMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    private TopActionBar topActionBar;
    EditText feedbackEdit;
    EditText contactEdit;
    private Button btn_submit;
    /**
     * Created in initViews; shown before a submission and dismissed by the submission callback.
     */
    Dialog loadingDialog = null;

    /**
     * Empty list the adapter starts with; the tags arrive later through setItems with tagItems.
     */
    private List tagList = new ArrayList();

    NoScrollGridView tag_gridView;
    /**
     * Built when the fragment is constructed, using the application context and before any view
     * exists; initViews attaches it to the grid.
     */
    CommonAdapter tagAdapter = new FeedbackFragment$1(this, FinanceApplication.getCurrentApplication(), tagList,
            R.layout.item_tag_feedback);
    private MenuItem item_send;
    private INetResponse submitResponse = new FeedbackFragment$3(this);
    /**
     * 选中的tag ID
     */
    String selectedTagId;
    /**
     * 选中tag 的index
     */
    int selectedTagIndex;

    /**
     * 提交意见反馈
     */
    private void submitFeedback() {
        // Both fields are trimmed, so feedback made only of spaces counts as missing and is
        // rejected with a toast.
        String content = feedbackEdit.getText().toString().trim();
        String contact = contactEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            AppMethods.showToast("你的意见还未填写哦！", true, true);
        } else {
            // The contact is optional. When given, a value containing "@" must pass the email
            // check and any other value must pass the phone check; for example, "user@mail" takes
            // the email branch and "12345" the phone branch. A failed check shows a toast and
            // returns without sending.
            if (!TextUtils.isEmpty(contact)) {
                if (contact.contains("@")) {
                    if (!CommonMethods.isEmail(contact)) {
                        AppMethods.showToast(getResources().getString(R.string.set_feeback_input_mail), true, true);
                        return;
                    }
                } else {
                    if (!CommonMethods.isPhoneNumber(contact)) {
                        AppMethods.showToast(getResources().getString(R.string.finance_phone_correct), true, true);
                        return;
                    }
                }
            }
            LogUtils.debug("hehehe",selectedTagId);
            // The loading dialog stays up until submitResponse dismisses it on the reply.
            CommonMethods.showDialog(getActivity(), loadingDialog);
            // selectedTagId is null when no tag is checked and is passed on as is.
            ServiceProvider.addFeedback(selectedTagId, content, contact, submitResponse);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Only feedbackEdit is watched. The submit button turns red once the text has a non-space
        // character and goes back to the divider colour for text such as "   ".
        if (editable.length() > 0 && !TextUtils.isEmpty(editable.toString().trim())) {
            btn_submit.setBackgroundResource(R.drawable.shape_rectangle_red);
        } else {
            btn_submit.setBackgroundColor(getResources().getColor(R.color.common_transparent_divider));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    List tagItems = new ArrayList();

    @Override
    protected void onRetryClick() {
        // The progress view shown here is hidden by the tag reply callback.
        showProgress();
        ServiceProvider.getFeedbackTags(new FeedbackFragment$4(this));
    }

    /**
     * Appends one FeedBackTag per array element to tagItems, reading each element as a JSON object
     * with "id" and "name"; entries already in the list are kept.
     */
    public final void addTags(JsonArray arr) {
        for (int i = 0; i < arr.size(); i++) {
            JsonObject object = (JsonObject) arr.get(i);
            FeedbackFragment$FeedBackTag feedBackTag = new FeedbackFragment$FeedBackTag(this);
            feedBackTag.id = object.getString("id");
            feedBackTag.name = object.getString("name");
            tagItems.add(feedBackTag);
        }
    }

    @Override
    protected void beforeInflate() {
        super.beforeInflate();
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, and STATE_ALWAYS_HIDDEN keeps
        // the keyboard closed when the page appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.beforeInflate();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initViews() {
        topActionBar = (TopActionBar) contentView.findViewById(R.id.top_action_bar);
        String title = getResources().getString(R.string.set_feedback);
        topActionBar.setTitle(title);

        getActivity();
        feedbackEdit = (EditText) contentView.findViewById(R.id.fb_edit);
        contactEdit = (EditText) contentView.findViewById(R.id.contact_edit);
        btn_submit = (Button) contentView.findViewById(R.id.btn_submit);
        // loadingDialog has to exist before submitFeedback shows it or the submission callback
        // dismisses it.
        loadingDialog = CommonMethods.createLoadingDialog(getActivity());
        tag_gridView = (NoScrollGridView) contentView.findViewById(R.id.tag_gridView);
        tag_gridView.setAdapter(tagAdapter);
    }

    @Override
    protected void onViewsReady() {
        btn_submit.setOnClickListener(this);
        feedbackEdit.addTextChangedListener(this);
        // The top bar back button applies the same blank-fields check as onBackPressed.
        topActionBar.setOnLeftButtonClickListener(new FeedbackFragment$2(this));

    }


    @Override
    public boolean onBackPressed() {
        if (TextUtils.isEmpty(feedbackEdit.getText().toString().trim()) && TextUtils.isEmpty(contactEdit.getText().toString().trim())) {
            finish();
        } else {
            showExitDialog();
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is registered with this listener.
        switch (view.getId()) {
            case R.id.btn_submit:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // 自定义菜单项
        item_send = menu.add("提交");
        // The item is recognised by its title in onOptionsItemSelected, so the title added here
        // and the string compared there must stay identical.
        MenuItemCompat.setShowAsAction(item_send, MenuItem.SHOW_AS_ACTION_ALWAYS);
        item_send.setEnabled(true);
        item_send.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button is routed to the activity's back handling.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        } else if (item.getTitle().equals("提交")) {

            // Submission from the menu is skipped when the fragment is not active.
            if (Methods.isFragmentActive(this)) {
                submitFeedback();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void open(Activity activity) {
        // Starts this fragment inside TerminalActivity with no arguments.
        TerminalActivity.startFragment(activity, FeedbackFragment.class, null, true);
    }

    /**
     * Builds a two-button dialog in which the right button finishes the fragment, discarding the
     * text, and the left one only dismisses the dialog.
     */
    public void showExitDialog() {
        RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(getActivity());
        final RenrenConceptDialog dialog = builder.create();

        dialog.setTwoButtonMode(true);

        dialog.setMessageStyle(getString(R.string.exit_edit_msg), 16, getResources().getColor(R.color.common_transparent_divider));
        dialog.setRightButton(getString(R.string.exit_cancel), new FeedbackFragment$5(this));
        dialog.setLeftButton(getString(R.string.exit_confirm), new FeedbackFragment$6(this, dialog));

        dialog.setContentBackgroundColor(getResources().getColor(R.color.common_white));
        dialog.setButtonTextColor(R.drawable.routine_dialog_single_btn_selector,
                getResources().getColor(R.color.common_red_2));
        dialog.applyDefaultTheme();

        // Back closes the dialog, while touches outside it are ignored.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
