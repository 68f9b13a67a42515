package ouzd.image;

/**
 * 图片加载选项. The callers set none yet, so every load shows the image as decoded.
 */
public class ImageOptions {
}
