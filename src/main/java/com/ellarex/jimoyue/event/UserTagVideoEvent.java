package com.ellarex.jimoyue.event;

/**
 * Asks the video list to report the video being watched.
 */
public class UserTagVideoEvent {
}
