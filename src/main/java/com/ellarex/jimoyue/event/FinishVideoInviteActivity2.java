package com.ellarex.jimoyue.event;

/**
 * Posted when the call screen opens; the IM invite screen closes.
 */
public class FinishVideoInviteActivity2 {
}
