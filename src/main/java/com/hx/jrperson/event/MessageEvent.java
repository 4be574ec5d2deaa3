/*
 * Three constant event kinds, JUMPVIP, WX and VIP, carrying no data.
 */
package com.hx.jrperson.event;

public enum MessageEvent {
    JUMPVIP,
    WX,
    VIP
}
