// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// an emoticon of a page set, its token text (bean.Emoticon: the library names this one role
// twice) and the URI of its image ("apkdrawable://name", "drawable://name", "file://path").
package com.wifi.keyboard.data;

import com.wifi.keyboard.bean.Emoticon;

public class EmoticonEntity extends Emoticon {
    private final String iconUri;

    public EmoticonEntity(String iconUri, String text) {
        super(text);
        this.iconUri = iconUri;
    }

    public String getIconUri() {
        return iconUri;
    }
}
