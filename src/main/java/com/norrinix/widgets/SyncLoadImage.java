/*
 * Contract for loading an image from a URL with two extra resource ids.
 */
package com.norrinix.widgets;

 public interface SyncLoadImage {
  public void syncLoadImage(String url,int emptyImg,int imgError);
}
