/*
 * Plain mutable holder with no checks of its own; the Point overload of setCoords is the only
 * setter that filters its input.
 */
package com.dravorio.dto;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * One piece of the puzzle: its bitmap, the slot it belongs in, and where it is drawn while
 * dragged.
 */
public class Tile {
	private Bitmap bmp;
	/**
	 * Index of the slot the tile belongs in; PuzzleActivityTest compares it with the tile's index
	 * in the view's tile array to find misplaced tiles.
	 */
	private int rightPosition;
	/**
	 * Drawing position in view pixels, written only through setCoords.
	 */
	private int x;
	private int y;

	public Bitmap getBmp() {
		return bmp;
	}
	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
	public int getRightPosition() {
		return rightPosition;
	}
	public void setRightPosition(int rightPosition) {
		this.rightPosition = rightPosition;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public void setCoords(int x, int y) {
		this.x = x;
		this.y = y;
	}
	/**
	 * A null point, given for a drop outside every slot, keeps the last coordinates.
	 */
	public void setCoords(Point p) {
		if (p != null) {
			setCoords(p.x, p.y);
		}
	}
}
