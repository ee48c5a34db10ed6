/*
 * Empty marker event; MediaSelectActivity.showPreDialog reopens the video preview when it receives
 * one.
 */
package com.base.commcon.media.photo.ui;

public class ShowPreVideoDialog {
}
