/*
 * Home-screen card that lists recommended topics in a vertical RecyclerView backed by the local
 * database. queryDbData reads the stored list on a new thread and posts it to the adapter.
 * setRecommendListData converts server TopicInfo objects to TopicInfoDb rows, stores them through
 * DaoHelp and then calls queryDbData. As a result, the list shows what the database holds after
 * the save, not the server list directly.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.adapter.RecommendAdapter;
import com.norribex.recycler.RecyclerViewType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.obj.TopicInfo;
import com.velvonex.userdb.TopicInfoDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐话题画面
 */

public class MainRecommendView extends MainBaseView {

    private RecyclerView topicRecyclerView;
    private RecommendAdapter adapter;

    public MainRecommendView(Context context) {
        super(context);
    }

    public MainRecommendView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public MainRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;  // 设置首页为只读，没有编辑功能
    }

    @Override
    protected void initUI(View view) {
        // Only a top margin of public_view_margin is set.
        setMargin(0,getDimension(R.dimen.public_view_margin),0,0);
        topicRecyclerView = (RecyclerView) findViewById(R.id.topicRecyclerView);
        topicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)); //重置布局
        topicRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets 10 px of space below it and no other offset; the value is raw
                // pixels, not dp.
                outRect.bottom = 10;
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
            }
        }); //定义item间距
        adapter = new RecommendAdapter();
        topicRecyclerView.setAdapter(adapter);
        // Fills the list from whatever is already stored, before any server data arrives.
        queryDbData();
    }

    @Override
    protected int loadLayout() {
        return R.layout.main_recommend_page;
    }

    /**
     * 查询数据库中的数据，并将数据刷新到界面上
     */
    public void queryDbData() {
        // The database read runs on a new thread; the adapter update and notification are
        // posted to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<TopicInfoDb> list = DaoHelp.getInstance().getRecommendImageList();
                // A null result leaves the adapter's current list untouched.
                if (list != null) {
                    topicRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The post makes the adapter change happen on the UI thread.
                            adapter.setTopicInfoList(list);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        }).start();

    }

    /**
     * 接收从服务器数据，并将数据保存到数据库
     *
     * @param list 服务器集合对象
     */
    public void setRecommendListData(final List<TopicInfo> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<TopicInfoDb> dbs = new ArrayList<TopicInfoDb>();
                // list must be non-null here, since size() is called on it. An empty list passes
                // an empty dbs to DaoHelp.
                for (int i = 0; i < list.size(); i++) {
                    TopicInfo info = list.get(i);
                    TopicInfoDb db = new TopicInfoDb();
                    db.setContent(info.getContent());
                    db.setDescription(info.getDescription());
                    db.setHint(info.getHint());
                    db.setImageUrl(info.getImageUrl());
                    db.setKeyword(info.getKeyword());
                    db.setLevel(info.getLevel());
                    db.setTag(info.getTag());
                    db.setTitle(info.getTitle());
                    // Every row gets the same fixed topic id, 21, instead of a value taken from
                    // info.
                    db.setTopicId(21L);
                    db.setUrl(info.getUrl());
                    dbs.add(db);
                }
                DaoHelp.getInstance().setRecommendImageList(dbs);
                // Re-reading after the save brings the display in line with the database. This
                // starts a second thread from within this one.
                queryDbData();
            }
        }).start();
    }
}
