/*
 * Shrinks ViewPager pages as they move away from the centre. A page at position 0 is full size,
 * its scale falls linearly to mScale at -1 and 1, and pages further out stay at mScale. The X
 * pivot shifts with position so each page shrinks toward the side facing the centred page.
 */
package com.hx.jrperson.NewByBaoyang.Utils;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

	private float mScale;  //缩放比例
	
	//默认缩放
	private static final float DEFAULT_SCALE = 0.85f;
	
	//根据缩放比例创建
	public ScalePageTransformer(float scale){
		
		mScale = scale;
		
	}
	
	public ScalePageTransformer(){
		
		this(DEFAULT_SCALE);
		
	}
	
	@Override
	public void transformPage(@NonNull View view, float position) {

		//position是页面滑动时的偏移值，慢慢增大或者减小
		//pageWidth表示页面宽度
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		// Every branch below overwrites the X pivot, so only the vertical centre set here lasts.
		int centerX = pageWidth/2;
		int centerY = pageHeight/2;

		//设置缩放的x、y轴的原点
		view.setPivotX(centerX);
		view.setPivotY(centerY);

		//定义缩放函数
		if(position < -1){
			
			view.setScaleX(mScale);
			view.setScaleY(mScale);
			view.setPivotX(pageWidth);
			
		}else if(position<=1){
			
			if(position < 0){
				
				float scaleFactor = (1 + position)*(1 - mScale) + mScale;
				float pivotRatio = -position*1;
				
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
				view.setPivotX(pageWidth*(pivotRatio+1));
				
			}else{
				
				// Position 0.25 gives 0.75*0.15+0.85 = 0.9625, with the pivot at 0.75 of the
				// width; at position 1 the pivot reaches the left edge.
				float scaleFactor = (1 - position)*(1 - mScale)+ mScale;
				float pivotRatio = (1 - position)* 1;
				
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
				
			    view.setPivotX(pageWidth*pivotRatio);
				
			}
			
		}else{
			view.setPivotX(0);
			view.setScaleX(mScale);
			view.setScaleY(mScale);
			
		}
		
		
		
	}

	
}
