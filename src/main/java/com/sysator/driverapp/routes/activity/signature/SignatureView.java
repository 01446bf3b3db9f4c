package com.sysator.driverapp.routes.activity.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.sysator.driverapp.framework.android.image.ImageSaver;

import java.util.ArrayList;

/**
 * Signature view.
 */
public class SignatureView extends View {
    private static final String EXTRA_EVENT_LIST = "event_list";
    private static final String EXTRA_STATE = "instance_state";
    /**
     * Stroke width in dp, converted to pixels in createDrawingLinePaint. For example, 5 dp at
     * density 2.0 gives 10 px.
     */
    private static final float DEFAULT_BRUSH_SIZE = 5F;
    private final Paint drawPaint;
    private final Paint canvasPaint;
    private final int paintColor;
    private final Path drawPath;
    private Canvas drawCanvas;
    private Bitmap canvasBitmap;
    /**
     * A copy of every drawn touch event. isSigned reads this list, and the bitmap is redrawn from
     * it after recreation or a resize, because the bitmap itself is never saved.
     */
    private ArrayList<MotionEvent> motionEvents = new ArrayList<>(100);

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintColor = Color.BLACK;
        // Enables the save and restore callbacks below. Android only saves view state for views
        // that have an id.
        setSaveEnabled(true);
        drawPath = new Path();
        drawPaint = createDrawingLinePaint();
        canvasPaint = new Paint(Paint.DITHER_FLAG);
    }

    private Paint createDrawingLinePaint() {
        float paintWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BRUSH_SIZE, getResources().getDisplayMetrics());

        Paint drawPaint = new Paint();
        drawPaint.setColor(paintColor);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(paintWidth);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);

        return drawPaint;
    }

    /**
     * Applies one event to the path. Returns false for any action other than down, move or up (for
     * example cancel or a second pointer), and such events are neither drawn nor recorded.
     */
    private boolean drawMotion(MotionEvent event) {
        boolean result = true;

        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawPath.moveTo(touchX, touchY);
                break;

            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(touchX, touchY);
                break;

            // The finished stroke is committed to the bitmap and the path is reset. onDraw then
            // shows committed strokes from the bitmap and only the current stroke from drawPath.
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(touchX, touchY);
                drawCanvas.drawPath(drawPath, drawPaint);
                drawPath.reset();
                break;

            default:
                result = false;
                break;
        }

        if (result) {
            invalidate();
        }

        return result;
    }

    /**
     * Clear.
     */
    public void clear() {
        // Needs drawCanvas, which exists only after onSizeChanged has run with a non-zero size.
        // CLEAR mode makes all pixels transparent. The event list is emptied too, so isSigned
        // returns false and a later resize does not redraw old strokes.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
        motionEvents.clear();
    }

    /**
     * Is signed.
     * @return true in case user drew on the canvas, false otherwise.
     */
    public boolean isSigned() {
        // Any recorded down, move or up counts, so a single tap is enough to count as signed.
        return !motionEvents.isEmpty();
    }

    /**
     * Android view callback - on custom canvas drawing.
     * @param canvas Custom canvas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Committed strokes are drawn first, then the stroke in progress on top.
        canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
        canvas.drawPath(drawPath, drawPaint);
    }

    /**
     * Android view callback - on restore view state.
     * For signature the events are more important to restore than the path.
     * @param state View's state before.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof  Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable instanceState = bundle.getParcelable(EXTRA_STATE);
            super.onRestoreInstanceState(instanceState);
            // Replaces the current list; the bitmap is rebuilt from it when onSizeChanged runs
            // after restore.
            motionEvents = bundle.getParcelableArrayList(EXTRA_EVENT_LIST);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Android view callback - on save view state.
     * For signature the events are more important to save than the path.
     * @return View's state before.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();

        Bundle state = new Bundle();
        state.putParcelable(EXTRA_STATE, parcelable);
        // MotionEvent is Parcelable, so the recorded strokes survive recreation inside the bundle.
        state.putParcelableArrayList(EXTRA_EVENT_LIST, motionEvents);

        return state;
    }

    /**
     * Android view callback - on size changed.
     * The last events are re-invoked to re-draw signature.
     * @param w New width.
     * @param h New height.
     * @param oldw Old width.
     * @param oldh Old height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createBitmap throws for a zero width or height, so such sizes keep the previous bitmap.
        if (w > 0 && h > 0) {
            // The new bitmap starts empty. Old strokes are replayed at their original coordinates
            // and are not scaled to the new size.
            canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(canvasBitmap);

            if (motionEvents.isEmpty() == false) {

                // Draw the signature, based on the previous events (e.g rotate)
                for (MotionEvent event : motionEvents) {
                    // Calls drawMotion directly, so replayed events are not appended to the list a
                    // second time.
                    drawMotion(event);
                }
            }
        }
    }

    /**
     * Android view callback - Touch event.
     * @param event Motion event.
     * @return true touch was processed, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Draw the motion event.
        boolean drawn = drawMotion(event);

        if (drawn) {
            // Save a copy of this event (in case view should be recreated)
            motionEvents.add(MotionEvent.obtain(event));
        }

        return drawn;
    }

    /**
     * Save the drawn signature as an image file.
     * @return Image file name.
     */
    public String save() {
        String filename = null;

        // The drawing cache captures what onDraw renders, including any stroke still in progress.
        // The finally block destroys the cache even if saving throws.
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        try {
            filename = ImageSaver.saveBitmap(this.getDrawingCache());
        } finally {
            destroyDrawingCache();
        }

        return filename;
    }
}
