/*
 * Names a server video by integer id alone; no URL is given.
 */
package com.galdeza.libs.video.video.base;

/**
 * 服务器上的视频: 按 id 获取播放地址及物体信息
 */
public interface ISltDataSource {

    int getDataSourceId();
}
