// Stands in for Tencent IM SDK's com.tencent.imsdk.TIMElem, the base of a message's elements.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
