package com.galdeza.libs.video.video.base;

import java.io.IOException;

/**
 * 自定义数据源: 播放器从这里按位置读取媒体数据
 */
public interface IDataSource {

    /**
     * 从 position 读取最多 size 个字节到 buffer 的 offset 处, 返回读到的字节数, 结尾返回 -1
     */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    /**
     * 数据总长度, 未知时返回 -1
     */
    long getSize() throws IOException;
}
