/*
 * Draws a brush cursor on top of the view's image: a yellow circle, a red cross, or a yellow
 * stroke path with a red cross, depending on mode. Every size is a multiple of the integer density
 * set in the constructors. Callers place the cursor through the public centerX, centerY and
 * offsetY fields, build strokes with moveTo and lineTo, and choose the shape with setMode. None of
 * these calls invalidates the view, so the caller must trigger a redraw.
 */
package com.cyreno.autochanger.Auto_editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class BrushView extends ImageView {
	
	/**
	 * Mode values are none 0, circle 1, cross 2 and path 3; setMode takes a raw int, so callers
	 * pass these numbers.
	 */
	private int MODE_CIRCLE = 1;
	private int MODE_PATH = 3;
	private int mode = MODE_CIRCLE;
	private int MODE_NONE = 0;
	private int MODE_CROSS = 2;
	public Path path;		
	public float centerX;
	public float centerY;
	/**
	 * Distance that the circle, the path crosshair and the stroke are raised above centerY and the
	 * touch points.
	 */
	public float offsetY;
	public float crossHalfSize;
    public float strokeWidth;
    /**
     * Used only in cross mode, in place of offsetY.
     */
    public final float crossOffset;
    DisplayMetrics displayMetrics;
    int density,alpha=200;
    public float circleRadius;

	public BrushView(Context context) {
		super(context);
		path = new Path();
		displayMetrics = this.getResources().getDisplayMetrics();
	    // The density is truncated: 2.75 becomes 2, so circleRadius is 66 px instead of about 91
	    // px; a density below 1 makes every size zero.
	    density = (int)displayMetrics.density;
		crossHalfSize =density*33;
	    centerX = density*166;
	    centerY = density*200;
		offsetY = density*100;
		strokeWidth = density*3;
		crossOffset = density*66;
        circleRadius=density*33;
	}
	
	public BrushView(Context context, AttributeSet attrs) {
		super(context, attrs);
		path = new Path();
		displayMetrics = this.getResources().getDisplayMetrics();
	    density = (int)displayMetrics.density;
		crossHalfSize =density*33;
	    centerX = density*166;
	    centerY = density*200;
		offsetY = density*100;
		strokeWidth = density*3;
		crossOffset = density*66;
        circleRadius=density*33;
	}
	
	/**
	 * Raises each point by offsetY so the stroke lines up with the raised cursor.
	 */
	public void lineTo(float x, float y){
		path.lineTo(x, y-offsetY);
	}
	
	/**
	 * Resets the path, so each stroke starts fresh; lineTo calls before any moveTo start from
	 * (0,0).
	 */
	public void moveTo(float x, float y){
		path.reset();
		path.moveTo(x, y-offsetY);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// In none mode nothing is drawn over the image.
		if (mode != MODE_NONE) {
			if (mode == MODE_PATH) {
				Paint startPaint = new Paint();
				startPaint.setColor(Color.argb(alpha, 255, 255, 0));
				startPaint.setStrokeWidth(density*3);
				startPaint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(path, startPaint);
			}

			// A red dot of radius strokeWidth marks the true point whenever the shape is raised or
			// the cross is shown.
			if(offsetY>0||mode==MODE_CROSS){
				Paint paint3 = new Paint();
				paint3.setColor(Color.argb(255, 255, 0, 0)); 
				paint3.setAntiAlias(true); 
				canvas.drawCircle(centerX, centerY, strokeWidth, paint3);
			}
			if (mode == MODE_CIRCLE) {
				Paint paint2 = new Paint();
				paint2.setColor(Color.argb(alpha, 255, 255, 0)); 
				paint2.setAntiAlias(true); 
				paint2.setStrokeWidth(density*3);
				paint2.setStyle(Paint.Style.STROKE);
				
				// With density 2, this draws a 66 px radius ring centred 200 px above centerY.
				canvas.drawCircle(centerX, centerY-offsetY, circleRadius, paint2);
				
			} else if (mode == MODE_PATH) {
				Paint paint2 = new Paint();
				paint2.setColor(Color.argb(alpha, 255, 0, 0));
			    paint2.setStyle(Paint.Style.STROKE);
			    paint2.setStrokeWidth(density*4);
			    paint2.setAntiAlias(true); 
			    // Overrides the earlier width, so the cross lines are density*1 wide.
			    paint2.setStrokeWidth(density*1);
			    canvas.drawLine(centerX-crossHalfSize, centerY-offsetY, centerX+crossHalfSize, centerY-offsetY, paint2);
			    canvas.drawLine(centerX, centerY-crossHalfSize-offsetY, centerX, centerY+crossHalfSize-offsetY, paint2);
			} else if (mode == MODE_CROSS) {
				Paint paint2 = new Paint();
				paint2.setColor(Color.argb(alpha, 255, 0, 0));
			    paint2.setStyle(Paint.Style.STROKE);
			    paint2.setStrokeWidth(density*4);
			    paint2.setAntiAlias(true); 
			    paint2.setStrokeWidth(density*1);
			    // With density 3, the arms reach 99 px each side of a centre 198 px above centerY.
			    canvas.drawLine(centerX-crossHalfSize, centerY-crossOffset, centerX+crossHalfSize, centerY-crossOffset, paint2);
			    canvas.drawLine(centerX, centerY-crossHalfSize-crossOffset, centerX, centerY+crossHalfSize-crossOffset, paint2);	
			}
		} else {
			canvas.drawColor(Color.TRANSPARENT);
		}
	}

	public void setMode(int mode){
		this.mode = mode;
	}

}
