package com.ellarex.jimoyue.event;

/**
 * Posted when the account logged in elsewhere; open screens close.
 */
public class SingleLoginFinishEvent {
}
