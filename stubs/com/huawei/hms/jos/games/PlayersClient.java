package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.jos.games.player.Player;

/** Stand-in for the HMS games player client: the player is the local test user. */
public class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getGamePlayer() {
        return Tasks.fromResult(new Player());
    }
}
