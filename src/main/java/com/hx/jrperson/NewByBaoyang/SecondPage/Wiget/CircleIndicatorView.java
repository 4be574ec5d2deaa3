/*
 * Draws a centred row of dots, one per ViewPager page, the selected one filled white and the rest
 * outlined light grey; a page change listener updates the selection and redraws.
 */
package com.hx.jrperson.NewByBaoyang.SecondPage.Wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 底部指示器: one dot for each page of the ViewPager, the dot of the selected page filled.
 */
public class CircleIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int selected;

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        // Read only here, so call after the adapter is set; a later change in page count is not
        // picked up, and no adapter gives zero dots.
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        selected = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = radius * 4;
        // Dots sit four radii apart and are centred, e.g. width 200 px, radius 4 px and 5 dots
        // give step 16, startX (200 − 64) / 2 = 68 and centres 68 to 132.
        float startX = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == selected ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i == selected ? Color.WHITE : Color.LTGRAY);
            canvas.drawCircle(startX + step * i, y, radius, paint);
        }
    }
}
