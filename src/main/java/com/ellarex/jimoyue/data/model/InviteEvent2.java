package com.ellarex.jimoyue.data.model;

/**
 * Has no fields, so its instances carry nothing beyond their type.
 */
public class InviteEvent2 {
}
