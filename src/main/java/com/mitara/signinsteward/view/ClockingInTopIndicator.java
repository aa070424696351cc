/*
 * Builds a top tab strip plus an underline bar that slides to the selected tab, and the tabs shown
 * depend on global AppState flags and the current clocking record. initView picks one of several
 * layouts: a single tab while a clocking is pending, two or three tabs while adding one (depending
 * on the record type), and one, two or three tabs when viewing a record (depending on isBefore and
 * its type). Each layout fills tabLayout, tabParams, indicatorParams and itemWidth, and the end of
 * initView uses these to add the row and the bar. selectTab recolors items by tag and then calls
 * moveIndicator, whose only carried state is indicatorOffset. The choice is made once at
 * construction, so later changes to AppState do not rebuild the tabs.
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

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ClockingInTopIndicator extends LinearLayout{
	
	/**
	 * Set through setOnTopIndicatorListener. Item clicks go through ClockingTabClickListener,
	 * which is given this view and the tab index.
	 */
	ClockingInTopIndicatorListener listener;
	
	//选择器图标id
	private int[] itemBackgrounds=new int[]{
			R.drawable.clickingin_explain_bg,
			R.drawable.clickingin_leave_bg,
			R.drawable.clickingin_travel_bg
	};
	
	//选择器文字图标数组
	private List<CheckedTextView> textViews=new ArrayList<CheckedTextView>();
	//选择器图标父控件数组
	private List<View> itemViews=new ArrayList<View>();
	//选择器默认文字
	private CharSequence[] titles=new CharSequence[]{
		"说明","请假","出差"
	};
	//顶部选择器指示器
	private View indicatorView;
	//顶部指示器平移偏移量
	private int indicatorOffset=0;
	//屏幕宽度
	private int screenWidth;
	//子项宽度
	private int itemWidth;
	/**
	 * The row of tab items. Whichever initView branch runs creates it, and it is then added as the
	 * first child.
	 */
	private LinearLayout tabLayout;
	private LinearLayout.LayoutParams tabParams;
	/**
	 * Every branch makes this one tab wide and 6 px tall, so the bar always matches the width of a
	 * single tab.
	 */
	private LinearLayout.LayoutParams indicatorParams;
	
	public ClockingInTopIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ClockingInTopIndicator(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 平移指示器
	 * @param checkedTab 当前点击tab索引
	 */
	private void moveIndicator(int checkedTab) {
		// Slides from the previous offset to itemWidth times the tab index. With two tabs on a
		// 1080 px screen, selecting tab 1 moves the bar from 0 to 540.
		TranslateAnimation animation=new TranslateAnimation(
				indicatorOffset,
				itemWidth*checkedTab, 
				0.0f, 
				0.0f);
		
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		// Fill-after keeps the bar at the end point, because the animation moves only its drawing
		// and never its layout position.
		animation.setFillAfter(true);
		//动画执行的时间
		animation.setDuration(150);
		indicatorView.startAnimation(animation);
		// Remembered so the next slide starts where this one ended.
		indicatorOffset=itemWidth*checkedTab;
	}
	
	/**
	 * 初始化顶部导航容器
	 */
	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
		screenWidth=displayMetrics.widthPixels;
		// The pending check comes first, so it wins even when isAddingClocking is also set.
		if ( AppState.isClockingPending ) {
			// titles.length - 2 is 1, so the single tab takes the full screen width.
			itemWidth=screenWidth/(titles.length-2);
			//创建选择器指示器
			indicatorView=new View(context);
			indicatorView.setBackgroundColor(Color.rgb(54, 171, 225));
			indicatorParams=new LinearLayout.LayoutParams(itemWidth, 6);
			//创建子容器
			tabLayout=new LinearLayout(context);
			tabParams=new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 
					LayoutParams.WRAP_CONTENT);
			
			tabLayout.setOrientation(LinearLayout.HORIZONTAL);
			//子容器的子项参数
			LayoutInflater inflater=LayoutInflater.from(context);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			lp.weight=1;
			//居中对齐
			lp.gravity=Gravity.CENTER;
			int len=titles.length;
			// The loop runs once and builds only tab 0, from titles[0] and itemBackgrounds[0].
			for (int i = 0; i < len-2; i++) {
				View item=inflater.inflate(R.layout.top_indicator_item, null);
				CheckedTextView txt=(CheckedTextView)item.findViewById(R.id.item_name);
				txt.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(itemBackgrounds[i]),null,null,null);
				txt.setCompoundDrawablePadding(10);
				txt.setText(titles[i]);
				tabLayout.addView(item, lp);
				txt.setTag(Integer.valueOf(i));
				textViews.add(txt);
				itemViews.add(item);
				item.setOnClickListener(new ClockingTabClickListener(this, i));
				if ( i==0) {
					txt.setChecked(true);
					txt.setTextColor(Color.rgb(51, 173, 224));
				}
				else {
					txt.setChecked(false);
					txt.setTextColor(Color.rgb(1, 1, 1));
				}
			}
		} else if ( AppState.isAddingClocking ) {
			// type stays -1 when there is no clockingInfo or no type, which falls through to the three-tab
			// layout below.
			int type=AppState.clockingInfo!=null&&AppState.clockingInfo.getType()!=null?Integer.valueOf(AppState.clockingInfo.getType()):-1;
			// Type 5 shows two tabs: tab 0 uses index 0, and tab 1 skips to index 2 of titles and
			// itemBackgrounds.
			if ( type==5 ) {
				// There are two tabs, so on a 1080 px screen each is 540 px wide.
				itemWidth=screenWidth/(titles.length-1);
				//创建选择器指示器
				indicatorView=new View(context);
				indicatorView.setBackgroundColor(Color.rgb(54, 171, 225));
				indicatorParams=new LinearLayout.LayoutParams(itemWidth, 6);
				//创建子容器
				tabLayout=new LinearLayout(context);
				tabParams=new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 
						LayoutParams.WRAP_CONTENT);
				
				tabLayout.setOrientation(LinearLayout.HORIZONTAL);
				//子容器的子项参数
				LayoutInflater inflater=LayoutInflater.from(context);
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				lp.weight=1;
				//居中对齐
				lp.gravity=Gravity.CENTER;
				int len=titles.length;
				for (int i = 0; i < len-1; i++) {
					View item=inflater.inflate(R.layout.top_indicator_item, null);
					CheckedTextView txt=(CheckedTextView)item.findViewById(R.id.item_name);
					if ( i==0 ) {
						txt.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(itemBackgrounds[i]),null,null,null);
						txt.setCompoundDrawablePadding(10);
						txt.setText(titles[i]);
					} else {
						// i + 1 maps tab 1 to the third title and icon, skipping the middle entry.
						txt.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(itemBackgrounds[i+1]),null,null,null);
						txt.setCompoundDrawablePadding(10);
						txt.setText(titles[i+1]);
					}
					tabLayout.addView(item, lp);
					// The tag is the tab position, not the title index, so tab 1 here carries tag
					// 1 even though it shows titles[2].
					txt.setTag(Integer.valueOf(i));
					textViews.add(txt);
					itemViews.add(item);
					item.setOnClickListener(new ClockingTabClickListener(this, i));
					if ( i==0) {
						txt.setChecked(true);
						txt.setTextColor(Color.rgb(51, 173, 224));
					}
					else {
						txt.setChecked(false);
						txt.setTextColor(Color.rgb(1, 1, 1));
					}
				}
			} else {
				// Any other type, including -1, gets all three tabs, so 1080 / 3 gives 360 px
				// each.
				itemWidth=screenWidth/titles.length;
				//创建选择器指示器
				indicatorView=new View(context);
				indicatorView.setBackgroundColor(Color.rgb(54, 171, 225));
				indicatorParams=new LinearLayout.LayoutParams(itemWidth, 6);
				//创建子容器
				tabLayout=new LinearLayout(context);
				tabParams=new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 
						LayoutParams.WRAP_CONTENT);
				
				tabLayout.setOrientation(LinearLayout.HORIZONTAL);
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
					tabLayout.addView(item, lp);
					txt.setTag(Integer.valueOf(i));
					textViews.add(txt);
					itemViews.add(item);
					item.setOnClickListener(new ClockingTabClickListener(this, i));
					if ( i==0) {
						txt.setChecked(true);
						txt.setTextColor(Color.rgb(51, 173, 224));
					}
					else {
						txt.setChecked(false);
						txt.setTextColor(Color.rgb(1, 1, 1));
					}
				}
			}
		} else {
			// Viewing an existing record: the tab set follows its type, and a before record gets
			// the single tab of type 1. A null type is treated as -1 and gets the default three tabs.
			if ( AppState.clockingInfo!=null ) {
				int type=-1;
				if ( AppState.clockingInfo.getType()!=null ) {
					type=Integer.valueOf(AppState.clockingInfo.getType());
				}
				// Unlike the other branches, the indicator is created after the switch, because
				// itemWidth is only known once a case has run.
				tabLayout=new LinearLayout(context);
				tabParams=new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 
						LayoutParams.WRAP_CONTENT);
				tabLayout.setOrientation(LinearLayout.HORIZONTAL);
				LayoutInflater inflater=LayoutInflater.from(context);
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				// A before record is forced to case 1 whatever its stored type. Otherwise types 1
				// to 3 pick their own case and every other value falls to default.
				switch(AppState.clockingInfo.isBefore()?1:type){
				case 1:
					{
						// A single tab spans the full screen width.
						itemWidth=screenWidth;
						// Builds one tab from titles[0] and itemBackgrounds[0].
						for ( int i=0; i<1; i++ ) {
							View item=inflater.inflate(R.layout.top_indicator_item, null); 
							CheckedTextView txt=(CheckedTextView) item.findViewById(R.id.item_name);
							txt.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(itemBackgrounds[i]), null, null, null);
							txt.setCompoundDrawablePadding(10);
							txt.setText(titles[i]);
							tabLayout.addView(item, lp);
							txt.setTag(Integer.valueOf(i));
							textViews.add(txt);
							itemViews.add(item);
							item.setOnClickListener(new ClockingTabClickListener(this, i));
							if ( i==0 ) {
								txt.setChecked(true);
								txt.setTextColor(Color.rgb(51, 173, 224));
							} else {
								txt.setChecked(false);
								txt.setTextColor(Color.rgb(1, 1, 1));
							}
						}
					}
					break;
				case 2:
					{
						// titles.length - 1 is 2, so each of the two tabs gets half the screen.
						itemWidth=screenWidth/(titles.length - 1);
						for ( int i=0; i<2; i++ ) {
							View item=inflater.inflate(R.layout.top_indicator_item, null);
							CheckedTextView txt=(CheckedTextView) item.findViewById(R.id.item_name);
							// i + 1 shows entries 1 and 2 of titles and icons, while the tags stay
							// 0 and 1.
							txt.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(itemBackgrounds[i + 1]), null, null, null);
							txt.setCompoundDrawablePadding(10);
							txt.setText(titles[i + 1]);
							tabLayout.addView(item, lp);
							txt.setTag(Integer.valueOf(i));
							textViews.add(txt);
							itemViews.add(item);
							item.setOnClickListener(new ClockingTabClickListener(this, i));
							if ( i==0 ) {
								txt.setChecked(true);
								txt.setTextColor(Color.rgb(51, 173, 224));
							} else {
								txt.setChecked(false);
								txt.setTextColor(Color.rgb(1, 1, 1));
							}
						}
					}
					break;
				case 3:
					{
						// Same two-tab layout as case 2, again with entries 1 and 2 and half the
						// screen per tab.
						itemWidth=screenWidth/(titles.length - 1);
						for ( int i=0; i<2; i++ ) {
							View item=inflater.inflate(R.layout.top_indicator_item, null);
							CheckedTextView txt=(CheckedTextView) item.findViewById(R.id.item_name);
							txt.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(itemBackgrounds[i + 1]), null, null, null);
							txt.setCompoundDrawablePadding(10);
							txt.setText(titles[i + 1]);
							tabLayout.addView(item, lp);
							txt.setTag(Integer.valueOf(i));
							textViews.add(txt);
							itemViews.add(item);
							item.setOnClickListener(new ClockingTabClickListener(this, i));
							if ( i==0 ) {
								txt.setChecked(true);
								txt.setTextColor(Color.rgb(51, 173, 224));
							} else {
								txt.setChecked(false);
								txt.setTextColor(Color.rgb(1, 1, 1));
							}
						}
					}
					break;
				default:
					{
						// Three tabs, each a third of the screen, built from entries 0 to 2.
						itemWidth=screenWidth/titles.length;
						for ( int i=0; i<3; i++ ) {
							View item=inflater.inflate(R.layout.top_indicator_item, null);
							CheckedTextView txt=(CheckedTextView) item.findViewById(R.id.item_name);
							txt.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(itemBackgrounds[i]), null, null, null);
							txt.setCompoundDrawablePadding(10);
							txt.setText(titles[i]);
							tabLayout.addView(item, lp);
							txt.setTag(Integer.valueOf(i));
							textViews.add(txt);
							itemViews.add(item);
							item.setOnClickListener(new ClockingTabClickListener(this, i));
							if ( i==0 ) {
								txt.setChecked(true);
								txt.setTextColor(Color.rgb(51, 173, 224));
							} else {
								txt.setChecked(false);
								txt.setTextColor(Color.rgb(1, 1, 1));
							}
						}
					}
					break;
				}
				//创建选择器指示器
				indicatorView=new View(context);
				indicatorView.setBackgroundColor(Color.rgb(54, 171, 225));
				// Sized from the itemWidth that the switch case chose.
				indicatorParams=new LinearLayout.LayoutParams(itemWidth, 6);
				// lp is the same params object passed to every addView in the switch, so these
				// settings reach those items before layout.
				lp.weight=1;
				//居中对齐
				lp.gravity=Gravity.CENTER;
			} else {
				// There is no record to inspect, so all three tabs are built, as in the default
				// layout of the adding branch.
				itemWidth=screenWidth/titles.length;
				//创建选择器指示器
				indicatorView=new View(context);
				indicatorView.setBackgroundColor(Color.rgb(54, 171, 225));
				indicatorParams=new LinearLayout.LayoutParams(itemWidth, 6);
				//创建子容器
				tabLayout=new LinearLayout(context);
				tabParams=new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 
						LayoutParams.WRAP_CONTENT);
				
				tabLayout.setOrientation(LinearLayout.HORIZONTAL);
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
					tabLayout.addView(item, lp);
					txt.setTag(Integer.valueOf(i));
					textViews.add(txt);
					itemViews.add(item);
					item.setOnClickListener(new ClockingTabClickListener(this, i));
					if ( i==0) {
						txt.setChecked(true);
						txt.setTextColor(Color.rgb(51, 173, 224));
					}
					else {
						txt.setChecked(false);
						txt.setTextColor(Color.rgb(1, 1, 1));
					}
				}
			}
		}
		// Row first, then bar, so the bar sits under the tabs in this vertical layout.
		this.addView(tabLayout,tabParams);
		this.addView(indicatorView,indicatorParams);
	}
	
	/**
	 * Recolors the tab whose tag equals position and clears the others, then slides the bar. When
	 * the record's type is 1, it returns before doing anything, so neither the colors nor the bar
	 * move.
	 */
	public void selectTab(Context context, int position){
		if ( AppState.clockingInfo!=null ) {
			int type=-1;
			if ( AppState.clockingInfo.getType()!= null ) {
				type=Integer.valueOf(AppState.clockingInfo.getType());
			}
			int len=textViews.size();
			// Types 2, 3 and 5 run the same recoloring loop as every other non-1 type, including
			// -1.
			if ( type==2||type==3||type==5 ) {
				for ( int i=0; i<len; i++ ) {
					CheckedTextView txt=textViews.get(i);
					if ( position==((Integer) txt.getTag()).intValue()) {
						// position also indexes titles for the log line, so it must be no more
						// than 2.
						LogUtils.info("ClockingInTopIndicator", titles[position]+" is selected...");
						txt.setChecked(true);
						txt.setTextColor(Color.rgb(51, 173, 224));
					}
					else {
						txt.setChecked(false);
						txt.setTextColor(Color.rgb(1, 1, 1));
					}
				}
			} else if ( type==1 ) {
				//只有一个tab，无需切换
				return;
			} else {
				for ( int i=0; i<len; i++ ) {
					CheckedTextView txt=textViews.get(i);
					if ( position==((Integer) txt.getTag()).intValue()) {
						LogUtils.info("ClockingInTopIndicator", titles[position]+" is selected...");
						txt.setChecked(true);
						txt.setTextColor(Color.rgb(51, 173, 224));
					}
					else {
						txt.setChecked(false);
						txt.setTextColor(Color.rgb(1, 1, 1));
					}
				}
			}
		} else {
			// With no record, the tag loop alone decides which tab is marked.
			int len=textViews.size();
			for ( int i=0; i<len; i++ ) {
				CheckedTextView txt=textViews.get(i);
				if ( position==((Integer) txt.getTag()).intValue()) {
					LogUtils.info("ClockingInTopIndicator", titles[position]+" is selected...");
					txt.setChecked(true);
					txt.setTextColor(Color.rgb(51, 173, 224));
				}
				else {
					txt.setChecked(false);
					txt.setTextColor(Color.rgb(1, 1, 1));
				}
			}
		}
		//平移指示器
		moveIndicator(position);
	}
	
	/**
	 * 设置选择器监听
	 */
	public void setOnTopIndicatorListener(ClockingInTopIndicatorListener listener) {
		this.listener=listener;
	}
	
}
