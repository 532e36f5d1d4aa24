/*
 * Displays a QR result passed in the launching intent and lets the user copy it. onCreate fills in
 * the title and the result text from the intent, then wires the copy button. onClick copies
 * whatever the result view holds to the clipboard. The lifecycle overrides only call the base
 * class.
 */
package com.evtatra.universal.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.evtatra.universalb.R;

public class QrCodeResultActivity extends BaseV4Activity implements View.OnClickListener {

    @InjectView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @InjectView(R.id.tv_result)
    TextView tvResult;
    @InjectView(R.id.btn_copy)
    Button btnCopy;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void inflate() {
        tvActionbarTitle.setText(R.string.text_info);
        Intent intent = getIntent();
        // Reads the qr_result extra; a null or empty value leaves the result view as the layout
        // defined it.
        if (intent != null) {
            String result = intent.getStringExtra("qr_result");
            if (!TextUtils.isEmpty(result)) {
                tvResult.setText(result);
            }
        }
    }

    private void setListener() {
        btnCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String result = tvResult.getText().toString();
                // Empty text is not copied and no toast appears, so when the activity was launched
                // without a result the button does nothing.
                if (!TextUtils.isEmpty(result)) {
                    cm.setText(result);
                    Toast.makeText(QrCodeResultActivity.this, R.string.clip_uid_toast,
                            Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
