/*
 * Lets a user top up coins by choosing a preset or typing a sum, paying through the IZTLibBase
 * SDK, then claiming the paid order from the server and refreshing the coin balance. onCreate
 * calls registerDudu when no stored uid and token exist, and it initialises the SDK with
 * mListener. A pay result stores order_id and starts doRequseExchange; mResponse retries through
 * handler every second for up to thirty seconds, and on success asks coinsModel for coins. Each
 * order is logged through PayInfoModel, and uploadPayInfoToWifiServer sends the whole log, which
 * is deleted once the server answers with code 1000.
 */
package com.evtatra.dudu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.evtatra.dudu.bean.DuduBaseBean;
import com.evtatra.dudu.bean.DuduRegisterBean;
import com.evtatra.dudu.bean.PayExchangeInfo;
import com.evtatra.dudu.bean.PayInfo;
import com.evtatra.dudu.bean.UploadPayInfo;
import com.evtatra.dudu.bean.UploadUserInfo;
import com.evtatra.dudu.common.DuduConstant;
import com.evtatra.dudu.filter.CashierInputFilter;
import com.evtatra.dudu.model.PayInfoModel;
import com.evtatra.dudu.model.RequsetCoinsModel;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.dudu.utils.DuduUtils;
import com.evtatra.dudu.widget.InputLayout;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.publics.callback.CommonParams;
import com.evtatra.publics.callback.EncryptedRequestSender;
import com.evtatra.publics.callback.LoadingRequestSender;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.publics.callback.UrlBuilder;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universal.core.dao.base.BaseBean;
import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universal.ui.dialog.WifiLoadingDailog;
import com.evtatra.universal.ui.fragment.ReLoginFragment;
import com.evtatra.universal.utils.NetworkUtil;
import com.evtatra.universal.widget.PayChooseButton;
import com.evtatra.universal.widget.RadioGroup;
import com.evtatra.universalb.R;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.IZTListener;
import com.quadania.mobileappsdk.common.ZTPayInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks are registered for the recharge button and the user icon, but onClick acts only on the
 * button, so a tap on the icon does nothing here.
 */
public class DuduPayActivity extends BaseV4Activity implements View.OnClickListener {

