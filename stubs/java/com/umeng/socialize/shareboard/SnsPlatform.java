/*
 * Stand-in for Umeng share's SnsPlatform (the share service is not to be had here): the board
 * entry handed to the share board's callback; this app reads nothing from it.
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
