package com.evtatra.dudu.gift;

/**
 * Called only once both a gift and a quantity are selected.
 */
public interface GiftPresentView$OnPresentListener {

    /**
     * 赠送礼物
     *
     * @param giftBean in gift object
     * @param num      in gift sum
     */
    void onPresent(GiftConfigEntity.GiftBeanEntity giftBean, GiftConfigEntity.GiftNumEntity num);

}
