package com.evtatra.universal.bean;

/**
 * An EventBus event carrying the account's point total after points were spent or gained
 * elsewhere; the My tab shows the new total.
 */
public class OccupyBean {
    private User_infoEntity user_info;

    public User_infoEntity getUser_info() {
        return user_info;
    }

    public static class User_infoEntity {
        private int acc_points;

        public int getAcc_points() {
            return acc_points;
        }
    }
}
