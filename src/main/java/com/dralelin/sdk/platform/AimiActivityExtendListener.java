/*
 * The test shows DralelinSdk delivering touches and saved state only to listeners of this type,
 * not to plain ones.
 */
package com.dralelin.sdk.platform;

import android.os.Bundle;
import android.view.MotionEvent;

/**
 * An activity listener that also receives touch events and saved state.
 */
public interface AimiActivityExtendListener extends AimiIActivityListener {
    void dispatchTouchEvent(MotionEvent event);

    void onSaveInstanceState(Bundle outState);
}
