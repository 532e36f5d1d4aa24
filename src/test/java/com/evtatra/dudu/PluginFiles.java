/*
 * Places the built plugin APK in the app's private dex directory and two plugin config files in
 * its files directory, overwriting any earlier copies.
 */
package com.evtatra.dudu;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Puts the live plugin's files where the plugin install leaves them (data from stubs/server). */
public class PluginFiles {
    /**
     * Sources are relative to the working directory; a missing one makes Files.copy throw, leaving
     * the later files uncopied.
     */
    public static void install(Context context) throws IOException {
        copy(new File("target/live/ResApk.apk"), new File(context.getDir("dex", Context.MODE_PRIVATE), "ResApk.apk"));
        for (String name : new String[]{"emoticon_config.txt", "gift_config.txt"}) {
            copy(new File("stubs/server/data/live/plugin", name), new File(context.getFilesDir(), name));
        }
    }

    private static void copy(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
