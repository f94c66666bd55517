/*
 * Stand-in for Umeng's update SDK (com.umeng.update), which no package registry serves.
 * The answer of an update check; the stand-in holds no newer build, so it carries nothing.
 */
package com.umeng.update;

public class UpdateResponse {
}
