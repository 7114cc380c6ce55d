package com.ellarex.jimoyue.event;

/**
 * Posted from the unread banner to show the message list.
 */
public class UnReadMsgEvent {
}
