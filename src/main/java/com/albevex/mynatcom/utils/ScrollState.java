/*
 * Three scroll states; GestureListener sets the touch-scroll state while the user drags.
 */
package com.albevex.mynatcom.utils;

public enum ScrollState {
    SCROLL_STATE_IDLE,
    SCROLL_STATE_TOUCH_SCROLL,
    SCROLL_STATE_FLING
}
