/*
 * Shows a dialog that offers a reward, claimed by tapping a countdown button. The arguments give a
 * minute count and a remaining time. initData enables the button at once when that time is 0;
 * otherwise the CountDownTextView counts down and its callback enables the button. A tap opens
 * LoginFragment when no uid is stored. With a uid, it sends an encrypted request whose reply,
 * handled by mAccResponse, shows WelfareSuccessDialogFragment, stores the new surplus time and
 * posts an IntegralEvent. On error the reply turns the dialog into a retry prompt. The views are
 * bound in onCreateDialog, before onActivityCreated and initData use them.
 */
package com.evtatra.universal.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import com.evtatra.publics.callback.CommonParams;
import com.evtatra.publics.callback.EncryptedRequestSender;
import com.evtatra.publics.callback.LoginRequestBuilder;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.AccTimeTmpBean;
import com.evtatra.universal.bean.IntegralEvent;
import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universal.ui.fragment.LoginFragment;
import com.evtatra.universal.widget.CountDownTextView;
import com.evtatra.universalb.R;

import java.util.Map;

/**
 * Description:福利倒计时DialogFragment
 */
public class WelfareDialogFragment extends DialogFragment implements View.OnClickListener{
    /**
     * Argument keys read by initData: KEY_MIN fills the waiting description, and KEY_TIMEMILLIS is
     * handed to the countdown view, where 0 means no wait.
     */
    public static final String KEY_MIN ="key_min";
    public static final String KEY_TIMEMILLIS ="key_timeMillis";


    @InjectView(R.id.tv_welfare_title)
    TextView tvWelFareTitle;
    @InjectView(R.id.tv_weluse_app)
    TextView tvWelUseApp;
    @InjectView(R.id.tv_weluse_desc)
    TextView tvWelUseDesc;
    @InjectView(R.id.tv_welfare)
    CountDownTextView tvWelFare;
    @InjectView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Returns early once the fragment is detached, because every later step needs the activity.
     * Code 1000 shows the success dialog, reports success, saves the surplus time and posts it
     * with the points. Code 1024 reports success and shows the already-claimed toast. A null bean
     * or any other code does neither, and every reply that gets past the first check closes this
     * dialog.
     */
    private ResponseListener<AccTimeTmpBean> mAccResponse = new ResponseListener<AccTimeTmpBean>() {
        @Override
        public void onResponse(AccTimeTmpBean accTimeTmpBean) {
            if(getActivity() == null) return;
            mLoadingDialog.hide();
            if (accTimeTmpBean != null) {
                int code = accTimeTmpBean.getCode();
                if (code == 1000) {
                    // Created once and reused; its own show skips the add while it is already
                    // added.
                    if(mWelfareSuccessDialogFragment == null) {
                        mWelfareSuccessDialogFragment = new WelfareSuccessDialogFragment();
                    }
                    mWelfareSuccessDialogFragment.show(getFragmentManager());
                    // 通知回调
                    if(mCallback != null)
                        mCallback.success();
                    // 保存时间
                    UserInfoPrefs.getInstance().setSurplusTime(accTimeTmpBean.getUser_info().getSurplus_time());
                    EventBus.getDefault().post(new IntegralEvent(accTimeTmpBean.getUser_info().getAcc_points(),accTimeTmpBean.getUser_info().getSurplus_time()));
                }else if(code == 1024 ){
                    // 通知回调
                    if(mCallback != null)
                        mCallback.success();
                    Toast.makeText(getActivity(), R.string.welfare_has_acc,Toast.LENGTH_SHORT).show();
                }
            }
            // The allowing-state-loss variant does not throw if the activity has already saved its
            // state by the time the reply arrives.
            dismissAllowingStateLoss();
        }

        // The dialog stays open, and tv_welfare keeps its click listener, so tapping it again
        // retries welfare() with the failure texts still showing.
        @Override
        public void onErrorResponse(String errStr) {
            if(getActivity() == null) return;
            mLoadingDialog.hide();
            tvWelFareTitle.setText(getString(R.string.welfare_fail_title));
            tvWelFare.setText(getString(R.string.welfare_fail_retry));
            tvWelUseApp.setText(getString(R.string.welfare_fail_desc1));
            tvWelUseDesc.setText(getString(R.string.welfare_fail_desc2));
        }
    };
    WelfareSuccessDialogFragment mWelfareSuccessDialogFragment;

