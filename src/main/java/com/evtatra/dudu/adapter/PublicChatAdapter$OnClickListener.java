package com.evtatra.dudu.adapter;

/**
 * A callback with no arguments, registered through PublicChatAdapter.setListener.
 */
public interface PublicChatAdapter$OnClickListener {
    void onClick();
}
