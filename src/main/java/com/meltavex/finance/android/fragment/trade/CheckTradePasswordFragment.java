/*
 * Hosts a grid-style trade-password entry screen inside a generic fragment shell. Before inflation
 * it hides the soft keyboard and resizes the window. It then wires the top bar's left button,
 * labelled with the back string, to close the hosting activity. When a child started with request
 * code 4 returns RESULT_OK, it passes RESULT_OK up and closes its own activity.
 */
package com.meltavex.finance.android.fragment.trade;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.finance.android.view.TopActionBar;

public class CheckTradePasswordFragment extends BaseFragment {

    GridPasswordView passwordView;

    /**
     * Mode values 1 and 2; they are static but not final, so any code can reassign them for every
     * instance.
     */
    public static int MODE_INPUT = 1;
    public static int MODE_CONFIRM = 2;
    private TopActionBar topBar;
    
    @Override
    protected final int getLayoutId() {
        return R.layout.layout_check_trade_password;
    }

    @Override
    public final void beforeInflate() {
        // The state and adjust flags sit in separate bit ranges, so adding them gives the same
        // value as OR-ing them: keyboard always hidden plus window resize.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN + WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.beforeInflate();
    }

    @Override
    protected final void initViews() {
        passwordView = (GridPasswordView) contentView.findViewById(R.id.pw);
        
        topBar= (TopActionBar) contentView.findViewById(R.id.top_action_bar);
        
        contentView.findViewById(R.id.test);
        
        topBar.setOnTopBarButtonClickListener(new TopActionBar.OnTopBarButtonClickListener() {
            
            @Override
            public void onTitleButtonClick() {
            }
            
            @Override
            public void onRightButtonClick() {
                
            }
            
            @Override
            public void onLeftButtonClick() {
                // Closing here sets no result, so the caller sees the default cancel outcome.
                getActivity().finish();
            }
        });
        
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String password) {
            }

            @Override
            public void onInputFinish(String password) {
                if (0 == CheckTradePasswordFragment.MODE_CONFIRM) {

                    String preInputPassword = passwordView.getPassword();
                    passwordView.clearPassword();

                }
            }
        });

        if (MODE_INPUT == 0) {
            topBar.setTitle(getString(R.string.input_trade_password));
        } else if (MODE_CONFIRM == 0) {
            topBar.setTitle(getString(R.string.confirm_trade_password));
        }
        
        topBar.setButtonText(getString(R.string.back_to_behind), 1);
    }
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with RESULT_OK is forwarded as this activity's own RESULT_OK; other
        // results leave the screen open.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

}
