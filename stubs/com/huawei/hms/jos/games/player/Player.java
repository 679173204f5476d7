// Stand-in for Huawei Mobile Services' com.huawei.hms.jos.games.player.Player.
package com.huawei.hms.jos.games.player;

/**
 * Has no player data here.
 */
public class Player {
}
