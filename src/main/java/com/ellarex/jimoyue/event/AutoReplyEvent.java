package com.ellarex.jimoyue.event;

/**
 * Posted when an auto reply was added; the auto reply screen reloads.
 */
public class AutoReplyEvent {
}
