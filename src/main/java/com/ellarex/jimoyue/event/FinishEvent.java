package com.ellarex.jimoyue.event;

/**
 * Posted after login or register so the entry screens close.
 */
public class FinishEvent {
}
