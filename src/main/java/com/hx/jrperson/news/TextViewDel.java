/*
 * Draws a text view with a red horizontal line across its middle while the strikeThrough flag is
 * set, which it is by default.
 */
package com.hx.jrperson.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hx.jrperson.R;

public class TextViewDel extends TextView {
    private boolean strikeThrough = true;

    public TextViewDel(Context ctx, AttributeSet attr) {
        super(ctx, attr);
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // The line is drawn after super.onDraw, so it sits over the text.
        if (strikeThrough)
        {
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.material_red_500_primary));
            paint.setAntiAlias(true);
            paint.setStrokeWidth(3);
            // The line runs the full width at half the height using integer division; for example,
            // a view 41 pixels tall gets its line at y = 20.
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
        }


    }
    /**
     * Only stores the flag and returns it; the line appears or disappears the next time the view
     * is drawn.
     */
    public boolean setTv(boolean strikeThrough){
            this.strikeThrough=strikeThrough;
             return strikeThrough;
    }
}
