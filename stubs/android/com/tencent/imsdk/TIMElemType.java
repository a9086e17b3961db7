// Stands in for Tencent IM SDK's com.tencent.imsdk.TIMElemType (only text elements exist here).
package com.tencent.imsdk;

public enum TIMElemType {
    Text
}
