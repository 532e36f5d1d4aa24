/*
 * Asks the home-screen launcher to add a shortcut by broadcasting the INSTALL_SHORTCUT action,
 * with the title, the intent the shortcut opens and its icon bitmap as extras.
 */
package com.evtatra.universal.utils.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Home-screen shortcuts through the launcher's INSTALL_SHORTCUT broadcast.
 */
public class ShortcutUtils {

    public static void addShortcut(Context context, Intent target, String title, boolean duplicate, Bitmap icon) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        // The launcher reads this flag to decide whether a second shortcut with the same title may
        // be added.
        shortcut.putExtra("duplicate", duplicate);
        context.sendBroadcast(shortcut);
    }
}
