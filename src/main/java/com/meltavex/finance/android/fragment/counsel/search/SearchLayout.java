/*
 * Wires the search field, clear icon and cancel text after inflation, then turns their text edits,
 * focus changes, clicks and keyboard actions into callbacks on a SearchListener and a
 * CancelListener. All text changes pass through afterTextChanged, which shows or hides the clear
 * icon. A non-empty change reports event type 2 with the text, and an emptied field reports type 5
 * with null. A one-shot flag lets a caller change the text without firing query callbacks. The
 * focus and editor-action handlers call the search listener without a null check, so it must be
 * set before the user can interact.
 */
package com.meltavex.finance.android.fragment.counsel.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;

public class SearchLayout extends RelativeLayout implements
        TextWatcher, View.OnClickListener {

    public interface SearchListener {

        public void onSearchEvent(int type, String query);
        public void onQuerySubmitted(String query);
        public void onQueryChanged(String query);
        public void onInputFocused();
    }

    public interface CancelListener {

        public void cancel();
        public void delete();
    }

    SearchListener  searchListener;
    private TextView   cancelButton;
    private ImageView   clearButton;
    EditText    searchInput;

    private CancelListener  cancelListener;

    /**
     *  True if the search callbacks should be skipped for the next text change
     */
    private boolean searchSuppressed = false;



    public SearchLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The flag is cleared only by the next non-empty text change, so arming it and then emptying
     * the field keeps it armed for the following non-empty edit.
     */
    public final void suppressNextSearch(final boolean suppressed) {
        this.searchSuppressed = suppressed;
    }

    public final void setCancelListener(final CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public final void setSearchListener(final SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) { }
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) { }

    @Override
    public void afterTextChanged(final Editable s) {
        // With no search listener set, nothing happens, not even the clear icon's visibility
        // change.
        if (this.searchListener != null) {
            if (s.length() > 0) {
                this.clearButton.setVisibility(View.VISIBLE);

                if (!this.searchSuppressed) {
                    this.searchListener.onSearchEvent(2, s.toString());
                    this.searchListener.onQueryChanged(s.toString());
                }

                // Reset after every non-empty change, suppressed or not, so one call to
                // suppressNextSearch covers exactly one edit.
                this.searchSuppressed = false;
            }
            else {
                // Emptying the field first tells the cancel listener to delete, then sends event
                // type 5 whatever the suppression flag holds.
                this.clearButton.setVisibility(View.GONE);
                if (this.cancelListener != null) {
                    this.cancelListener.delete();
                }
                this.searchListener.onSearchEvent(5, null);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                if (this.cancelListener != null) {
                    this.cancelListener.cancel();
                }
                break;
            case R.id.search_button:
                // Clearing the text re-enters afterTextChanged through the watcher, which hides
                // the icon and fires the empty-field callbacks.
                this.searchInput.setText("");
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The children are found by id here, so the inflated layout must contain cancel_button,
        // search_button and search_input, and these fields stay null until this runs.
        this.cancelButton = (TextView)findViewById(R.id.cancel_button);
        this.clearButton = (ImageView)findViewById(R.id.search_button);

        this.cancelButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);

        this.searchInput = (EditText)this.findViewById(R.id.search_input);
        this.searchInput.addTextChangedListener(this);
        this.searchInput.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                    // Focusing an empty field sends the same type 5 event as clearing it, while a
                    // field that already holds text gets onInputFocused instead.
                    if (searchInput.length() == 0) {
                        searchListener.onSearchEvent(5, null);
                    }
                    else {
                        searchListener.onInputFocused();
                    }
                }
            }
        });
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                    || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    searchListener.onQuerySubmitted(searchInput.getText().toString());
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after a submit.
                return false;
            }
        });
    }
}
