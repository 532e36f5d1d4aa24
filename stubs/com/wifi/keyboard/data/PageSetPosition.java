// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// where a page puts its delete button.
package com.wifi.keyboard.data;

public enum PageSetPosition {
    /** In the last cell of every page. */
    LAST
}
