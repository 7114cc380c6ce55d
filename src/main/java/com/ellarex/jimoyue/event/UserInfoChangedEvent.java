package com.ellarex.jimoyue.event;

/**
 * Posted after the own profile changed.
 */
public class UserInfoChangedEvent {
}
