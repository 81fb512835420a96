/*
 * Frame view that inflates fragment_find_layout and shows a vertical RecyclerView of find items.
 * Each row uses the item_find_view layout and is filled from a FindItemObj. The three-argument
 * constructor inflates the layout, then calls initUI, which builds the list, then initData, which
 * supplies the items. initUI must come first because initData writes to the adapter that initUI
 * creates.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norribex.health.R;
import com.norribex.health.help.GlideRoundTransform;
import com.norribex.health.view.object.FindItemObj;
import com.velvonex.Tools.log;

import java.util.ArrayList;
import java.util.List;

public class ItemFindView extends FrameLayout {
    private RecyclerView find_recycler;
    private FindAdapter adapter;

    public ItemFindView(Context context) {
        // The shorter constructors pass a null AttributeSet and a zero style down the chain, so
        // all setup happens in one place.
        this(context, null);
    }

    public ItemFindView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemFindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.fragment_find_layout, this);
        initUI();
        initData();
    }


    protected void initUI() {
        find_recycler = findViewById(R.id.find_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The offsets are in raw pixels, not dp. Every row, including the first, gets a 40-pixel
        // gap above it and none on the other sides.
        find_recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 40;
                outRect.bottom = 0;
            }
        });
        find_recycler.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list, so getItemCount returns 0 until setList supplies
        // data.
        adapter = new FindAdapter(new ArrayList<>());
        find_recycler.setAdapter(adapter);
        initData();
    }


    private void initData() {
        ArrayList<FindItemObj> findItemObjs = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
        }
        // setList only swaps the reference. The notifyDataSetChanged call below is what makes the
        // RecyclerView rebind its rows.
        adapter.setList(findItemObjs);
        adapter.notifyDataSetChanged();

    }


    class FindAdapter extends RecyclerView.Adapter<FindViewHolder> {
        /**
         * These options are built once per adapter and shared by every row. The cache, placeholder
         * and corner-radius behaviour matches ItemActivityView.
         */
        private RequestOptions options1 = new RequestOptions().fitCenter().placeholder(R.mipmap.find_default).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.find_default)
                .transform(new GlideRoundTransform((int) getResources().getDimension(R.dimen.bottom_Radius)));
        private List<FindItemObj> list;

        public FindAdapter(List<FindItemObj> list) {
            this.list = list;
        }

        /**
         * Replaces the backing list without notifying the RecyclerView. The caller must call
         * notifyDataSetChanged afterwards.
         */
        public void setList(List<FindItemObj> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public FindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the view itself. Passing the
            // parent still lets the XML layout params resolve.
            return new FindViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FindViewHolder holder, int position) {
            // A new listener is set on each bind. It logs the position value captured when the row
            // was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    log.e("点击了Item" + position);
                }
            });
            // The RecyclerView only binds positions below getItemCount, so this index stays within
            // the list.
            FindItemObj findItemObj = list.get(position);
            holder.tv_status.setText(findItemObj.getActivityStatus());
            holder.tv_label.setText(findItemObj.getLable());
            holder.tv_title.setText(findItemObj.getTitle());
            holder.tv_sub_title.setText(findItemObj.getSubTitle());
            // Every row loads the same find_default resource rather than an image taken from the
            // item object.
            Glide.with(getContext()).load(R.mipmap.find_default)
                    .apply(options1)
                    .into(holder.item_image);

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the RecyclerView then requests no bindings.
            return null == list ? 0 : list.size();
        }
    }

    class FindViewHolder extends RecyclerView.ViewHolder {
        TextView tv_status;
        TextView tv_joinNumber;
        TextView tv_title;
        TextView tv_sub_title;
        TextView tv_label;
        ImageView item_image;

        /**
         * All child views are looked up once when the holder is created, so each bind can reuse
         * them without calling findViewById.
         */
        public FindViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_joinNumber = itemView.findViewById(R.id.tv_joinNumber);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            tv_label = itemView.findViewById(R.id.tv_label);
            item_image = itemView.findViewById(R.id.item_image);
        }
    }
}
