/*
 * Shows a dialog with a close button and two choices, warm transfer and blind transfer. Each
 * button first tells the optional TransferOptionCallback what was picked and then closes the
 * dialog: close uses cancel() and the two choices use dismiss(). Once the content is set, the
 * window is widened to 90% of the screen width.
 */
package com.belrozo.videobox.view.sip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import us.zoom.videomeetings.R;

public class SipTransferOptionDialog extends Dialog {

    public interface TransferOptionCallback {
        void onCancel();
        void onSelectWarmTransfer();
        void onSelectBlindTransfer();
    }

    private TextView mBtnClose;

    private Button mBtnWarmTransfer;

    private Button mBtnBlindTransfer;

    /**
     * May be null; the buttons then just close the dialog without reporting anything.
     */
    private TransferOptionCallback mTransferOptionCallback;

    public SipTransferOptionDialog(@NonNull Context context) {
        super(context, R.style.ZMDialog_Material_RoundRect_BigCorners);
    }

    public void setTransferOptionCallback(TransferOptionCallback callback) {
        mTransferOptionCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, which otherwise throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zm_sip_transfer_option_dialog);

        mBtnClose = findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTransferOptionCallback != null) {
                    mTransferOptionCallback.onCancel();
                }
                // cancel() also fires any cancel listener before dismissing, which separates
                // closing from picking a transfer type.
                cancel();
            }
        });

        mBtnWarmTransfer = findViewById(R.id.btnWarmTransfer);
        mBtnWarmTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTransferOptionCallback != null) {
                    mTransferOptionCallback.onSelectWarmTransfer();
                }
                dismiss();
            }
        });

        mBtnBlindTransfer = findViewById(R.id.btnBlindTransfer);
        mBtnBlindTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTransferOptionCallback != null) {
                    mTransferOptionCallback.onSelectBlindTransfer();
                }
                dismiss();
            }
        });

        // Runs after setContentView so the width applies to the window that already holds the
        // content.
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        DisplayMetrics outMetrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is truncated to an int, so a 1080 px wide screen gives 972 px and a 1081 px
        // one gives 972 px (972.9 cut down).
        params.width = (int) (outMetrics.widthPixels * 0.9);
        window.setAttributes(params);
    }
}
