// Stands in for the TIM demo module's com.tencent.qcloud.ui.NotifyDialog: a dialog showing a message with one button.
package com.tencent.qcloud.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class NotifyDialog extends DialogFragment {
    private String msg;
    private DialogInterface.OnClickListener listener;

    public void show(String msg, FragmentManager manager, DialogInterface.OnClickListener listener) {
        this.msg = msg;
        this.listener = listener;
        show(manager, "NotifyDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton("确定", listener)
                .create();
    }
}
