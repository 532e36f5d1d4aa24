package com.evtatra.dudu.giraffeplayer;

/**
 * Told when the decoder can't play the current stream.
 */
public interface GiraffePlayer$OnErrorListener {
    void onError(int what, int extra);
}
