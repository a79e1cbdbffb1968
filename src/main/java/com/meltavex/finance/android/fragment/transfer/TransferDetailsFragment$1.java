/*
 * Handles a tap on the submit button by showing a password dialog inflated from a shared layout
 * and wiring its parts to the other listener classes. The grid password view reports typing to
 * TransferDetailsFragment$3. The cancel button dismisses the dialog through $4, and the confirm
 * button submits through $5. $6 is posted so the grid gets clicked shortly after the dialog
 * appears.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.view.GridPasswordView;

final class TransferDetailsFragment$1 implements View.OnClickListener {
    private TransferDetailsFragment fragment;

    TransferDetailsFragment$1(TransferDetailsFragment transferDetailsFragment) {
        this.fragment = transferDetailsFragment;
    }

    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
        View dialogView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.common_dialog_input_password, null);
        builder.setView(dialogView);
        // show() runs before the views are looked up, and the dialog it returns is kept so that
        // the cancel and confirm listeners can dismiss it.
        AlertDialog dialog = builder.show();
        ((TextView) dialogView.findViewById(R.id.subtitle_text)).setText(this.fragment.getResources().getString(R.string.dialog_transaction_password_subtitle_for_orders));
        GridPasswordView gridPasswordView = (GridPasswordView) dialogView.findViewById(R.id.password);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel);
        Button confirmButton = (Button) dialogView.findViewById(R.id.confirm);
        // Confirm starts enabled but gray; $3 recolours it as characters are typed.
        confirmButton.setEnabled(true);
        confirmButton.setTextColor(this.fragment.activity.getResources().getColor(R.color.text_gray));
        // Clears any password left from an earlier attempt, because $5 reads this field rather
        // than the view.
        this.fragment.password = "";
        gridPasswordView.setOnPasswordChangedListener(new TransferDetailsFragment$3(this.fragment, confirmButton));
        cancelButton.setOnClickListener(new TransferDetailsFragment$4(this.fragment, dialog));
        confirmButton.setOnClickListener(new TransferDetailsFragment$5(this.fragment, dialog, gridPasswordView));
        // $6 clicks the grid 250 ms after posting, without user action.
        gridPasswordView.postDelayed(new TransferDetailsFragment$6(this.fragment, gridPasswordView), 250);
    }
}
