/*
 * Set through DralelinSdk.setRoleSubmitSignListener. The test shows onGetRoleSignResult passing
 * its type and role straight on.
 */
package com.dralelin.sdk.platform;

import com.dralelin.sdk.base.AimiRoleData;

public interface AimiGetSubmitRoleSignListener {
    void onResult(int type, AimiRoleData roleData);
}
