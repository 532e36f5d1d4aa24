/*
 * Base for HTTP callbacks that first close any loading indicator and then either parse the body as
 * JSON or report an error. On success with status 200 and a non-empty body, the text becomes a
 * JSONObject handed to the subclass's handleHttpResponse; any other outcome ends in a long toast
 * on mActivity. Loading can be shown by a ProgressDialog, by a WebView page, or by both. The
 * dialog is held in a static field, so it is shared by every instance rather than owned by one.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.WebView;

import com.quadania.mobileappsdk.common.ZTGiantCommonUtils.ZTLog;
import com.quadania.mobileappsdk.common.ZTGiantCommonUtils.ZTToast;
import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求返回类，统一处理，提供抽象方法供处理请求返回的JSON数据
 */
public abstract class ZTAsyncHttpResponseHandler extends AsyncHttpResponseHandler{
    /**
     * Static: the third constructor replaces it for all instances, and any handler's closeLoading
     * dismisses whatever dialog was last set, even a handler built without one.
     */
    static ProgressDialog mDialog = null;
    /**
     * Non-null only through the WebView constructor; it makes closeLoading run the page's
     * JavaScript close call.
     */
    WebView mWebview = null;
    Activity mActivity;
    /**
     * Leaves mDialog untouched, so a dialog set earlier by another instance is still dismissed
     * when this handler completes.
     */
    public ZTAsyncHttpResponseHandler(Activity context){
        mActivity = context;
    }

    /** webview请求，显示加载 */
    public ZTAsyncHttpResponseHandler(Activity context,WebView mWebview){
        mActivity = context;
        this.mWebview = mWebview;
    }

    /** 优先显示加载，然后请求 */
    public ZTAsyncHttpResponseHandler(Activity context, ProgressDialog dialog){
        mActivity = context;
        ZTAsyncHttpResponseHandler.mDialog = dialog;
    }

    /** 获得加载框架 */
    public static ProgressDialog getProgressDialog(){
        return mDialog;
    }

    /**
     * Order matters: loading is closed before the status check, so the indicator goes away even on
     * an error. Example: status 200 with "{}" calls handleHttpResponse with an empty object;
     * status 500 shows the server-error toast with "-code:500".
     */
    @Override
    public void onSuccess(int status, String content) {
        // 收到服务器返回结果后，取消加载框架
        closeLoading();

        ZTLog.d("status code:"+status+"\ncontent:"+content);
        if(status == HttpURLConnection.HTTP_OK){
            if(content != null && content.length() >= 0 && !content.equals("")){
                try {
                    // Throws JSONException for a body that is not a JSON object, such as "[]" or
                    // plain text; that case shows the parse-error toast and the subclass is not
                    // called.
                    JSONObject response = new JSONObject(content);
                    handleHttpResponse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ZTToast.showLong(mActivity,"JSON解析错误");
                }
            }else{
                ZTToast.showLong(mActivity,"response内容为空");
            }
        }else{
            ZTToast.showLong(mActivity,"服务器错误"+"-code:"+status);
        }
    }


    /**
     * 收到服务器返回内容后，会把JSON转化为JSONObject，传递给该抽象方法处理
     * @param response
     */
    public abstract void handleHttpResponse(JSONObject response);

    /**
     * The server text is shown only when it is non-null, non-empty and not the literal string
     * "null"; otherwise the generic connection message is used.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        // 请求超时和请求出错，取消加载框架
        closeLoading();
        super.onFailure(error, content);
        if(content != null && "null".equals(content) == false && content.length() > 0){
            ZTToast.showLong(mActivity,""+content);
        }else{
            ZTToast.showLong(mActivity,"连接异常");
        }
    }

    /** Closes the loading dialog and, for a WebView request, the page's loading indicator. */
    private void closeLoading() {
        if(mDialog != null){
            // Dialogs and WebViews must be touched on the UI thread, so both close steps go
            // through runOnUiThread on mActivity.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Skips the dismiss when the activity is already finishing, so no dialog of a
                    // closing window is touched.
                    if(mActivity != null && !mActivity.isFinishing()){
                        mDialog.dismiss();
                    }
                }
            });
        }

        // 如果是webview请求，则关闭页面中的加载
        if(mWebview != null){
            // 执行js脚本
            mActivity.runOnUiThread(new Runnable()  {
                @Override
                public void run() {
                    // Calls the page's own JavaScript function loading with argument 'close'; the
                    // page must define that function for anything to happen.
                    mWebview.loadUrl("javascript:loading('close');");
                }
            });
        }
    }
}
