package com.evtatra.universal.ui.adapter;

/**
 * Told when the last search history entry is deleted, so the history panel can hide.
 */
public interface SearchHistoryAdapter$CallBack {
    void hide();
}
