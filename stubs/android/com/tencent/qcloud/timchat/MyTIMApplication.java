// Stands in for the TIM demo module's com.tencent.qcloud.timchat.MyTIMApplication. The IM stand-in
// (com.tencent.imsdk) runs in process and needs no set-up.
package com.tencent.qcloud.timchat;

import android.content.Context;

public class MyTIMApplication {

    public static void init(Context context) {
    }
}
