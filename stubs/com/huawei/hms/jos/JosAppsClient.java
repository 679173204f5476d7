// Stand-in for Huawei Mobile Services' game service initialisation (com.huawei.hms.jos.JosAppsClient).
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.StandIn;
import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    /** Kept as the service keeps it: the service calls onExit when the player may play no longer. */
    public static AntiAddictionCallback antiAddictionCallback;

    public Task<Void> init(AppParams appParams) {
        antiAddictionCallback = appParams.antiAddictionCallback;
        return StandIn.task("init", null);
    }
}
