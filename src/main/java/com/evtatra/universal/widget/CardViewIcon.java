/*
 * Draws an image view and, while marked sold out, covers it with a translucent black layer clipped
 * to rounded corners, with white text centred on top. setSoldOut stores the flag and the text,
 * then invalidate triggers onDraw, which rebuilds the overlay at the view's current size on every
 * pass. The one-argument setSoldOut builds the text from the next whole hour through getHour; the
 * two-argument form formats the given hour. The overlay bitmap is a static field, so every
 * instance shares and overwrites it.
 */
package com.evtatra.universal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtatra.universalb.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CardViewIcon extends SimpleDraweeView{
	
    private final Paint mPaint = new Paint();  
    protected PaintFlagsDrawFilter pfd = null;
    private static Bitmap mMask;
    
    /**
     * Literal minute part of the pattern in getHour, so the time always reads as a whole hour,
     * such as 14:00.
     */
    private static String WHOLE_MINUTE = "00";
    
	private boolean isSoldOut;
	private Paint.FontMetrics mFontMetrics;
	
	private String TEXT;
	 
	public CardViewIcon(Context context) {
		this(context, null);
	}
	 
	public CardViewIcon(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	 
	public CardViewIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if(pfd==null)
			pfd = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG|Paint.DITHER_FLAG);
		
	}
	
    @Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);
        if(isSoldOut){
        	canvas.setDrawFilter(pfd);
            mPaint.setAntiAlias(true);
            // The mask is recreated before each draw, so a resized view gets an overlay that
            // matches its new size.
            setTran(getWidth(), getHeight());
            mMask = getRoundedCornerBitmap(mMask);
			canvas.drawBitmap(mMask, 0, 0, mPaint);  
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(getContext().getResources().getDimension(R.dimen.dp_14));
			mFontMetrics = mPaint.getFontMetrics();
			// The baseline sits below the vertical centre by a third of the font's top-to-bottom
			// span; for example, a height of 100 and a span of 30 give 50 + 10 = 60.
			float mTextBaseLine = getHeight()/2 + (mFontMetrics.bottom - mFontMetrics.top) / 3;
			 if (!TextUtils.isEmpty(TEXT)) {
				 // x is half the view width minus half the measured text width, which centres the
				 // text horizontally.
				 canvas.drawText(TEXT, getWidth()/2 - mPaint.measureText(TEXT)/2, mTextBaseLine, mPaint);  
			 }
        }

    }  
    
    /**
     * Fills the shared mask bitmap with a translucent black overlay.
     * @param width
     * @param height
     */
    private void setTran(int width, int height) {
            mMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 创建一个新图片
            Paint paint = new Paint();// 创建画笔
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(255, 255, 255, 255));
            Canvas canvas = new Canvas(mMask);// 创建画布
    		canvas.setDrawFilter(pfd);
            canvas.drawColor(Color.argb(180, 0, 0, 0));// 画出正方形
    }
    
    /**
     * Fills an opaque black rounded rectangle with a 6 px corner radius, then draws the bitmap
     * with SRC_IN, so only pixels inside that shape keep the bitmap's colour. If any step throws,
     * the input bitmap is returned unchanged.
     */
    private static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {  
        try{  
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);  
            Canvas canvas = new Canvas(output);  
      
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
            RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight()));  
            float roundPx = 6.0f;
            paint.setAntiAlias(true);  
            canvas.drawARGB(0, 0, 0, 0);  
            paint.setColor(android.graphics.Color.BLACK);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
      
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
            final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
            canvas.drawBitmap(bitmap, src, rect, paint);  
          
            return output;  
        }catch(Exception e){  
            return bitmap;  
        }  
    }  
    
	public void setSoldOut(boolean soldOut) {
		this.isSoldOut = soldOut;
		// The text is only refreshed when the flag is set; clearing the flag keeps the old text,
		// and onDraw skips drawing it.
		if (isSoldOut) {
			getHour();
		}
		invalidate();
	}
	
	public void setSoldOut(boolean soldOut, int hour) {
		this.isSoldOut = soldOut;
		if (isSoldOut) {
			TEXT = String.format(getContext().getResources().getString(R.string.format_sold_out_hour2), hour);
		}
		invalidate();
	}
    
	public void getHour() {
		// One hour ahead of now; because the minutes are fixed to 00, a call at 13:40 yields
		// 14:00.
		Date now = new Date(System.currentTimeMillis() + 1000 * 60 * 60);
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH" + ":" +WHOLE_MINUTE);
		String nextHour = dateFormat.format(now);
		TEXT = String.format(getContext().getResources().getString(R.string.format_sold_out_hour1), nextHour);
	}

}
