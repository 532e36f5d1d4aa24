package com.evtatra.dudu.bean;

/**
 * A registered live account, as uploaded to the Wi-Fi account: the register answer's user id and
 * session token.
 */
public class DuduRegisterInfo extends DuduRegisterBean {
}
