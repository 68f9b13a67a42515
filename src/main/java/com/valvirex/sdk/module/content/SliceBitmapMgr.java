/*
 * Decodes a frame's encoded image slices into a grid of bitmaps that is kept across frames.
 * decodeFrame rebuilds the grid only when the frame's width, height or slice sizes change. It then
 * decodes each listed slice into its cell, reusing the cell's memory when the sizes match.
 * checkValid checks the geometry and that every cell is filled, and getMatrix returns the live
 * grid.
 */
package com.valvirex.sdk.module.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import ouzd.log.L;

import java.io.ByteArrayInputStream;
import java.util.logging.Logger;

public class SliceBitmapMgr {

	private static final Logger LOGGER = Logger.getLogger("SliceBitmapMgr");
	
	private int rows = 0;
	private int columns = 0;
	private int width = 0;
	private int height = 0;
	private int sliceWidth = 0;
	private int sliceHeight = 0;
	private Bitmap[][] matrix = null;
	
	public Bitmap[][] getMatrix() {
		return matrix;
	}

	/**
	 * Returns false as soon as a slice key or its data is missing, and slices decoded before that
	 * stay in the grid. On any exception the grid is released and the cached sizes are zeroed, so
	 * the next call rebuilds it unless that frame's metadata also has zero sizes.
	 */
	public boolean decodeFrame(ContentFrame contentFrame) {
        if (width != contentFrame.getMetadata().getWidth() || height != contentFrame.getMetadata().getHeight() ||
				sliceWidth != contentFrame.getMetadata().getSliceWidth() || sliceHeight != contentFrame.getMetadata().getSliceHeight()) {
			this.allocateMatrix(contentFrame);
		}

		ByteArrayInputStream ins = null;
		try {
			for(Integer imageIndex : contentFrame.getMetadata().getSliceKeys().keySet()) {
				String key = contentFrame.getMetadata().getSliceKeys().get(imageIndex);
				if(key == null) {
					return false;
				}
				byte[] bytes = contentFrame.getData().get(key);
				if(bytes == null) {
					return false;
				}

				// Slice indexes run row by row: with 4 columns, index 6 lands in row 1, column 2.
				int row = imageIndex / columns;
				int column = imageIndex % columns;

				BitmapFactory.Options options = new BitmapFactory.Options();
				// This first pass reads only the encoded size, without pixels, so the cell bitmap
				// can be sized before the real decode.
				options.inJustDecodeBounds = true;
				ins = new ByteArrayInputStream(bytes);
				BitmapFactory.decodeStream(ins, null, options);
				if(matrix[row][column] == null) {
					matrix[row][column] = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
				} else if(matrix[row][column].getWidth() != options.outWidth
						|| matrix[row][column].getHeight() != options.outHeight) {
					matrix[row][column].recycle();
					matrix[row][column] = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
				}
				// A fresh stream is needed because the bounds pass already read through the
				// previous one.
				ins = new ByteArrayInputStream(bytes);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Decoding into the existing cell bitmap reuses its memory, which needs inMutable,
				// and the returned bitmap is stored back in the cell.
				opts.inBitmap = matrix[row][column];
				opts.inMutable = true;
				opts.inSampleSize = 1;
				matrix[row][column] = BitmapFactory.decodeStream(ins, null, opts);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			this.releaseMatrix();
			width = 0;
			height = 0;
			sliceWidth = 0;
			sliceHeight = 0;
			return false;
		} finally {
			if(ins != null) {
				try {
					ins.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean checkValid() {
		if(rows > 0 && columns >0 && width > 0 && height > 0
				&& sliceHeight > 0&& sliceWidth >0) {
			if(matrix != null) {
				for (int i = 0; i < rows; i++) {
					for (int j = 0; j < columns; j++) {
						if(matrix[i][j] == null) {
							L.w("checkValid false mMatrix["+i+"]["+j+"]  is null");
							return false;
						}
					}
				}
			} else {
				L.w("checkValid false mMatrix is null");
				return false;
			}
			return true;
		}

		L.w("checkValid false row " + rows + " mColumn " + columns + " mWidth " + width
				+ " mHeight " + height + " mSliceHeight " + sliceHeight + " mSliceWidth " + sliceWidth);

		return false;
	}

	/**
	 * Recycles cells using the current rows and columns, so it must run before those change, which
	 * is why allocateMatrix calls it first.
	 */
	private void releaseMatrix() {
		if(matrix != null) {
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < columns; j++) {
					if (matrix[i][j] != null) {
						matrix[i][j].recycle();
					}
				}
			}
		}
		matrix = null;
	}

	private void allocateMatrix(ContentFrame contentFrame) {
		this.releaseMatrix();

		width = contentFrame.getMetadata().getWidth();
		height = contentFrame.getMetadata().getHeight();
		sliceWidth = contentFrame.getMetadata().getSliceWidth();
		sliceHeight = contentFrame.getMetadata().getSliceHeight();

		// Ceiling division: width 1000 with slice width 300 gives (1000 + 299) / 300 = 4 columns,
		// the last one partial. A zero slice size gives zero columns instead of dividing by zero.
		if(sliceWidth != 0)
			columns = (width + sliceWidth - 1) / sliceWidth;
		else {
			columns = 0;
		}
		if(sliceHeight != 0)
			rows = (height + sliceHeight -1) / sliceHeight;
		else {
			rows = 0;
		}

		if(rows > 0 && columns >0 && width > 0 && height > 0
		 && sliceHeight > 0&& sliceWidth >0) {
			matrix = new Bitmap[rows][columns];
		}
	}

}