    /**
     * A finished login only posts the UserInfoBean on the EventBus. A null user or a cancel does
     * nothing, and the claim is not restarted from here.
     */
    private LoginFragment.ILoginListener mLoginListener = new LoginFragment.ILoginListener() {
        @Override
        public void onDismiss(UserInfoBean userInfo) {
            if(userInfo != null) {
                EventBus.getDefault().post(userInfo);
            }
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Created in initData, which welfare() relies on having run before any tap.
     */
    WifiLoadingDailog mLoadingDialog;
    private LoginFragment mLoginFragment;
    /**
     * May stay null, in which case a successful claim is shown but not reported.
     */
    WelfareDialogFragment.SuccessCallback mCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated without a parent and bound at once, so the annotated fields are
        // set before onActivityCreated touches them.
        Dialog dialog = new Dialog(getActivity(), R.style.WelfareDialogStyle);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_welfare, null);
        dialog.setContentView(contentView);
        ButterKnife.inject(this,contentView);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background, so only the layout's own shape is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvWelFare.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new WifiLoadingDailog(getActivity());
        }
        tvWelUseApp.setText( spanAppName(getString(R.string.weluse_application) ));
        Bundle arguments = getArguments();
        // Without arguments both stay 0, so the button starts enabled with the plain claim text.
        long timeMillis = 0;
        int min = 0;
        if(arguments != null) {
            min = arguments.getInt(KEY_MIN);
            timeMillis = arguments.getLong(KEY_TIMEMILLIS);
        }

        // A time of 0 means the reward can be claimed now. Otherwise the button stays disabled,
        // and the description shows min, for example 5, through the weluse_desc format.
        if(timeMillis == 0){
            tvWelFare.setEnabled(true);
            tvWelUseDesc.setText( getString(R.string.weluse_fare) );
        }else {
            tvWelFare.setEnabled(false);
            tvWelUseDesc.setText( getString(R.string.weluse_desc,min) );
        }
        // When the countdown ends, the button is unlocked, the texts switch to the claim wording,
        // and the unlocked state is saved to UserInfoPrefs.
        tvWelFare.setCallback(new CountDownTextView.Callback() {
            @Override
            public void countFinish() {
                tvWelFare.setEnabled(true);
                tvWelFare.setText( getString(R.string.welfare));
                tvWelUseDesc.setText(getString(R.string.weluse_fare));
                UserInfoPrefs.getInstance().setAppWeluse(true);
            }
        });
        // Called only after the callback is in place, so the end of the countdown reaches
        // countFinish.
        tvWelFare.setTime(timeMillis);
    }

    /**
     * 将App名称及其后的文字设置字号和颜色高亮
     */
    private SpannableString spanAppName(String desc) {
        // desc must contain the app name. For example, with desc "Use Foo now" and app name "Foo",
        // appPos is 4, and both spans cover 4 to 11, styling "Foo now".
        SpannableString ss = new SpannableString(desc);
        String appName = getString(R.string.app_name);
        int appPos = desc.indexOf(appName);
        // With dip set to true, 16 is read as 16dp rather than pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan( getResources().getColor(R.color.red_FF5E44) );
        ss.setSpan(sizeSpan,appPos,desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(colorSpan,appPos,desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    /**
     * Adds this instance under the tag "welfare" only when it is not already added.
     * commitAllowingStateLoss lets it be called after state is saved, and any exception is printed
     * rather than thrown.
     */
    public void show(FragmentManager fm) {
        if (!this.isAdded()) {
            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(this);
                ft.add(this, "welfare");
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown and drops its callback before the views are reset, so countFinish
        // cannot run against fields that ButterKnife.reset has nulled.
        tvWelFare.release();
        tvWelFare.setCallback(null);
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog, shown or only hidden, so its window does not outlive the
        // activity. A later reply returns early once getActivity() is null.
        if(mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_close:
                    dismissAllowingStateLoss();
                    break;
                case R.id.tv_welfare:
                    welfare();
                    break;
            }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * With no stored uid the user is sent to log in and nothing is requested. Otherwise the
     * loading dialog is shown with a timeout of 10 * 1000 = 10000. A request signed from the uid
     * and 1 is sent, and its reply goes to mAccResponse, which hides the loading dialog.
     */
    private void welfare() {
        String userId = UserInfoPrefs.getInstance().getUid();
        if (TextUtils.isEmpty(userId)) {
            doLogin();
        } else {
            mLoadingDialog.setTimeOut(10 * 1000);
            mLoadingDialog.show();
            Map<String, String> param = CommonParams.getCommonParams();
            String sign = LoginRequestBuilder.buildRequest(userId, 1);
            EncryptedRequestSender sender = new EncryptedRequestSender<>(getActivity(), "http://api.example:11203/addAccTimeTmp", sign, param,
                    AccTimeTmpBean.class);
            sender.setCallback(mAccResponse);
            sender.execute();
        }
    }

    /**
     * The single LoginFragment is reused, and its listener is set again before each show.
     * setParam(2) is called after show is requested.
     */
    private void doLogin() {
        if (mLoginFragment == null) {
            mLoginFragment = new LoginFragment();
        }
        mLoginFragment.setLoginListener(mLoginListener);
        mLoginFragment.show(getActivity().getSupportFragmentManager());
        mLoginFragment.setParam(2);
    }

    /**
     * Replaces any earlier callback; passing null stops success reports.
     */
    public void setSuccessCallback(SuccessCallback callback){
        this.mCallback = callback;
    }
    public interface SuccessCallback {
        void success();
    }
}
