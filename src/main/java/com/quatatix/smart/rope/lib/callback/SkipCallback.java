package com.quatatix.smart.rope.lib.callback;

import com.quatatix.smart.rope.lib.bean.SkipData;

/**
 * Receives each SkipData update from the active rope implementation.
 */
public interface SkipCallback {
    void onSkip(SkipData skipData);
}
