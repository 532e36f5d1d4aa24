package com.evtatra.universal.bean;

/**
 * The answer to a free-time claim (addAccTimeTmp): code 1000 is granted, 1024 already claimed
 * today; user_info then holds the account's free time (minutes) and points.
 */
public class AccTimeTmpBean {
    private int code;
    private User_infoEntity user_info;

    public int getCode() {
        return code;
    }

    public User_infoEntity getUser_info() {
        return user_info;
    }

    public static class User_infoEntity {
        private int surplus_time;
        private int acc_points;

        public int getSurplus_time() {
            return surplus_time;
        }

        public int getAcc_points() {
            return acc_points;
        }
    }
}
