// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// one emoticon's token text, the text typed into the chat when the emoticon is chosen.
package com.wifi.keyboard.bean;

public class Emoticon {
    protected String text;

    public Emoticon(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** The token text, so callers that insert the clicked object's string insert the token. */
    @Override
    public String toString() {
        return text;
    }
}
