/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.videogo.ui.realplay;

public class OblatixMainEvent {
}
