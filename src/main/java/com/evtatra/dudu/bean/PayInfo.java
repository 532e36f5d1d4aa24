/*
 * A plain holder for three ints, coins, ret and userid, each with a getter and a setter. All read
 * 0 until set, so an unset value looks the same as a real 0.
 */
package com.evtatra.dudu.bean;

/**PayInfo
 */

public class PayInfo {

    private int coins;//领取的金币数
    private int ret;//返回码
    private int userid;//用户ID

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
