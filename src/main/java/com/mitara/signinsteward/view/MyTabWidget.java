/*
 * Bottom tab bar whose labels come from the tabTitles XML attribute. The constructor reads them
 * and, only when at least one is present, initView inflates one item per title with a top icon and
 * a badge view. selectTab recolors items by comparing each item's tag to the position, setBadge
 * shows or hides the badge of the third item, and onMeasure keeps the bar at least as tall as its
 * background drawable.
 */
package com.mitara.signinsteward.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitara.signinsteward.R;
import com.mitara.signinsteward.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义tab组件
 */
public class MyTabWidget extends LinearLayout{

	/**
	 * Set through setOnTabSelectedListener. Item clicks go through TabItemClickListener, which is
	 * given this view, the context and the index.
	 */
	OnTabSelectedListener listener;
	
	//选择器图标id
	private int[] itemBackgrounds=new int[]{
			R.drawable.navigation_sign_in,
			R.drawable.navigation_cat,
			R.drawable.navigation_inform,
			R.drawable.navigation_clockingin
	};

	//选择器文字图标数组
	private List<CheckedTextView> textViews=new ArrayList<CheckedTextView>();
	//选择器图标父控件数组
	private List<View> itemViews=new ArrayList<View>();
	//消息角标控件数组
	private List<TextView> badgeViews=new ArrayList<TextView>();
	//选择器默认文字
	private CharSequence[] titles;
	
	public MyTabWidget(Context context) {
		this(context, null);
	}
	
	public MyTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.TabWidget);
		
		titles=a.getTextArray(R.styleable.TabWidget_tabTitles);
		
		// With no titles, no items are built, so textViews and badgeViews stay empty and selectTab
		// changes nothing.
		if (titles == null||titles.length<=0) {
			a.recycle();
		}else {
			a.recycle();
			initView(context);	
		}
	}

	public void initView(Context context) {
		setOrientation(HORIZONTAL);
		setBackgroundResource(R.drawable.index_bottom_bar);
		LayoutInflater inflater=LayoutInflater.from(context);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.weight=1;
		//居中对齐
		lp.gravity=Gravity.CENTER;
		// Each title index also reads itemBackgrounds, so at most four titles are supported.
		int len=titles.length;
		for (int i = 0; i < len; i++) {
			View item=inflater.inflate(R.layout.tab_item, null);
			CheckedTextView txt=(CheckedTextView)item.findViewById(R.id.item_name);
			txt.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(itemBackgrounds[i]),null,null);
			txt.setText(titles[i]);
			// Stored in badgeViews at the same index as its tab, which is how setBadge finds it.
			TextView tv= (TextView) item.findViewById(R.id.indicate_img);
			this.addView(item, lp);
			txt.setTag(Integer.valueOf(i));
			textViews.add(txt);
			badgeViews.add(tv);
			itemViews.add(item);
			item.setOnClickListener(new TabItemClickListener(this, context, i));
			if ( i==0) {
				txt.setChecked(true);
				txt.setTextColor(Color.rgb(54, 171, 224));
			}
			else {
				txt.setChecked(false);
				txt.setTextColor(Color.rgb(56, 56, 56));
			}
		}
	}
	
	/**
	 * 选择tab项
	 */
	public void selectTab(Context context, int position){
		// Unlike the top indicators, there is no bar to animate here; only the checked state and
		// text color change.
		int len=textViews.size();
		for ( int i=0; i<len; i++ ) {
			CheckedTextView txt=textViews.get(i);
			if ( position==((Integer) txt.getTag()).intValue()) {
				LogUtils.info("MyTabWidget", titles[position]+" is selected...");
				txt.setChecked(true);
				txt.setTextColor(Color.rgb(54, 171, 224));
			}
			else {
				txt.setChecked(false);
				txt.setTextColor(Color.rgb(56, 56, 56));
			}
		}
	}

	/**
	 * 设置消息角标
	 */
	public void setBadge(Context context,int badges, boolean showBadge) {
		// Always the third tab's badge, so at least three titles must exist or get throws.
		TextView v = badgeViews.get(2);
		if(showBadge){
			// The count is shown as decimal text, so 3 becomes "3".
			v.setText(String.valueOf(badges));
			v.setVisibility(View.VISIBLE);
		}else{
			v.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 高度至少为背景图的高度
		int width = 0;
		int height = 0;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if(widthMode == MeasureSpec.EXACTLY){
			width = widthSize;
		}
		if(heightMode == MeasureSpec.EXACTLY){
			height = heightSize;
		}
		// Width is never smaller than the width super measured. Height is the background's
		// intrinsic height unless an exact height is larger: an AT_MOST spec with a 98 px tall
		// background gives 98, and an EXACTLY spec of 150 gives 150.
		setMeasuredDimension(Math.max(getMeasuredWidth(), width), 
				Math.max(getBackground() != null ? getBackground().getIntrinsicHeight() : 0, height));
	}
		
	/**
	 * 设置选择器监听
	 */
	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener=listener;
	}

	
}
