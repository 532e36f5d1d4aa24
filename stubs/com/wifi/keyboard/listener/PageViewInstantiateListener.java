// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// the second name the library uses for interfaces.ViewInstantiator; one role, so it adds nothing.
package com.wifi.keyboard.listener;

import com.wifi.keyboard.interfaces.ViewInstantiator;

public interface PageViewInstantiateListener<T> extends ViewInstantiator<T> {
}
