/*
 * Draws a drag-and-swap picture puzzle on a SurfaceView. Loading decodes the level image from
 * assets, scales it to the surface, cuts it into a rows by columns grid of bordered tiles and
 * shuffles them; mTiles holds the tile now in each slot and mRegions the fixed slot rectangles. A
 * touch picks the slot under the finger, the tile follows the drag, and lifting swaps it with the
 * tile in the slot under the finger. mStaticTilesBitmap holds the full picture for hints and later
 * the composite of resting tiles used as drag background. The GameListener hears when every slot
 * holds its own tile.
 */
package com.dravorio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravorio.dto.Level;
import com.dravorio.dto.Tile;

import java.io.InputStream;
import java.util.Random;

public class PuzzleView extends SurfaceView implements
		SurfaceHolder.Callback {

	// //////////
	// Fields //
	// //////////

	private Tile mTiles[];
	private int mSelectedTileIndex = -1;
	/**
	 * Offset from the touch point to the grabbed slot's top-left corner, kept so the tile does not
	 * jump under the finger.
	 */
	private int xDistance, yDistance;
	private GameListener mGameListener;
	private Bitmap mBitmap;
	private Bitmap mStaticTilesBitmap;
	private int mTileWidth, mTileHeight;
	private int mRows, mColumns;
	/**
	 * Slot rectangles in grid order; shuffling and swapping move tiles between slots but never
	 * change these.
	 */
	private Rect mRegions[];
	private Level mLevel;
	private Context mContext;
	private boolean mIsSolved;
	private boolean mIsLoaded;
	private SurfaceHolder mHolder;

	// ///////////////////////////
	// Getters and setters //
	// ///////////////////////////
	public int getTileWidth() {
		return mTileWidth;
	}
	
	public int getTileHeight() {
		return mTileHeight;
	}
	
	// ///////////
	// Methods //
	// ///////////
	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		mHolder = getHolder();
		mHolder.addCallback(this);

	}

	public void setPuzzle(Level level, int rows, int columns,
			GameListener gameListener) {

		mIsSolved = false;

		mLevel = level;
		mRows = rows;
		mColumns = columns;
		mGameListener = gameListener;
		// The puzzle is built right away unless the holder reports the surface is being created;
		// surfaceCreated also loads it, so each new surface gets a freshly shuffled board.
		if (!mHolder.isCreating()) {
			cargarPuzzle();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		cargarPuzzle();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag first stops drawUnselectedTiles and touch handling before the bitmaps
		// are recycled; the tiles are rebuilt by the next surfaceCreated.
		mIsLoaded = false;

		if (mStaticTilesBitmap != null) {
			mStaticTilesBitmap.recycle();
			mStaticTilesBitmap = null;
		}

		if (mTiles != null) {
			for (Tile t : mTiles) {
				t.getBmp().recycle();
			}
			System.gc();
		}
	}

	private void cargarPuzzle() {

		int width = mHolder.getSurfaceFrame().width();
		int height = mHolder.getSurfaceFrame().height();

		try {
			String imagePath = mLevel.getImagePath();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			InputStream stream = mContext.getAssets().open(imagePath);
			Bitmap original = BitmapFactory.decodeStream(stream, null, options);
			stream.close();

			if (mStaticTilesBitmap != null) {
				mStaticTilesBitmap.recycle();
			}
			mStaticTilesBitmap = Bitmap.createScaledBitmap(original, width,
					height, true);
			createPuzzle(mRows, mColumns);
			original.recycle();

			mIsLoaded = true;
			showHint();
			Thread t = new Thread() {

				public void run() {
					drawUnselectedTiles();
				}
			};

			// Show the full image for a moment before drawing the tiles.
			Handler handler = new Handler();
			// postDelayed calls the Thread's run method as a plain Runnable on this Handler's
			// looper thread after 3000 ms; no separate thread is started.
			handler.postDelayed(t, 3000);

		} catch (Exception e) {

		}
	}

	/**
	 * Cuts the scaled image into rows x columns padded tiles and shuffles them.
	 * 
	 * @param rows
	 * @param columns
	 */
	public void createPuzzle(int rows, int columns) {
		mBitmap = mStaticTilesBitmap;
		mRows = rows;
		mColumns = columns;
		mTiles = new Tile[mRows * mColumns];
		mRegions = new Rect[mRows * mColumns];
		// Each cell loses 5 pixels: a 720-pixel-wide board with 4 columns gives 720 / 4 - 5 =
		// 175-pixel tiles.
		mTileWidth = mBitmap.getWidth() / mColumns - 5;
		mTileHeight = mBitmap.getHeight() / mRows - 5;

		Tile t;
		int currentRow = 0;
		int currentColumn = 0;
		int x, y;
		for (int i = 0; i < mTiles.length; i++) {
			t = new Tile();

			// Slots start 5 pixels in and abut one another: with 175-pixel tiles, columns start at
			// x = 5, 180, 355 and 530, so the last ends at 705.
			x = mTileWidth * currentColumn + 5;
			y = mTileHeight * currentRow + 5;

			// Create the new region for this tile
			mRegions[i] = new Rect(x, y, mTileWidth + x, mTileHeight + y);

			// Create the Bitmap for this tile.
			Bitmap tileBitmap = Bitmap.createBitmap(mBitmap, x, y, mTileWidth,
					mTileHeight);
			tileBitmap = padBitmap(tileBitmap);

			t.setBmp(tileBitmap);
			t.setRightPosition(i);

			// Add the new tile to the puzzle.
			mTiles[i] = t;

			// Slot i sits at row i / columns and column i % columns; with 3 columns, slot 4 is row
			// 1, column 1.
			if (currentColumn == mColumns - 1) {
				currentColumn = 0;
				currentRow++;
			} else {
				currentColumn++;
			}
		}

		randomize();
	}

	private void randomize() {

		Random random = new Random();
		Tile aux;
		int pos1, pos2;

		// Makes twice as many random pair swaps as there are tiles; a pair may be the same slot,
		// so some tiles may stay in their home slots.
		for (int i = 0; i < mTiles.length * 2; i++) {
			pos1 = random.nextInt(mTiles.length);
			pos2 = random.nextInt(mTiles.length);

			aux = mTiles[pos1];
			mTiles[pos1] = mTiles[pos2];
			mTiles[pos2] = aux;
		}
	}

	// ////////////////
	// Events //
	// ////////////////
	public void drawUnselectedTiles() {

		if (mIsLoaded) {
			Tile tile;
			Rect r;

			Canvas c;
			c = mHolder.lockCanvas();

			// Draws into mStaticTilesBitmap itself: black background, then every tile except the
			// dragged one at its slot corner; the result is posted and kept as the drag
			// background.
			Canvas c2 = new Canvas(mStaticTilesBitmap);
			c2.drawColor(Color.BLACK);
			for (int i = 0; i < mTiles.length; i++) {
				if (i != mSelectedTileIndex) {
					tile = mTiles[i];
					r = mRegions[i];
					c2.drawBitmap(tile.getBmp(), r.left, r.top, null);
				}
			}
			c.drawBitmap(mStaticTilesBitmap, 0, 0, null);
			mHolder.unlockCanvasAndPost(c);
		}
	}

	private void drawSelectedTile() {
		if (mSelectedTileIndex != -1) {

			Tile tile = mTiles[mSelectedTileIndex];

			Canvas c;
			c = mHolder.lockCanvas();

			c.drawBitmap(mStaticTilesBitmap, 0, 0, null);
			c.drawBitmap(tile.getBmp(), tile.getX(), tile.getY(), null);

			mHolder.unlockCanvasAndPost(c);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;

		// Returning false when solved or not loaded lets the events go elsewhere; returning true
		// otherwise keeps the gesture's move and up events coming.
		if (!mIsSolved && mIsLoaded) {

			int action = event.getAction();
			int x, y;

			x = (int) event.getX();
			y = (int) event.getY();

			switch (action & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN: {
				mSelectedTileIndex = getTileIndexAt(x, y);
				if (mSelectedTileIndex != -1) {
					// Example: a slot with left 180 and top 5 touched at (200, 90) gives offsets
					// 20 and 85; a move to (300, 150) then places the tile at (280, 65).
					xDistance = Math.abs(x - mRegions[mSelectedTileIndex].left);
					yDistance = Math.abs(y - mRegions[mSelectedTileIndex].top);
					drawUnselectedTiles();
				}
				break;
			}

			case MotionEvent.ACTION_UP: {
				accommodateTiles(x, y);
				checkPuzzleSolved();
				break;
			}

			case MotionEvent.ACTION_MOVE: {

				if (mSelectedTileIndex != -1) {

					Tile tile = mTiles[mSelectedTileIndex];
					tile.setCoords(x - xDistance, y - yDistance);
					drawSelectedTile();
				}
				break;
			}

			}

		} else {
			result = false;
		}

		return result;
	}

	private void checkPuzzleSolved() {

		mIsSolved = true;

		for (int i = 0; i < mTiles.length; i++) {
			if (i != mTiles[i].getRightPosition()) {
				mIsSolved = false;
				break;
			}
		}
		if (mIsSolved) {
			// The full picture replaces the tiles, and since mIsSolved stays true, touches are
			// refused until setPuzzle resets it.
			showHint();
			mGameListener.puzzleSolved();
		}
	}

	private void accommodateTiles(int x, int y) {

		if (mSelectedTileIndex != -1) {
			// With the finger outside every slot, getTileIndexAt falls back to the selected slot
			// itself, so nothing is swapped.
			int indexDest = getTileIndexAt(x, y);
			if (indexDest != mSelectedTileIndex) {
				Tile aux = mTiles[mSelectedTileIndex];
				mTiles[mSelectedTileIndex] = mTiles[indexDest];
				mTiles[indexDest] = aux;

			}

			// The drop point is kept when it lies in a slot, else null; after the drop,
			// drawUnselectedTiles places tiles by slot corner, not by these coordinates.
			Point p = getRightPosition(x, y);
			Tile t = mTiles[mSelectedTileIndex];
			t.setCoords(p);

			mSelectedTileIndex = -1;
			drawUnselectedTiles();
		}
	}

	// ////////////////////////////////////////////
	// Utilities //
	// ////////////////////////////////////////////
	private int getTileIndexAt(int x, int y) {
		// Starts from the current selection, -1 when none, and returns it when no slot contains
		// the point; Rect.contains excludes right and bottom edges, so abutting slots never both
		// match.
		int index = mSelectedTileIndex;
		Rect r;

		for (int i = 0; i < mRegions.length; i++) {
			r = mRegions[i];

			if (r.contains(x, y)) {
				index = i;
				break;
			}
		}

		return index;
	}

	private Point getRightPosition(int x, int y) {
		Point result = null;
		Rect r;

		for (int i = 0; i < mTiles.length; i++) {
			r = mRegions[i];
			if (r.contains(x, y)) {
				result = new Point(x, y);
				break;
			}
		}

		return result;
	}

	public void showHint() {
		try {

			String imagePath = mLevel.getImagePath();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			InputStream stream = mContext.getAssets().open(imagePath);
			Bitmap original = BitmapFactory.decodeStream(stream, null, options);
			stream.close();

			if (mStaticTilesBitmap != null) {
				mStaticTilesBitmap.recycle();
			}
			// Scales to the view's own size and replaces the composite; the next
			// drawUnselectedTiles paints the tiles over this picture.
			mStaticTilesBitmap = Bitmap.createScaledBitmap(original,
					getWidth(), getHeight(), true);
			original.recycle();
			Canvas c;
			c = mHolder.lockCanvas();
			c.drawBitmap(mStaticTilesBitmap, 0, 0, null);
			mHolder.unlockCanvasAndPost(c);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static interface GameListener {
		public void puzzleSolved();
	}

	public Bitmap padBitmap(Bitmap bitmap) {
		int paddingX = mLevel.getStroke();
		// The stroke is added to both dimensions and split across opposite sides: stroke 4 on a
		// 175 by 155 tile gives 179 by 159 with a 2-pixel border all round.
		int paddingY = mLevel.getStroke();

		Bitmap paddedBitmap = Bitmap.createBitmap(bitmap.getWidth()
				+ paddingX, bitmap.getHeight() + paddingY,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(paddedBitmap);

		canvas.drawColor(Color.parseColor(mLevel.getBorderColor()));
		canvas.drawBitmap(bitmap, paddingX / 2, paddingY / 2, new Paint(
				Paint.FILTER_BITMAP_FLAG));

		return paddedBitmap;
	}

}
