/*
 * Fetches the user's coin balance with a Volley request built from the Dudu id and token stored in
 * DuduUserSP. On a reply, the text is parsed into PayInfo, the coin count is written back to
 * DuduUserSP and the listener receives the PayInfo. On a Volley error the listener receives null,
 * and a null reply leads to no call at all.
 */
package com.evtatra.dudu.model;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.evtatra.dudu.DuduRegisterRequest;
import com.evtatra.dudu.bean.PayInfo;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.publics.callback.LoginRequestBuilder;

public class RequsetCoinsModel {
    private static final String TAG = "RequsetCoinsModel";
    private Context context;
    Gson mGson ;
    NetworkCompleteListener listener;
    public RequsetCoinsModel(Context context) {
        this.context = context;
        mGson = new Gson();
    }

    /**
     * The reply object's toString is parsed with Gson. A null reply is dropped, so a caller
     * waiting on onCoins hears nothing in that case.
     */
    private Response.Listener mRequsetListener = new Response.Listener(){
        @Override
        public void onResponse(Object o) {
            if(o!=null){
                PayInfo info = mGson.fromJson(o.toString(),PayInfo.class);
                //先更新sp
                int coins = info.getCoins();
                DuduUserSP.getInstance().setDuduCoins(coins);
                if(listener!=null){
                    listener.onCoins(info);
                }
            }
        }
    };
    private Response.ErrorListener mErrorListener =new Response.ErrorListener(){

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if(listener!=null){
                listener.onCoins(null);
            }
        }
    };
    public interface NetworkCompleteListener{
        void onCoins(PayInfo info);
    }
    public NetworkCompleteListener getListener() {
        return listener;
    }

    public void setListener(NetworkCompleteListener listener) {
        this.listener = listener;
    }
    /**
     * Returns false and sends nothing when the stored id is 0; a token of 0 is still sent. The
     * json value from LoginRequestBuilder goes last in the query, after cmd=134.
     */
    public boolean doRequestCoins(){
        int intId = DuduUserSP.getInstance().getUid();
        int token = DuduUserSP.getInstance().getToken();
        if(intId==0)return false;
        StringBuffer str = new StringBuffer();
        str.append("http://203.0.113.10:8080/dudu.php");
        str.append("?");
        str.append("cmd=134");
        str.append("&");
        str.append("json=");
        str.append(LoginRequestBuilder.buildCoinsParams(intId,token));
        String baseUrl = str.toString();
        // the json part carries the user's token, so only the part before it is logged
        Log.e(TAG,"baseUrl:"+baseUrl.substring(0, baseUrl.indexOf("json=")));
        DuduRegisterRequest mRequest = new DuduRegisterRequest(baseUrl,null,mRequsetListener,mErrorListener);
        // Each call creates a new Volley request queue from the constructor's context.
        Volley.newRequestQueue(context).add(mRequest);
        return true;
    }
}
