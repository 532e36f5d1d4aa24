package com.evtatra.dudu.bean;

/**
 * A registered live account: user id and session token, as uploaded to the Wi-Fi account.
 */
public class DuduRegisterInfo {

    private int imid;
    private int token;

    public int getImid() {
        return imid;
    }

    public int getToken() {
        return token;
    }
}
