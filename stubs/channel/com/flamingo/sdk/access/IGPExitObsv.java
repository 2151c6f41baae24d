// Stand-in for the channel SDK com.flamingo.sdk.access (no registry serves it): only what the plug-in calls.
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult exitResult);
}
