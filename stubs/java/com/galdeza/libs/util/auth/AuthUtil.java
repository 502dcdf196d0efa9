// Stand-in for the player SDK's licence service, which cannot be had: it always refuses, so a
// VideoView is never authorised. Nothing in the project gates on it.
package com.galdeza.libs.util.auth;

import android.content.Context;

public class AuthUtil {

    /**
     * 向授权服务验证, 此处总是拒绝
     */
    public static boolean auth(Context context) {
        return false;
    }

    /**
     * 取消正在进行的验证; 这里从不发起验证, 所以没有可取消的
     */
    public static void cancel() {
    }
}
