/*
 * Button handler that closes the MessageDialog it was built with; AppUtils.showMessageDialog
 * attaches it to its dialog.
 */
package com.albevex.mynatcom.utils;

import android.view.View;

import unnamed.MessageDialog;

final class DismissListener implements View.OnClickListener {

    private final MessageDialog dialog;

    DismissListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }

}
