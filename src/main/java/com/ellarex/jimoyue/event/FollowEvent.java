package com.ellarex.jimoyue.event;

/**
 * Posted when the empty follow list is tapped.
 */
public class FollowEvent {
}
