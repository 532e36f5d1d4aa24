package com.evtatra.universal.bean;

/**
 * The points server's answer to a points request (addAccPoints): code 1000 is success, and
 * user_info then holds the account's new point total and its id.
 */
public class CheckResultBean {
    private int code;
    private User_infoEntity user_info;

    public int getCode() {
        return code;
    }

    public User_infoEntity getUser_info() {
        return user_info;
    }

    public static class User_infoEntity {
        private int acc_points;
        private String _id;

        public int getAcc_points() {
            return acc_points;
        }

        public String get_id() {
            return _id;
        }
    }
}
