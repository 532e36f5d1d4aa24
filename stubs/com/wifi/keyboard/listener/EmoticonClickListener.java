// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// the second name the library uses for interfaces.EmoticonClickListener; one role, so it adds
// nothing and is accepted wherever the first is.
package com.wifi.keyboard.listener;

public interface EmoticonClickListener extends com.wifi.keyboard.interfaces.EmoticonClickListener {
}
