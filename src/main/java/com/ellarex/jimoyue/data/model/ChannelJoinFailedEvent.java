package com.ellarex.jimoyue.data.model;

/**
 * Posted when joining the call's channel fails; the invite screen then says the other side is busy.
 */
public class ChannelJoinFailedEvent {
}
