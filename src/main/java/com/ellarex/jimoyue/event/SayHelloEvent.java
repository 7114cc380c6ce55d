package com.ellarex.jimoyue.event;

/**
 * Posted after a greeting was sent.
 */
public class SayHelloEvent {
}
