/*
 * Stand-in for BigImageViewer's FrescoImageViewFactory (not served here; Fresco is not on this
 * host): the base factory's views, so images, including the first frame of an animated one, show
 * in the subsampling image view.
 */
package com.github.piasy.biv.view;

public class FrescoImageViewFactory extends ImageViewFactory {
}