  @InjectView(R.id.iv_user_icon)
  SimpleDraweeView ivUserIcon;
  @InjectView(R.id.tv_name)
  TextView tvName;
  @InjectView(R.id.tv_money)
  TextView tvMoney;
  @InjectView(R.id.root_ll)
  InputLayout mRootView;
  @InjectView(R.id.btn_recharge)
  Button btnRecharge;
  @InjectView(R.id.btn_item1)
  PayChooseButton btnItem1;
  @InjectView(R.id.btn_item2)
  PayChooseButton btnItem2;
  @InjectView(R.id.btn_item3)
  PayChooseButton btnItem3;
  @InjectView(R.id.btn_item4)
  PayChooseButton btnItem4;
  @InjectView(R.id.btn_item5)
  PayChooseButton btnItem5;
  @InjectView(R.id.btn_item6)
  PayChooseButton btnItem6;
  @InjectView(R.id.rg_choose1)
  RadioGroup rgChoose1;
  @InjectView(R.id.tv_actionbar_title)
  TextView tryLuckTitle;
  @InjectView(R.id.editText)
  EditText editText;
  @InjectView(R.id.linearLayout)
  LinearLayout linearLayout;
  /**
   * True while a preset amount is chosen. onResume sets it along with a default, typing into
   * editText clears it, and onClick reads it to choose between amount and the typed value.
   */
  boolean isChecked = false;
  /**
   * Amount to pay in hundredths of the unit. Presets give 100 to 50000, and a typed value is
   * multiplied by 100 and rounded.
   */
  int amount;
  static String TAG = "DuduPayActivity";
  private static final int DEFAULT_AMOUNT = 10;
  private LoadingRequestSender<DuduRegisterBean> mRegisterRequest;
  WifiLoadingDailog mLoadingDialog;
  private InputMethodManager mInputMethodManager;
  private ReLoginFragment mReLoginFragment;
  private Gson mGson;
  RequsetCoinsModel coinsModel;
  /**
   * Set from the SDK's pay result and shared by the exchange URL, the pay-log updates and every
   * retry.
   */
  String order_id;
  /**
   * Start of the exchange retry window; both branches of mResponse compare the elapsed time with
   * 30 seconds.
   */
  long startPayMillis;
  /**
   * Kept in a field so handler message 100 can run the same request again, with the same order_id
   * in its URL.
   */
  LoadingRequestSender<PayExchangeInfo> mPayExchangeRequest;
  private ResponseListener<DuduRegisterBean> mRegisterResponse =
      new ResponseListener<DuduRegisterBean>() {
        @Override
        public void onResponse(DuduRegisterBean response) {
          EventLogger.logEvent("event_dudu_pay_register_response");
          if (context == null) {
            EventLogger.logEvent("event_dudu_pay_register_response_finish");
            return;
          }
          if (response != null) {
            EventLogger.logEvent("event_dudu_pay_register_response_success");
            int duduId = response.getImid();
            int token = response.getToken();
            // The account is stored only when both the id and the token are non-zero. A zero in
            // either leaves the stored values unchanged, so the next onCreate calls registerDudu
            // again.
            if (duduId == 0 || token == 0) {
              return;
            }
            DuduUserSP.getInstance().setUid(duduId);
            DuduUserSP.getInstance().setToken(token);
            // The medal update and the nick upload both need the new id; only the nick upload also
            // sends the token.
            updateDududMedal(duduId);
            uploadNickToServer(duduId, token);
          }
        }

        @Override
        public void onErrorResponse(String errorStr) {
          EventLogger.logEvent("event_dudu_pay_register_noresponse");
          if (context == null) {
            EventLogger.logEvent("event_dudu_pay_register_noresponse_finish");
          }
        }
      };
  /**
   * Callback for the SDK's requests, where what tells which request finished. A non-zero errCode
   * ends handling with a network-error toast before what is examined.
   */
  private IZTListener mListener = new IZTListener() {
    @Override
    public void onFinished(int what, int errCode, JSONObject jsonObject) {
      Log.e(TAG, "errcode:" + errCode + ",jsonObject:" + jsonObject + ",what:" + what);
      if (errCode != 0) {
        if (mLoadingDialog != null) {
          mLoadingDialog.hide();
        }
        Toast.makeText(DuduPayActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
      } else {
        switch (what) {
          case 3: // 支付结果
            if (jsonObject != null) {
              EventLogger.logEvent("event_dudu_quadania_pay_success");
              order_id = jsonObject.optString("order_id");
              // The time is taken before the exchange starts, so the 30 second retry window counts
              // from the pay result.
              startPayMillis = System.currentTimeMillis();

              if (mLoadingDialog != null) {
                mLoadingDialog.show();
              }
              // An empty order_id skips both the log entry and the exchange request.
              if (!TextUtils.isEmpty(order_id)) {
                // Logs the paid order with status 1 before the exchange. mResponse later updates
                // it to 2 on success, or to 1 again on timeout.
                PayInfoModel.getInstance(DuduPayActivity.this).onInsert(order_id, amount, 1);
                doRequseExchange();
              }
            }

            break;
          case 19: // 创建订单: the pay log keeps the attempt (0, paying) until the pay result
            if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("order_id"))) {
              PayInfoModel.getInstance(DuduPayActivity.this).onInsert(jsonObject.optString("order_id"), amount, 0);
            }
            if (mLoadingDialog != null) {
              mLoadingDialog.hide();
            }
            break;
          default:
            break;
        }
      }
    }
  };
  /**
   * Handles the exchange reply. Code 0 sets the log entry to 2 and lets coinsModel fetch the
   * balance; that fetch's listener hides the dialog, and if doRequestCoins returns false the
   * dialog is hidden here instead. Any other code retries after one second until 30 seconds have
   * passed since the pay result. After that it marks the entry 1, shows a wait toast and uploads
   * the pay log.
   */
  private ResponseListener<PayExchangeInfo> mResponse = new ResponseListener<PayExchangeInfo>() {
    @Override
    public void onResponse(PayExchangeInfo payExchangeInfo) {
      if (payExchangeInfo != null) {
        Log.e(TAG, "response:" + payExchangeInfo.toString());
        if (payExchangeInfo.getCode() == 0) {
          EventLogger.logEvent("event_dudu_pay_exchange_success");
          PayInfoModel.getInstance(DuduPayActivity.this)
              .onUpdate(order_id, 2);
          if (!coinsModel.doRequestCoins()) {
            mLoadingDialog.hide();
          }
        } else {
          // Example: a failure 12 s after the pay result schedules message 100 for one second
          // later, while one at 31 s stops retrying. A negative distance only hides the dialog and
          // does not retry.
          long distance = System.currentTimeMillis() - startPayMillis;
          if (distance < 0) {
            if (mLoadingDialog != null) {
              mLoadingDialog.hide();
            }
          } else {
            if (distance > 30 * 1000) {
              if (mLoadingDialog != null) {
                mLoadingDialog.hide();
              }
              EventLogger.logEvent("event_dudu_pay_exchange_fail");

              PayInfoModel.getInstance(DuduPayActivity.this)
                  .onUpdate(order_id, 1);
              Toast.makeText(DuduPayActivity.this, "正在兑换 请稍等", Toast.LENGTH_SHORT).show();
              uploadPayInfoToWifiServer();
            } else {
              handler.sendEmptyMessageDelayed(100, 1000);
            }
          }
        }
      }
    }

    @Override
    public void onErrorResponse(String errorStr) {
      Log.e(TAG, "" + errorStr);
      // The error path uses the same 30 second window, but on timeout it only marks the entry 1
      // and does not upload the log.
      long distance = System.currentTimeMillis() - startPayMillis;
      if (distance < 0) {
        if (mLoadingDialog != null) {
          mLoadingDialog.hide();
        }
      } else {
        if (distance > 30 * 1000) {
          if (mLoadingDialog != null) {
            mLoadingDialog.hide();
          }
          EventLogger.logEvent("event_dudu_pay_exchange_server_fail");

          PayInfoModel.getInstance(DuduPayActivity.this)
              .onUpdate(order_id, 1);
          Toast.makeText(DuduPayActivity.this, "正在兑换 请稍等", Toast.LENGTH_SHORT).show();
        } else {
          handler.sendEmptyMessageDelayed(100, 1000);
        }
      }

    }

  };
  /**
   * Message 100 is the only one handled. It reruns mPayExchangeRequest, whose reply returns to
   * mResponse, so the retries form a loop. The loop ends on code 0, at the 30 second limit, or
   * when onDestroy removes pending messages.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 100) {
        mPayExchangeRequest.executeSilently();
      }

    }
  };
  /**
   * Navigation bar height in pixels, read in onCreate. The layout listener sets it to 0 when the
   * visible frame reaches the root view's full height, and later keyboard offsets use that changed
   * value.
   */
  int navigationBarHeight;
  private RequsetCoinsModel.NetworkCompleteListener getCoinsListener =
      new RequsetCoinsModel.NetworkCompleteListener() {
        // Hides the dialog first, whatever the result. On success it shows the new coin count,
        // posts the PayInfo on the default EventBus for its subscribers, and uploads the pay log.
        @Override
        public void onCoins(PayInfo payInfo) {
          if (mLoadingDialog != null) {
            mLoadingDialog.hide();
          }

          if (payInfo == null) {
            EventLogger.logEvent("event_dudu_pay_obtain_coins_fail_new");
          } else {
            EventLogger.logEvent("event_dudu_pay_obtain_coins_success_new");
            Log.e(TAG, "coins:" + payInfo.getCoins());
            tvMoney.setText(String.valueOf(payInfo.getCoins()));
            EventBus.getDefault().post(payInfo);
            uploadPayInfoToWifiServer();
          }

        }
      };
  private ResponseListener<UploadUserInfo> uploadPayResponse =
      new ResponseListener<UploadUserInfo>() {
        @Override
        public void onResponse(UploadUserInfo baseBean) {
          EventLogger.logEvent("event_dudu_pay_upload_wifi_success");
          // Only code 1000 counts as accepted, and only then are the stored pay-log rows deleted.
          if (baseBean != null && baseBean.getCode() == 1000) {
            Log.e(TAG, "baseBean:" + baseBean.getCode());
            PayInfoModel.getInstance(DuduPayActivity.this).onDeleteAll();
          }
        }

        @Override
        public void onErrorResponse(String error) {
          EventLogger.logEvent("event_dudu_pay_upload_wifi_fail");
          Log.e(TAG, "error:" + error);
        }
      };


  @Override
  protected int getLayoutId() {
    return R.layout.activity_dudu_pay;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setImagePic(UserInfoPrefs.getInstance().getUserImageUrl(), ivUserIcon, R.mipmap.login_user_n);

    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);

    navigationBarHeight = DuduUtils.getNavigationBarHeight(this);
    Log.e(TAG, "heightPixels:" + metrics.heightPixels + ",navigationBarHeight:" + navigationBarHeight);

    // The screen counts as short when its height is below 1920 minus the navigation bar. For
    // example, 1280 px with a 96 px bar gives 1280 < 1824, so isHdpi is true and the keyboard
    // offset uses the margin formula.
    boolean isHdpi = metrics.heightPixels < (1920 - navigationBarHeight);

    controlKeyboardLayout(mRootView, btnRecharge, isHdpi);
    setLisetener();
    init();
    int duduId = DuduUserSP.getInstance().getUid();
    int token = DuduUserSP.getInstance().getToken();

    // Registration runs here when either stored value is 0; without them, startPay opens re-login
    // instead of paying.
    if (duduId == 0 || token == 0) {
      registerDudu();
    }
    // The SDK instance must exist and be initialised with mListener before startPay calls
    // payQuadaNia.
    IZTLibBase.newInstance(this);
    IZTLibBase.getInstance().initQuadaNia("YOUR_QUADANIA_APP_ID", "嘟嘟直播", false, mListener);
  }

  private void doReLogin() {
    // One fragment is created lazily and reused for the screen's lifetime.
    if (mReLoginFragment == null) {
      mReLoginFragment = new ReLoginFragment();
    }
    mReLoginFragment.show(getSupportFragmentManager());
  }

  // 注册嘟嘟
  private void registerDudu() {
    UserInfoBean userInfoBean = UserInfoPrefs.getInstance().getUserInfo();

    // With no logged-in user, registration is skipped silently; with a user but no wifi token, the
    // re-login dialog is shown instead.
    if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.getUid())) {
      return;
    }
    if (TextUtils.isEmpty(userInfoBean.getWifitoken())) {
      doReLogin();
      return;
    }
    Map<String, String> params = new HashMap<String, String>();
    params.put("cmd", "31");
    final String jsonParams = DuduConstant.getRegisterParams(userInfoBean.getUid(),
        userInfoBean.getWifiintuid(), NetworkUtil.getLocalIpAddress(this),
        userInfoBean.getWifitoken());
    // The JSON parameters are appended to the built URL as a json value rather than passed in
    // params.
    final String mRequestUrl = UrlBuilder.build(this, "http://register.example:9999/weblogic", params);
    StringBuffer urlBuilder = new StringBuffer(mRequestUrl);
    urlBuilder.append("&json=").append(jsonParams);
    mRegisterRequest =
        new LoadingRequestSender<DuduRegisterBean>(this, urlBuilder.toString(),
            DuduRegisterBean.class,
            mRegisterResponse);
    mRegisterRequest.execute();
    EventLogger.logEvent("event_dudu_pay_register_request");
  }

  private LoadingRequestSender<BaseBean> mUpDateDuduMedal;

  /**
   * The request is fire-and-forget with no listener, so its result is ignored. It uses cmd 22 and
   * builds its URL the same way as registerDudu.
   */
  final void updateDududMedal(int duduId) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("cmd", "22");
    final String jsonParams = DuduConstant.getDuduMedalParams(duduId);
    final String mRequestUrl = UrlBuilder.build(this, "http://register.example:9999/weblogic", params);
    StringBuffer urlBuilder = new StringBuffer(mRequestUrl);
    urlBuilder.append("&json=").append(jsonParams);
    mUpDateDuduMedal =
        new LoadingRequestSender<BaseBean>(this, urlBuilder.toString(), BaseBean.class,
            null);
    mUpDateDuduMedal.execute();

  }

  /**
   * 注册成功后，上传昵称到服务器
   */
  final void uploadNickToServer(int duduId, int token) {
    // Skipped when no nick is stored. The token goes through DuduConstant.encodeToken before it is
    // sent.
    String nickString = UserInfoPrefs.getInstance().getUserName();
    if (!TextUtils.isEmpty(nickString)) {
      Map<String, String> params = new HashMap<>();
      params.put("uid", Integer.toString(duduId));
      params.put("token", DuduConstant.encodeToken(Integer.toString(token)));
      params.put("nick", nickString);
      String mUrl = UrlBuilder.build(context, "http://live.example/mobile/wifi/setUserNick", params);
      LoadingRequestSender<DuduBaseBean> sender = new LoadingRequestSender<>
          (context, mUrl, DuduBaseBean.class, null);
      sender.setShouldShowLoading(true);
      sender.execute();
    }
  }

  /**
   * Must run before any click, since clicks use mLoadingDialog, mInputMethodManager and
   * coinsModel. The cached coin balance is shown until a fresh one arrives.
   */
  private void init() {
    mLoadingDialog = new WifiLoadingDailog(this);
    mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    String nameStr = UserInfoPrefs.getInstance().getUserName();
    if (!TextUtils.isEmpty(nameStr)) {
      // append adds the name after whatever text the layout already gives tvName.
      tvName.append(nameStr);
    }
    int coins = DuduUserSP.getInstance().getDuduCoins();
    tvMoney.setText(String.valueOf(coins));
    mGson = new Gson();
    tryLuckTitle.setText(R.string.dudu_recharge);
    InputFilter moneyFilter[] = new InputFilter[]{
        new CashierInputFilter()
    };
    // CashierInputFilter filters what can be typed into the custom amount field.
    editText.setFilters(moneyFilter);
    coinsModel = new RequsetCoinsModel(this);
    coinsModel.setListener(getCoinsListener);

  }

  private void setLisetener() {
    btnRecharge.setOnClickListener(this);
    ivUserIcon.setOnClickListener(this);
    rgChoose1.setOnCheckedChangeListener(radioListener);
    editText.addTextChangedListener(textWatcher);
  }

  private void controlKeyboardLayout(final InputLayout root,
      final View scrollToView, final boolean isHdpi) {
    root.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            // diff is how far the visible frame stops short of the root view's bottom, minus the
            // navigation bar. For example, root 1920, rect.bottom 1100 and bar 96 give 724, which
            // is above 100, so the keyboard counts as open.
            int diff = root.getRootView().getHeight() - rect.bottom - navigationBarHeight;
            // When the visible frame reaches the full root height, the bar takes no space, so its
            // height is dropped from later calculations.
            if (root.getRootView().getHeight() == rect.bottom) { // 两次高度一致
              navigationBarHeight = 0;
            }
            if (diff > 100) { // 键盘打开
              int[] location = new int[2];
              scrollToView.getLocationInWindow(location);
              int i;
              // Both branches start from the button's window y position, its height and
              // rect.bottom. The short-screen branch also subtracts a 16dp margin and adds half
              // the bar, while the other subtracts the whole bar; inputShow receives the result.
              if (isHdpi) {
                int margin = (int) getResources().getDimension(R.dimen.dp_16);
                i = location[1] - scrollToView.getHeight() - margin - rect.bottom
                    + navigationBarHeight / 2;
              } else {
                i = location[1] - scrollToView.getHeight() - navigationBarHeight - rect.bottom;
              }
              root.inputShow(i);
            } else {
              // Keyboard closed: the root scrolls back to its origin.
              root.scrollTo(0, 0);
            }
          }
        });

  }

  /**
   * Each preset sets isChecked and its amount, checks its button, then clears the text field;
   * item1 to item6 map to 100, 500, 1000, 5000, 10000 and 50000. Clearing the text triggers
   * textWatcher with an empty string, which it ignores, so the new preset stays selected.
   */
  RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
      switch (i) {
        case R.id.btn_item1:
          isChecked = true;
          amount = 100;
          btnItem1.setChecked(isChecked);
          clearFouse();
          break;
        case R.id.btn_item2:
          isChecked = true;
          amount = 500;
          btnItem2.setChecked(isChecked);
          clearFouse();
          break;
        case R.id.btn_item3:
          isChecked = true;
          amount = 1000;
          btnItem3.setChecked(isChecked);
          clearFouse();
          break;
        case R.id.btn_item4:
          isChecked = true;
          amount = 5000;
          btnItem4.setChecked(isChecked);
          clearFouse();
          break;
        case R.id.btn_item5:
          isChecked = true;
          amount = 10000;
          btnItem5.setChecked(isChecked);
          clearFouse();
          break;
        case R.id.btn_item6:
          isChecked = true;
          amount = 50000;
          btnItem6.setChecked(isChecked);
          clearFouse();
          break;
        default:
          break;
      }
    }
  };

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_recharge:
        // A selected preset wins over the text field. Otherwise the typed value is converted:
        // "12.34" times 100 is 1234.0, and Math.round gives 1234, absorbing small float error.
        if (isChecked) {
          Log.e(TAG, "amount:" + amount);
          mLoadingDialog.show();
          startPay(amount);
        } else {
          Editable text = editText.getText();
          if (text != null) {
            String moneyStr = text.toString();
            if (!TextUtils.isEmpty(moneyStr)) {
              try {
                float fen = Float.parseFloat(moneyStr) * 100;
                amount = Math.round(fen);
                Log.e(TAG, "amount:" + amount);
                mLoadingDialog.show();
                startPay(amount);
              } catch (NumberFormatException e) {
                e.printStackTrace();
                Toast.makeText(DuduPayActivity.this, "选择的金额格式不正确",
                    Toast.LENGTH_SHORT).show();
              }
            } else {
              // An empty field with no preset only shows a toast.
              Toast.makeText(DuduPayActivity.this, "先选择金额", Toast.LENGTH_SHORT).show();
            }
          }
        }
        break;
      default:
        break;
    }
  }

  private void startPay(int amount) {
    // An amount of 0, such as a typed "0", sends no payment.
    if (amount == 0) {
      return;
    }
    EventLogger.logEvent("event_dudu_onclick_btn_recharge");
    int uid = DuduUserSP.getInstance().getUid();
    int token = DuduUserSP.getInstance().getToken();

    // Without a stored uid and token, the re-login dialog opens and the loading dialog is hidden.
    if (uid == 0 || token == 0) {
      doReLogin();
      mLoadingDialog.hide();
      return;
    }
    // The order id and buyer id here are built only from the uid, so every order from one user
    // passes the same order id string. The order_id from the SDK result is what later calls use.
    String orderId = "1-" + uid;
    String buyerId = "嘟嘟" + uid;

    ZTPayInfo info = new ZTPayInfo();
    info.setAmount(amount);
    info.setProductId("1001");
    info.setProductName("金豆");
    info.setMoneyName("金豆");
    // The extra field carries the JSON from getRegisterParams: user id, token and the amount in
    // whole units.
    info.setExtra(getRegisterParams(uid, token, amount));
    info.setChannel_id("1");
    info.setAdapter("mztgame");
    IZTLibBase.getInstance().payQuadaNia(info, orderId, "1", "1", buyerId, "");
  }

  /**
   * Converts hundredths back to units. 1000 gives "10" by integer division, while 1250 gives 12.5f
   * and so "12.5".
   */
  public static String getRegisterParams(int signforwifiuid, int token, int amount) {
    JSONObject jsonObject = new JSONObject();
    String moneyStr = null;
    if (amount % 100 == 0) {
      moneyStr = String.valueOf(amount / 100);
    } else {
      moneyStr = String.valueOf((amount * 1.0f) / 100);
    }
    Log.e(TAG, "#@#money:" + moneyStr);
    try {
      jsonObject.put("duduId", signforwifiuid);
      jsonObject.put("amount", moneyStr);
      jsonObject.put("dudutoken", token);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  @Override
  protected void onResume() {
    super.onResume();
    clearFouse();
    // Each resume empties the text field and, if no preset is chosen, selects the third one with
    // 1000 as the default.
    if (!isChecked) {
      isChecked = true;
      amount = 1000;
      btnItem3.setChecked(isChecked);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mInputMethodManager != null && mInputMethodManager.isActive() && editText != null) {
      mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes pending retries so handler does not rerun the exchange request after the screen is
    // gone.
    handler.removeMessages(100);
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
    }
  }

  /**
   * Needs order_id from the pay result, and sends nothing when no uid is stored. order_id and uid
   * are concatenated into the query as they are.
   */
  final void doRequseExchange() {
    int uid = DuduUserSP.getInstance().getUid();
    if (uid == 0) {
      return;
    }
    String baseUrl = "http://live.example/exchange";
    baseUrl += "?order_id=";
    baseUrl += order_id;
    baseUrl += "&uid=";
    baseUrl += uid;
    Log.e(TAG, "baseUrl:" + baseUrl);
    mPayExchangeRequest = new LoadingRequestSender<PayExchangeInfo>
        (this, baseUrl, PayExchangeInfo.class, mResponse);
    mPayExchangeRequest.execute();
  }

  final void uploadPayInfoToWifiServer() {
    // Sends every logged pay entry as one JSON array, with the common parameters, through
    // EncryptedRequestSender. An empty log sends nothing.
    List<UploadPayInfo> payInfos = PayInfoModel.getInstance(this).onQueryAll();

    if (payInfos != null && payInfos.size() != 0) {
      Gson gson = new Gson();
      String json = gson.toJson(payInfos);
      EventLogger.logEvent("event_dudu_pay_upload_wifi_request");

      Map params = CommonParams.getCommonParams();
      EncryptedRequestSender<UploadUserInfo> sender = new EncryptedRequestSender<>(
          this, "http://points.example:11203/uploadDuDuRmb", json, params,
          UploadUserInfo.class);
      sender.setCallback(uploadPayResponse);
      sender.execute();
    }
  }

  //清除焦点
  final void clearFouse() {
    // Making linearLayout focusable gives focus somewhere to go when editText clears it; after
    // that, the keyboard is hidden and the text emptied.
    linearLayout.setFocusable(true);
    linearLayout.setFocusableInTouchMode(true);
    if (editText != null) {
      mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
      editText.clearFocus();
      editText.setText("");
    }
  }

  /**
   * Recurses into nested groups and unchecks each PayChooseButton found among the non-group
   * descendants.
   */
  final void clearChecked(ViewGroup group) {
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child instanceof ViewGroup) {
        clearChecked((ViewGroup) child);
      } else {
        if (child instanceof PayChooseButton) {
          ((PayChooseButton) child).setChecked(false);
        }
      }
    }
  }

  TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Only non-empty text cancels a preset. It clears the checks, sets isChecked to false and
      // amount to 0, so onClick parses the typed value instead.
      if (s != null && s.length() != 0) {
        if (isChecked) {
          clearChecked(rgChoose1);
          isChecked = false;
          amount = 0;
        }
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards each result to ReLoginFragment.authorizeCallBack, whatever the request code.
    ReLoginFragment.authorizeCallBack(requestCode, resultCode, data);
  }
}
