package com.evtatra.dudu.bean;

/**
 * Answer of the live account register (weblogic cmd 31): the live user id and its session token,
 * both 0 when the register failed.
 */
public class DuduRegisterBean {

    private int imid;
    private int token;

    public int getImid() {
        return imid;
    }

    public int getToken() {
        return token;
    }
}
