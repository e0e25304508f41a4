/*
 * Stand-in for GPUImage, an OpenGL renderer that cannot draw here (see README.md). It does no
 * OpenGL and does not draw a filter's effect.
 */
package jp.co.cyberagent.android.gpuimage;

/** The filter that a GPUImageView draws with. */
public class GPUImageFilter {
}
