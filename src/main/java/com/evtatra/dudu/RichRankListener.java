package com.evtatra.dudu;

/**
 * Receives the room's rank boards as the JSON lists the page sends.
 */
public interface RichRankListener {
    void onUpdateWeek(String json);

    void onUpdateDaily(String json);
}
