/*
 * Four sport states; MyGaoDeLocation adds distance only under Run and Disconnect.
 */
package com.velvonex.enumtype;

public enum SoprtState {
    None,Run,Pause,Disconnect
}
