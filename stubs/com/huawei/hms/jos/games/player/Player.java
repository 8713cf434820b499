package com.huawei.hms.jos.games.player;

import java.util.UUID;

/** Stand-in for an HMS games player: the local test user, signed at the time it is fetched. */
public class Player {
    private final String signTs = String.valueOf(System.currentTimeMillis());
    private final String playerSign = UUID.randomUUID().toString();

    public String getDisplayName() {
        return "Local Huawei Player";
    }

    public String getPlayerId() {
        return "local-huawei-player";
    }

    public String getOpenId() {
        return "local-huawei-openid";
    }

    public String getSignTs() {
        return signTs;
    }

    public int getLevel() {
        return 1;
    }

    public String getPlayerSign() {
        return playerSign;
    }

    @Override
    public String toString() {
        return "Player{" + getPlayerId() + ", " + getDisplayName() + "}";
    }
}
