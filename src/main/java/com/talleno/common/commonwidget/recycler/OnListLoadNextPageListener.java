package com.talleno.common.commonwidget.recycler;

import android.view.View;

/**
 * 加载下一页数据的接口
 */
public interface OnListLoadNextPageListener {
	
	/**
	 * 加载下一页
	 * @param view 每一个item的view
	 * @param firstVisibleItemPosition
	 *  需要加载数据的索引起始位置
	 * @param lastVisibileItemPosition
	 * 		需要加载数据的索引结束位置
	 */
	public void onLoadNextPage(View view,int firstVisibleItemPosition, int lastVisibileItemPosition);
}
