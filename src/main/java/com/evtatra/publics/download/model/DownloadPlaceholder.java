/*
 * Empty class with no fields or methods.
 */
package com.evtatra.publics.download.model;

public class DownloadPlaceholder {
}
