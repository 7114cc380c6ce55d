package com.ellarex.jimoyue.event;

/**
 * Posted after a gift was sent.
 */
public class GiftSendEvent {
}
