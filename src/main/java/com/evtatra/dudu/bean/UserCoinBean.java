package com.evtatra.dudu.bean;

/**
 * The user's coin balance from the page (ToP_userCoin).
 */
public class UserCoinBean {
    private int coin;

    public int getCoin() {
        return coin;
    }
}
