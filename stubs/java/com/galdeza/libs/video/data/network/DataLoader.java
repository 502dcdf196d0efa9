// Stand-in for the player SDK's network data loader, which cannot be had: the host's player
// fetches the media itself, so there is no loading of the SDK's own to stop.
package com.galdeza.libs.video.data.network;

public class DataLoader {

    /**
     * 停止正在进行的加载
     */
    public static void a() {
    }
}
