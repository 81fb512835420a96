/*
 * Lists voice files for selection, and a tap hands the tapped VoiceFileBean to
 * OnItemClickListener. The list arrives in the constructor and is kept by reference, with no
 * setter. setData picks one of two text layouts: an entry with neither size nor time shows its
 * name alone in the big-name view, and any other entry shows its name, size and time in three
 * separate views.
 */
package com.norribex.health.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.VoiceFileBean;

import java.util.List;

public class OptionVoiceFileAdapter extends RecyclerView.Adapter<OptionVoiceFileAdapter.ViewHolder> {
    private List<VoiceFileBean> mVoiceFileBeans;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The caller keeps ownership of the list; changes to it need a notify on this adapter to show.
     */
    public OptionVoiceFileAdapter(List<VoiceFileBean> voiceFileBeans) {
        mVoiceFileBeans = voiceFileBeans;
    }

    @NonNull
    @Override
    public OptionVoiceFileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionVoiceFileAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_option_voice_file_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionVoiceFileAdapter.ViewHolder holder, int position) {
        holder.setData(mVoiceFileBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return mVoiceFileBeans == null ? 0 : mVoiceFileBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvFileName;
        private final TextView mTvFileSize;
        private final TextView mTvFileCreateTime, mTvFileBigName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvFileName = itemView.findViewById(R.id.tv_file_name);
            mTvFileSize = itemView.findViewById(R.id.tv_file_size);
            mTvFileCreateTime = itemView.findViewById(R.id.tv_file_create_time);
            mTvFileBigName = itemView.findViewById(R.id.tv_file_big_name);
            // The listener is read at click time, so it may be set after the holders are created.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is resolved at click time, not captured at bind time.
                        int position = getAdapterPosition();
                        VoiceFileBean voiceFileBean = mVoiceFileBeans.get(position);
                        mOnItemClickListener.onItemClick(voiceFileBean);
                    }
                }
            });
        }

        public void setData(VoiceFileBean voiceFileBean) {
            // Only when both the size and the time are empty, for example an entry that has just a
            // name, is the big-name layout used.
            if (TextUtils.isEmpty(voiceFileBean.getFileSize())&&TextUtils.isEmpty(voiceFileBean.getTime()))
            {
                mTvFileBigName.setText(voiceFileBean.getName());//超大名字
                // The other views are cleared because a recycled holder may still hold text from
                // the other layout.
                mTvFileName.setText("");
                mTvFileSize.setText("");
                mTvFileCreateTime.setText("");
            }else{
                // Cleared for the same reason, since a recycled holder may come from the big-name
                // layout.
                mTvFileBigName.setText("");
                mTvFileName.setText(voiceFileBean.getName());
                mTvFileSize.setText(voiceFileBean.getFileSize());
                mTvFileCreateTime.setText(voiceFileBean.getTime());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(VoiceFileBean voiceFileBean);
    }

}
