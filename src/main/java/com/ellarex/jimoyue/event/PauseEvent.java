package com.ellarex.jimoyue.event;

/**
 * Posted when the video tab is left; the feed pauses.
 */
public class PauseEvent {
}
