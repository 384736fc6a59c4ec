// Stand-in for the AI Labs assistant gesture SDK: told of a recognised hand gesture by its code.
package com.alibaba.ailabs.genie.assistant.sdk.gesture;

public interface OnGestureListener {
    void onGesture(int code);
}
