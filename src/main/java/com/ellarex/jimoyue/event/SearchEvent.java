package com.ellarex.jimoyue.event;

/**
 * Posted when the search criteria changed.
 */
public class SearchEvent {
}
