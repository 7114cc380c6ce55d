package com.ellarex.jimoyue.event;

/**
 * Posted when an auto reply was switched on or off.
 */
public class ReplyEvent {
}
