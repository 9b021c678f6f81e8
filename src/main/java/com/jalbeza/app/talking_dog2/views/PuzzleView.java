/*
 * A custom View shows a swap puzzle. An asset picture is cut into a columns × rows grid of source
 * rectangles, the pieces are shuffled, and each piece is drawn into a fixed cell of the view.
 * resetPuzzle rebuilds three parallel lists and is triggered by onSizeChanged, setLevel and
 * picture navigation. Touch-down remembers a cell, touch-up swaps it with the cell under the
 * release point, and checkFinal then tests the order. setActivityServices must be called before
 * the first size change, because resetPuzzle calls into it straight away.
 */
package com.jalbeza.app.talking_dog2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tellato.android.common.tools.BitmapTools;
import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.listeners.ActivityServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuzzleView extends View implements Const, GestureDetector.OnGestureListener {

    ActivityServices activityServices;
    private int screenWidth;
    private int screenHeight;
    private int viewWidth;
    private int viewHeight;
    protected Bitmap bitmapPuzzle;

    int columns = 3;
    int rows = 2;
    /**
     * When true, onDraw uses the gapless cells so the solved picture appears as one image.
     */
    boolean finished = false;

    String[] frames = new String[]{"puzzle/01.jpg",
            "puzzle/02.jpg",
            "puzzle/03.jpg",
            "puzzle/04.jpg",
            "puzzle/05.jpg",
            "puzzle/06.jpg",
            "puzzle/07.jpg",
            "puzzle/09.jpg",
            "puzzle/10.jpg",
            "puzzle/11.jpg",
            "puzzle/12.jpg",
            "puzzle/13.jpg",
            "puzzle/14.jpg",
            "puzzle/15.jpg",
            "puzzle/16.jpg",
            "puzzle/17.jpg",
            "puzzle/18.jpg",
            "puzzle/19.jpg",
    };

    /**
     * Indexed by frame number in resetPuzzle, so it needs at least as many entries as frames.
     */
    int[] orientation = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

    int currentFrame = 0;
    /**
     * Entry i of puzzles is the source piece currently shown in cell i. destinations and
     * destinationFinished hold the same cells with and without a 2-pixel inset.
     */
    List<Piece> puzzles = new ArrayList<>();
    List<Piece> destinations = new ArrayList<>();
    List<Piece> destinationFinished = new ArrayList<>();

    /**
     * Cell index recorded on touch-down, or null when nothing is selected. It is cleared only
     * after a successful swap.
     */
    Integer selectedPiece = null;

    protected Context context;

    public PuzzleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPuzzle();
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPuzzle();
    }

    public PuzzleView(Context context) {
        super(context);
        this.context = context;
        initPuzzle();
    }

    /**
     * The puzzle counts as solved when every position i holds the piece numbered i. The scan stops
     * at the first mismatch. An empty list leaves the result false. On success it notifies
     * activityServices.finishPuzzle.
     */
    private boolean checkFinal() {
        boolean finished = false;
        for (int i = 0; i < puzzles.size(); i++) {
            finished = puzzles.get(i).getNumber() == i;
            if (!finished) {
                break;
            }
        }
        if (finished) {
            activityServices.finishPuzzle();
        }
        return finished;
    }

    /**
     * screenWidth and screenHeight are only logged here. The grid layout uses the view size from
     * onSizeChanged instead.
     */
    private void initPuzzle() {
        // Get screen dimensions
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;
        Log.d("talking_dog2", "Resolution: " + screenHeight + "x" + screenWidth);
    }

    public ActivityServices getActivityServices() {
        return activityServices;
    }


    public Bitmap getBitmapPuzzle() {
        return bitmapPuzzle;
    }

    /**
     * Wraps from the last frame back to 0, then rebuilds and reshuffles the puzzle.
     */
    public void nextPicture() {
        if (currentFrame < frames.length - 1) {
            currentFrame++;
        } else {
            currentFrame = 0;
        }
        resetPuzzle(currentFrame);
    }

    @Override public boolean onDown(MotionEvent motionEvent) {
        Log.i("talking_dog2", "DOWN: " + motionEvent);
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each cell i draws the bitmap region of puzzles[i], scaled into the cell rectangle. After
        // a solve, the full-size rectangle replaces the inset one.
        for (int i = 0; i < puzzles.size(); i++) {
            if (finished) {
                canvas.drawBitmap(bitmapPuzzle, puzzles.get(i).getRect(),
                        destinationFinished.get(i).getRect(), null);
            } else {
                canvas.drawBitmap(bitmapPuzzle, puzzles.get(i).getRect(),
                        destinations.get(i).getRect(), null);
            }
        }
    }

    @Override public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX,
            float velocityY) {
        Log.i("talking_dog2", "onFling: " + motionEvent2);
        return false;
    }

    @Override public void onLongPress(MotionEvent motionEvent) {

    }

    @Override public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX,
            float distanceY) {
        Log.i("talking_dog2", "onScroll: " + motionEvent2);
        return false;
    }

    @Override public void onShowPress(MotionEvent motionEvent) {
        Log.i("talking_dog2", "onShowPress: " + motionEvent);

    }

    @Override public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Cell rectangles depend on the view size, so every size change rebuilds and reshuffles the
     * current picture.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        Log.d("talking_dog2", "View size: " + viewWidth + "x" + viewHeight);
        resetPuzzle(currentFrame);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A 1×1 rectangle at the touch point, tested against each cell with Rect.intersects.
        Rect touchRect = new Rect((int) event.getX(), (int) event.getY(), (int) (event.getX()) + 1,
                (int) (event.getY()) + 1);
        int touchedCell = 0;
        int action = event.getAction();
        // On down, selectedPiece becomes the index of the first cell under the finger. A miss
        // keeps any earlier selection.
        if (action == MotionEvent.ACTION_DOWN) {
            touchedCell = 0;
            for (Piece piece : destinations) {
                if (Rect.intersects(piece.getRect(), touchRect)) {
                    selectedPiece = touchedCell;
                    Log.d("talking_dog2", "Selected: " + selectedPiece);
                    break;
                }
                touchedCell++;
            }
            invalidate();
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            // On a miss the loop ends with touchedCell == destinations.size(), which equals
            // puzzles.size(). The bounds check below then rejects the swap.
            touchedCell = 0;
            for (Piece piece : destinations) {
                if (Rect.intersects(piece.getRect(), touchRect)) {
                    break;
                }
                touchedCell++;
            }
            // A swap happens only when a cell is selected and the release lands on a different
            // valid cell. Example: select cell 0 and release on cell 4, and puzzles[0] and
            // puzzles[4] trade places. Releasing on the selected cell leaves the selection in
            // place.
            if (selectedPiece != null && selectedPiece != touchedCell &&
                    touchedCell < puzzles.size()) {
                Piece a = puzzles.get(selectedPiece);
                Piece b = puzzles.get(touchedCell);
                puzzles.set(selectedPiece, b);
                puzzles.set(touchedCell, a);
                selectedPiece = null;
                finished = checkFinal();
            }
            invalidate();
        }
        return true;
    }

    /**
     * Wraps from frame 0 to the last frame, then rebuilds the puzzle.
     */
    public void prevPicture() {
        if (currentFrame > 0) {
            currentFrame--;
        } else {
            currentFrame = frames.length - 1;
        }
        resetPuzzle(currentFrame);
    }

    /**
     * numFrame must be a valid index into both frames and orientation.
     */
    public void resetPuzzle(int numFrame) {
        currentFrame = numFrame;
        activityServices.setActivityOrientation(orientation[numFrame], numFrame);
        String frame = frames[currentFrame];
        bitmapPuzzle = BitmapTools.getBitmapFromAsset(getContext(), frame);
        puzzles.clear();
        destinations.clear();
        destinationFinished.clear();
        int contPieces = 0;
        // Pieces are numbered column by column. With 3 columns and 2 rows, c=0 yields 0 (top) and
        // 1 (bottom), and c=1 yields 2 and 3. This matches the order in which the cells are added,
        // which is what checkFinal compares against.
        for (int c = 0; c < this.columns; c++) {
            for (int r = 0; r < this.rows; r++) {
                Piece piece = new Piece();
                piece.setNumber(contPieces++);
                // Multiplying before dividing keeps the slices contiguous. For a 900-pixel-wide
                // bitmap and 3 columns, column 1 spans x 300 to 600.
                piece.setRect(
                        new Rect(c * (bitmapPuzzle.getWidth()) / this.columns, r * (bitmapPuzzle
                                .getHeight()) / this.rows, (c + 1) * (bitmapPuzzle
                                .getWidth()) / this.columns, (r + 1) * (bitmapPuzzle.getHeight())
                                / this.rows));
                puzzles.add(piece);

                Piece next = new Piece();
                next.setNumber(0);
                // The 2-pixel inset on each side leaves visible gaps between cells while the
                // puzzle is unsolved.
                next.setRect(
                        new Rect(c * (viewWidth) / this.columns + 2, r * (viewHeight) / this.rows +
                                2, (c + 1) * (viewWidth) / this.columns - 2,
                                (r + 1) * (viewHeight) / this.rows - 2));
                destinations.add(next);

                next = new Piece();
                next.setNumber(0);
                next.setRect(
                        new Rect(c * (viewWidth) / this.columns, r * (viewHeight) / this.rows,
                                (c + 1) * (viewWidth) / this.columns, (r + 1) * (viewHeight) /
                                this.rows));
                destinationFinished.add(next);
            }
        }

        // Only the source pieces are shuffled. The cell lists keep grid order, so cell i never
        // moves.
        Collections.shuffle(puzzles);
        finished = false;
        invalidate();
        Log.d("talking_dog2", "Destination rects: " + destinationFinished);
    }

    public void setActivityServices(ActivityServices activityServices) {
        this.activityServices = activityServices;
    }

    /**
     * Levels 0, 1 and 2 select 3×2, 5×3 and 6×4 grids and rebuild the current picture. Any other
     * value changes nothing.
     */
    public void setLevel(int level) {
        switch (level) {
            case 0:
                columns = 3;
                rows = 2;
                resetPuzzle(currentFrame);
                break;
            case 1:
                columns = 5;
                rows = 3;
                resetPuzzle(currentFrame);
                break;
            case 2:
                columns = 6;
                rows = 4;
                resetPuzzle(currentFrame);
                break;
        }
    }

    /**
     * For a source piece, number is its solved position and rect is a bitmap region. Cell entries
     * use number 0 and a view rectangle.
     */
    private static class Piece {
        private int number;
        private Rect rect;

        public int getNumber() {
            return number;
        }

        public Rect getRect() {
            return rect;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        @Override public String toString() {
            return rect.toString();
        }
    }
}
