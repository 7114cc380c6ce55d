package com.ellarex.jimoyue.event;

/**
 * Posted when the video tab is entered; the feed resumes.
 */
public class StartEvent {
}
