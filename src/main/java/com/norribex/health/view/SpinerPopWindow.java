/*
 * Drop-down list of strings that appears just below an anchor TextView and acts as a spinner. The
 * constructor inflates the content and sets the anchor so that tapping it calls show(). Picking a
 * row writes that row's string into the anchor, stores the row's position for getSelectIndex() and
 * dismisses the popup. The adapter reads the given list directly each time it binds a row.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norribex.health.R;

import java.util.List;

//基于PopupWindow的自定义弹出菜单
public class SpinerPopWindow extends PopupWindow
{
	private LayoutInflater inflater;
	private ListView mListView;
	private List<String> list;
	private MyAdapter mAdapter;
    private TextView reletionView;
    /**
     * Position of the last row picked. It stays 0 until a row is chosen, so a 0 here cannot tell
     * apart "first row chosen" from "nothing chosen yet".
     */
    private int selectIndex;
	public SpinerPopWindow(Context context, TextView reletionView, List<String> list)
	{
		super(context);
		this.reletionView=reletionView;
		inflater=LayoutInflater.from(context);
		this.list=list;
		init();
	}

/**
 * 在关联的控件下方显示弹窗

 */
  public void show (){
  	// With no anchor there is nothing to drop down from, so the call returns without doing
  	// anything.
  	if (reletionView==null)
  	{
  		return;
  	}
  	if (!isShowing())
  	{
		// showAsDropDown runs through the anchor's post, not directly. The isShowing check skips
		// the call while the popup is already up. The 5 is a vertical offset below the anchor.
		reletionView.post(new Runnable() {
			@Override
			public void run() {
				showAsDropDown(reletionView,0,5);
			}
		});
  	}


  }


	private void init(){
		View view=inflater.inflate(R.layout.spiner_window_layout, null);



        setContentView(view);

     if(reletionView!=null){
		 reletionView.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 show();
			 }
		 });

	 }

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes key and touch focus while it is shown.
		setFocusable(true);
		ColorDrawable dw=new ColorDrawable(0x00000000);//设置弹窗透明
		setBackgroundDrawable(dw);
		mListView = (ListView) view.findViewById(R.id.listview);
		//设置适配器
		mAdapter = new MyAdapter();
		mListView.setAdapter(mAdapter);
		//设置item点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The anchor text and selectIndex are set before dismiss, so a caller that reads
				// getSelectIndex() after dismissal gets the new position.
				if(reletionView!=null)
					 reletionView.setText(list.get(pos));
				selectIndex=pos;
				dismiss();
			}
		});

	}
	/**
	 * 设置弹窗的高度
	 * @param SpinerPopWindowHeight
	   */
	public void setPopHeight(int SpinerPopWindowHeight){
		// mListView exists once the constructor has run. The height in pixels takes effect on the
		// list's next layout pass.
		mListView.getLayoutParams().height=SpinerPopWindowHeight;
	}

	/**
	 * 获取选中项的位置
	 */
	public int getSelectIndex() {
		return selectIndex;
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int i) {
			return list.get(i);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are recycled. A new row view caches its TextView in a ViewHolder tag, and a
			// reused view gets it back from the tag instead of calling findViewById again.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.spiner_item_layout,null);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tvName.setText(getItem(position).toString());
			return convertView;
		}


	}
	private class ViewHolder {
		private TextView tvName;
	}


}
