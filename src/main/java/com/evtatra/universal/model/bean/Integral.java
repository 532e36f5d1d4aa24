package com.evtatra.universal.model.bean;

/**
 * One way to earn points, as the points screen lists it: title and description (string
 * resources, 0 for none), the amount, whether it was obtained, and whether the row leads on.
 * Type 2 entries can be earned again after they were obtained.
 */
public class Integral {
    private final int titleId;
    private final int descId;
    private final int integral;
    private final int integralType;
    private final boolean obtain;
    private final boolean needJump;

    public Integral(int titleId, int descId, int integral, int integralType, boolean obtain, boolean needJump) {
        this.titleId = titleId;
        this.descId = descId;
        this.integral = integral;
        this.integralType = integralType;
        this.obtain = obtain;
        this.needJump = needJump;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getDescId() {
        return descId;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIntegralType() {
        return integralType;
    }

    public boolean isObtain() {
        return obtain;
    }

    public boolean isNeedJump() {
        return needJump;
    }
}
