// Stand-in for Umeng Push's com.umeng.message.PushAgent (not served by Maven Central): only the
// members the app calls. No push service here; the device's tags live in the tag manager.
package com.umeng.message;

import android.content.Context;

/**
 * The push agent of the app. getInstance may be called before the caller's context is ready (from
 * an activity's field initialiser), so the context is only used once a tag is touched. The agent
 * holds nothing else, so each call may hand out its own.
 */
public class PushAgent {
    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public TagManager getTagManager() {
        return new TagManager(context.getApplicationContext());
    }
}
