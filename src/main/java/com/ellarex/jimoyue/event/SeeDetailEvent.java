package com.ellarex.jimoyue.event;

/**
 * Posted when the peer's avatar in a chat row is tapped.
 */
public class SeeDetailEvent {
}
