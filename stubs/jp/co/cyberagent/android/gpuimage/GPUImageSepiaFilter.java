/*
 * Stand-in for GPUImage, an OpenGL renderer that cannot draw here (see README.md). It does no
 * OpenGL and does not draw a filter's effect.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {
}
