/*
 * Loads jokes once from the GBK-encoded asset joke.txt and hands out a random one on request. The
 * file's lines are joined without any separator and then split on "#@". For example, a line "ab"
 * followed by a line "c#@d" gives the two jokes "abc" and "d". Each piece is trimmed before it is
 * stored.
 */
package com.evtatra.publics.wifi.connect;

import android.content.res.AssetManager;

import com.evtatra.universal.app.WiFiApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class JokeProvider {

    private static JokeProvider instance = null;

    private List<String> jokes;

    private JokeProvider() {
        AssetManager am;
        am = WiFiApp.getAppContext().getAssets();
        InputStream text = null;
        try {
            text = am.open("joke.txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(text, "GBK"));
            String line;
            String totalString = "";
            while ((line = br.readLine()) != null)
                totalString += line;
            // Arrays.asList gives a fixed-size list; set is allowed on it, so the trimmed text
            // replaces each entry in place.
            jokes = Arrays.asList(totalString.split("#@"));
            for (int i = 0; i < jokes.size(); i++) {
                jokes.set(i, trimText(jokes.get(i)));
            }
        } catch (IOException e) {
            return;
        } finally {
            try {
                if (text != null)
                    text.close();
            } catch (IOException e) {
            }
        }
    }

    public String trimText(String str) {
        String text = "";
        // 把前后的空格剪掉
        text = str.trim();
        while (text.startsWith(" ")) {
            text = text.substring(1, text.length()).trim();
        }
        while (text.endsWith(" ")) {
            text = text.substring(0, text.length() - 1).trim();
        }
        return text;
    }

    public static JokeProvider getInstance() {
        if (instance == null) {
            instance = new JokeProvider();
        }
        return instance;
    }

    public String randomJoke() {
        Random rnd = new Random();
        // split always returns at least one element, so once loading succeeds the list is never
        // empty and nextInt gets a positive bound.
        int index = rnd.nextInt(jokes.size());
        return jokes.get(index);
    }
}
