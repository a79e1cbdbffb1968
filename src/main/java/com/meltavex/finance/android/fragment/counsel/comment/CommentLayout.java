/*
 * Comment bar built in code: a horizontal row with a text input and a send button. A click on the
 * button only notifies the registered callback, which can then read the text with
 * getCommentContent and clear it with reset.
 */
package com.meltavex.finance.android.fragment.counsel.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltavex.finance.android.utils.Methods;

/**
 * 评论输入栏: 输入框和发送按钮
 */
public class CommentLayout extends LinearLayout implements View.OnClickListener {

	private EditText commentInput;
	private CommentLayout$SendCommentCallback sendCommentCallback;

	public CommentLayout(Context context) {
		// Passing null attributes keeps all setup in the two-argument constructor.
		this(context, null);
	}

	public CommentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		commentInput = new EditText(context);
		commentInput.setHint("写评论...");
		// Width 0 with weight 1 gives the input all the width the button leaves.
		addView(commentInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button sendButton = new Button(context);
		sendButton.setText("发送");
		sendButton.setOnClickListener(this);
		addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public final void setSendCommentCallback(CommentLayout$SendCommentCallback callback) {
		this.sendCommentCallback = callback;
	}

	/**
	 * The trimmed text, or null when nothing was typed.
	 */
	public final String getCommentContent() {
		String content = commentInput.getText().toString().trim();
		return TextUtils.isEmpty(content) ? null : content;
	}

	/**
	 * Clears the input; safe to call from the reply thread.
	 */
	public final void reset() {
		// post queues the work on the view's UI-thread message queue, so clearing the text and
		// hiding the keyboard run there whatever thread calls reset.
		post(new Runnable() {
			@Override
			public void run() {
				commentInput.setText("");
				Methods.hideSoftInput(commentInput);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// With no callback set, clicks do nothing.
		if (sendCommentCallback != null) {
			sendCommentCallback.sendComment();
		}
	}
}
