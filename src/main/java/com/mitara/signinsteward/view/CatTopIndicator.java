/*
 * Builds a two-tab strip with an animated underline. initView inflates one item per title into a
 * horizontal row, then adds a thin colored bar beneath it that is one tab wide. selectTab recolors
 * the items by matching each item's tag against the position, then moveIndicator slides the bar
 * from its previous offset to the new tab. indicatorOffset is the only state carried between
 * calls, so the bar's start point depends on the last selection made through selectTab.
 */
package com.mitara.signinsteward.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.mitara.signinsteward.R;
import com.mitara.signinsteward.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义顶部导航
 */
public class CatTopIndicator extends LinearLayout{
	
	/**
	 * Set through setOnTopIndicatorListener. Item clicks go through CatTabClickListener, which
	 * receives this view and the tab index.
	 */
	TopIndicatorListener listener;
	
	//选择器图标id
	private int[] itemBackgrounds=new int[]{R.drawable.map_title_left_bg, R.drawable.map_title_right_bg};
	//选择器文字图标数组
	private List<CheckedTextView> textViews=new ArrayList<CheckedTextView>();
	//选择器图标父控件数组
	private List<View> itemViews=new ArrayList<View>();
	//选择器默认文字
	private CharSequence[] titles=new CharSequence[]{
		"地图","详情"
	};
	//顶部选择器指示器
	private View indicatorView;
	//顶部指示器平移偏移量
	private int indicatorOffset=0;
	//屏幕宽度
	private int screenWidth;
	//子项宽度
	private int itemWidth;
	
	public CatTopIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CatTopIndicator(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 平移指示器
	 * @param checkedTab 当前点击tab索引
	 */
	private void moveIndicator(int checkedTab) {
		// Animates from the last stored offset to the target tab's left edge. With a 1080 px
		// screen and two tabs, itemWidth is 540, so selecting tab 1 from tab 0 moves the bar from
		// 0 to 540.
		TranslateAnimation animation=new TranslateAnimation(
				indicatorOffset,
				itemWidth*checkedTab, 
				0.0f, 
				0.0f);
		
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		// Fill-after keeps the bar drawn at the end point, because only the animation moves it and
		// its layout position never changes.
		animation.setFillAfter(true);
		//动画执行的时间
		animation.setDuration(150);
		indicatorView.startAnimation(animation);
		// Stored so the next animation starts where this one ends.
		indicatorOffset=itemWidth*checkedTab;
	}
	
	/**
	 * 初始化顶部导航容器
	 */
	private void initView(Context context) {
		setOrientation(VERTICAL);
		DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
		screenWidth=displayMetrics.widthPixels;
		// The tabs split the full screen width, not this view's measured width, and integer
		// division drops any remainder: 1081 / 2 gives 540.
		itemWidth=screenWidth/titles.length;
		//创建选择器指示器
		indicatorView=new View(context);
		indicatorView.setBackgroundColor(Color.rgb(54, 171, 225));
		// The bar is one tab wide and 6 px tall.
		LayoutParams indicatorParams=new LinearLayout.LayoutParams(itemWidth, 6);
		//创建子容器
		LinearLayout selectorItemLayout=new LinearLayout(context);
		LayoutParams itemLayoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		
		selectorItemLayout.setOrientation(HORIZONTAL);
		//子容器的子项参数
		LayoutInflater inflater=LayoutInflater.from(context);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.weight=1;
		//居中对齐
		lp.gravity=Gravity.CENTER;
		int len=titles.length;
		for (int i = 0; i < len; i++) {
			View item=inflater.inflate(R.layout.top_indicator_item, null);
			CheckedTextView txt=(CheckedTextView)item.findViewById(R.id.item_name);
			txt.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(itemBackgrounds[i]),null,null,null);
			txt.setCompoundDrawablePadding(10);
			txt.setText(titles[i]);
			selectorItemLayout.addView(item, lp);
			// The tag holds the tab index that selectTab compares against.
			txt.setTag(Integer.valueOf(i));
			textViews.add(txt);
			itemViews.add(item);
			//为item添加点击事件
			item.setOnClickListener(new CatTabClickListener(this, i));
			// Tab 0 starts selected, which matches the initial indicatorOffset of 0.
			if ( i==0) {
				txt.setChecked(true);
				txt.setTextColor(Color.rgb(51, 173, 224));
			}
			else {
				txt.setChecked(false);
				txt.setTextColor(Color.rgb(1, 1, 1));
			}
		}
		this.addView(selectorItemLayout,itemLayoutParams);
		// Added after the row so the bar sits below it in this vertical layout.
		this.addView(indicatorView,indicatorParams);
	}
	
	public void selectTab(Context context, int position){
		int len=textViews.size();
		for ( int i=0; i<len; i++ ) {
			CheckedTextView txt=textViews.get(i);
			// position is also used as an index into titles for the log line, so it must be 0 or
			// 1.
			if ( position==((Integer) txt.getTag()).intValue()) {
				LogUtils.info("CatTopIndicator", titles[position]+" is selected...");
				txt.setChecked(true);
				txt.setTextColor(Color.rgb(51, 173, 224));
			}
			else {
				txt.setChecked(false);
				txt.setTextColor(Color.rgb(1, 1, 1));
			}
		}
		//平移指示器
		moveIndicator(position);
	}
	
	/**
	 * 设置选择器监听
	 */
	public void setOnTopIndicatorListener(TopIndicatorListener listener) {
		this.listener=listener;
	}
	
}
