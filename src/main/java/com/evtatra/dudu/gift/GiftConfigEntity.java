package com.evtatra.dudu.gift;

import java.util.List;

/**
 * The gift config read from files/gift_config.txt (JSON, field names as keys): the gift types,
 * the gifts and the quantities a gift can be sent in.
 */
public class GiftConfigEntity {

    private List<GiftTypeEntity> giftType;
    private List<GiftBeanEntity> giftBean;
    private List<GiftNumEntity> giftNum;

    public List<GiftTypeEntity> getGiftType() {
        return giftType;
    }

    public List<GiftBeanEntity> getGiftBean() {
        return giftBean;
    }

    public List<GiftNumEntity> getGiftNum() {
        return giftNum;
    }

    /** A gift type: one tab of the gift panel. */
    public static class GiftTypeEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** A gift: its type, name, icon (a ResApk.apk drawable name), price and its largest quantity id. */
    public static class GiftBeanEntity {
        private int gift_id;
        private int type_id;
        private String name;
        private String icon;
        private int num_id;
        private int price;

        public int getGift_id() {
            return gift_id;
        }

        public int getType_id() {
            return type_id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getNum_id() {
            return num_id;
        }

        public int getPrice() {
            return price;
        }
    }

    /** A quantity a gift is sent in; sorted by id from the largest, so the last one is the least. */
    public static class GiftNumEntity implements Comparable<GiftNumEntity> {
        private int id;
        private int num;

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        @Override
        public int compareTo(GiftNumEntity another) {
            return another.id < id ? -1 : (another.id == id ? 0 : 1);
        }
    }
}
