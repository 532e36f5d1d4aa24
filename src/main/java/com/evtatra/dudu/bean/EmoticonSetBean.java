/*
 * Holds a list of emoticon set entries, each naming a zip, an icon name and a default icon and
 * carrying an int start and end. The class only stores values; nothing checks that start is not
 * after end or that the names are non-null.
 */
package com.evtatra.dudu.bean;

import java.util.List;

/**EmoticonSetBean 表情信息实体对象
 */
public class EmoticonSetBean {

    /**
     * getEmoticonSet returns this reference unchanged, and it stays null until setEmoticonSet
     * runs.
     */
    private List<EmoticonSetEntity> EmoticonSet;

    public void setEmoticonSet(List<EmoticonSetEntity> EmoticonSet) {
        this.EmoticonSet = EmoticonSet;
    }

    public List<EmoticonSetEntity> getEmoticonSet() {
        return EmoticonSet;
    }

    /**EmoticonSetEntity 表情信息实体类
     */
    public class EmoticonSetEntity {

        private String zip_name;
        /**
         * start and end are stored as given; the class does not say whether the range includes or
         * excludes its ends.
         */
        private int start;
        private int end;
        private String icon_name;
        private String default_icon;

        public void setZip_name(String zip_name) {
            this.zip_name = zip_name;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setIcon_name(String icon_name) {
            this.icon_name = icon_name;
        }

        public void setDefault_icon(String default_icon) {
            this.default_icon = default_icon;
        }

        public String getZip_name() {
            return zip_name;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public String getIcon_name() {
            return icon_name;
        }

        public String getDefault_icon() {
            return default_icon;
        }
    }
}
