// Stand-in for Huawei Mobile Services' com.huawei.hms.jos.games.PlayersClient.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.StandIn;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;

public class PlayersClient {
    public Task<Player> getGamePlayer() {
        return StandIn.task("getGamePlayer", new Player());
    }
}
