/*
 * An empty package-private class with no members.
 */
package com.evtatra.universal.b;

class CaptureUtils {}
