/*
 * Shows a group ranking list in which each member row carries a rank, an avatar, a name, a value
 * and, on other members' rows, likes and reply threads. While isLoading is set, or when the list
 * is null or empty, the adapter shows one placeholder row instead of data. listType decides
 * whether the value is shown as plain text or as a coloured level badge (type 3). Clicks on rows,
 * likes, replies and the empty row are forwarded to GroupClickListener with the row position and
 * user ids; the adapter itself changes no data.
 */
package com.norribex.health.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.group.RankingItemObj;
import com.norribex.health.group.ReplyBody;
import com.norribex.health.group.ReplyClickObj;
import com.norribex.health.group.ThumbsObj;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.unit.HangoverTools;
import com.norribex.health.view.CircleColorView;
import com.norribex.health.view.CircleImageView;
import com.norribex.health.view.MyImageSpan;

import java.util.ArrayList;
import java.util.List;

public class DrinkGroupAdapter extends RecyclerView.Adapter<DrinkGroupAdapter.DrinkGroupViewHolder> {
    private GroupClickListener groupClickListener;
    /**
     * Row view types. LoadingType outranks NoDataType, which outranks DataType, following the
     * order of the checks in getItemViewType.
     */
    private final int LoadingType = 3;
    private final int NoDataType = 1;
    private final int DataType = 2;
    /**
     * While true, the whole list collapses to one loading row regardless of the data held.
     */
    private boolean isLoading = false;
    /**
     * Passed to setRightValue on each bind; the value 3 selects the level badge.
     */
    private int listType;
    private List<RankingItemObj> rankingItemObjList = new ArrayList<>();

    public DrinkGroupAdapter() {
    }

    public GroupClickListener getGroupClickListener() {
        return groupClickListener;
    }

    public void setGroupClickListener(GroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public List<RankingItemObj> getRankingItemObjList() {
        return rankingItemObjList;
    }

    /**
     * Replaces the list reference only; rows change once the adapter is notified.
     */
    public void setRankingItemObjList(List<RankingItemObj> rankingItemObjList) {
        this.rankingItemObjList = rankingItemObjList;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public DrinkGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NoDataType) {
            // Each layout is paired with the view type handed to the holder, so the holder looks
            // up only the views that layout contains.
            return new DrinkGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drink_group_no_data, parent, false), viewType);
        } else if (viewType == LoadingType) {
            return new DrinkGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drink_group_wait, parent, false), viewType);
        }
        return new DrinkGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drink_group_mine, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(DrinkGroupViewHolder holder, int position) {
        if (getItemViewType(position) == DataType) {
            final RankingItemObj rankingItemObj = rankingItemObjList.get(position);
            holder.isMine(rankingItemObj.isMineRanking());
            holder.setMemberRanking( rankingItemObj.getRanking());
            holder.setRightValue(rankingItemObj.getRankingValue(), listType);
            holder.setMemberHead(rankingItemObj.getHeadImgUrl());
            holder.setMemberName(rankingItemObj.getNickname());
            // The own row hides likes, replies and the divider; the other branch makes them
            // visible again, because holders are recycled between the two cases.
            if (rankingItemObj.isMineRanking()) {
                holder.likeView.setVisibility(View.GONE);
                holder.replyGroup.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.likeView.setVisibility(View.VISIBLE);
                holder.replyGroup.setVisibility(View.VISIBLE);
                // The divider is hidden under the last row only.
                holder.bottomLine.setVisibility(position == rankingItemObjList.size() - 1 ? View.GONE : View.VISIBLE);
                final ThumbsObj thumbsObj = rankingItemObj.getLike();
                holder.setThumbsList(thumbsObj.getThumbsStr(), thumbsObj.getCount());
                holder.setLikeIcon(thumbsObj.isiLike());
                holder.iv_Reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (groupClickListener != null) {
                            // The reply icon sends typeReply 1 and uses the row's user id as both
                            // the ranking user and the user replied to, so the reply is addressed
                            // to the row owner.
                            groupClickListener.replyClick(1, position, rankingItemObj.getUserId(), rankingItemObj.getUserId(),
                                    rankingItemObj.getNickname(), v);
                        }
                    }
                });
                holder.iv_thumbs_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fires only when SystemActionHelp.isFastClick() returns true. It requests
                        // the opposite of the like state captured when this row was bound.
                        if (groupClickListener != null&&SystemActionHelp.isFastClick()) {
                            groupClickListener.likeClick(position, rankingItemObj.getUserId(), !thumbsObj.isiLike());
                        }
                    }
                });
                holder.setReply(position, rankingItemObj.getComment(), rankingItemObj.getUserId());
            }
        } else if (getItemViewType(position) == NoDataType) {
            // On the empty-state row the whole item is clickable.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupClickListener != null) {
                        groupClickListener.noDataClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // isLoading is checked first, so even a filled list shows only the loading row while it is
        // set.
        if (isLoading) {
            return LoadingType;
        }
        if (rankingItemObjList == null || rankingItemObjList.size() == 0) {
            return NoDataType;
        }
        return DataType;
    }

    @Override
    public int getItemCount() {
        // Both placeholder states produce exactly one row, which getItemViewType types as loading
        // or no-data at position 0.
        if (isLoading) {
            return 1;
        }
        if (rankingItemObjList == null || rankingItemObjList.size() == 0) {
            return 1;
        } else {
            return rankingItemObjList.size();
        }
    }


    public class DrinkGroupViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_index, tv_name, tv_right,tv_level;
        private LinearLayout replyGroup;
        private CircleColorView level_background;
        private CircleImageView iv_head;
        private ImageView iv_Reply, iv_thumbs_up;
        private TextView tv_thumbs_list;
        private View likeView;
        private View level_view,bottomLine;

        public DrinkGroupViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only data rows look up their views. For the other two layouts every field stays
            // null, so the setter methods below work only on DataType holders.
            if (viewType == DataType) {
                tv_index = (TextView) itemView.findViewById(R.id.tv_index);
                iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_right = (TextView) itemView.findViewById(R.id.tv_right);
                level_view = itemView.findViewById(R.id.level_view);
                level_background = itemView.findViewById(R.id.level_background);
                tv_level = itemView.findViewById(R.id.tv_level);
                likeView = itemView.findViewById(R.id.likeView);
                iv_Reply = (ImageView) itemView.findViewById(R.id.iv_Reply);
                iv_thumbs_up = (ImageView) itemView.findViewById(R.id.iv_thumbs_up);
                tv_thumbs_list = (TextView) itemView.findViewById(R.id.tv_thumbs_list);
                replyGroup = (LinearLayout) itemView.findViewById(R.id.replyGroup);
                bottomLine = itemView.findViewById(R.id.bottomLine);
            }
        }

        /**
         * Ranks of zero or below display "--"; positive ranks are shown as decimal text.
         */
        public void setMemberRanking(int ranking) {
            if (ranking > 0) {
                this.tv_index.setText(ranking + "");
            } else {
                this.tv_index.setText("--");
            }
        }

        /**
         * Three cases are checked in order. An empty value shows the no-data text in grey. Any
         * listType other than 3 shows the value in black. Type 3 hides the text and shows the
         * level view, filling the circle with the colour HangoverTools.getLevelColor gives for the
         * value and setting the label to the value. Each branch sets visibility because holders
         * are recycled across cases.
         */
        public void setRightValue(String rightValue, int type) {
            if (TextUtils.isEmpty(rightValue)) {
                level_view.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setTextColor(tv_right.getContext().getResources().getColor(R.color.grey_color_no_data));
                this.tv_right.setText(itemView.getContext().getString(R.string.nodata_title));
            } else if (type != 3) {
                level_view.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setTextColor(tv_right.getContext().getResources().getColor(R.color.black));
                this.tv_right.setText(rightValue);
            } else {
                tv_right.setVisibility(View.GONE);
                level_view.setVisibility(View.VISIBLE);
                level_background.setFillColor(HangoverTools.getLevelColor(rightValue));
                tv_level.setText(rightValue);
            }
        }

        /**
         * A blank URL falls back to the default head image, which also replaces an avatar left
         * over in a recycled holder.
         */
        public void setMemberHead(String memberHead) {
            if (!TextUtils.isEmpty(memberHead)) {
                HealthGlideHelp.getInstance().loadHeadImage(memberHead, iv_head);
            } else {
                iv_head.setImageResource(R.mipmap.head);
            }
        }

        public void setMemberName(String name) {
            tv_name.setText(name);
        }

        /**
         * Both branches start the text with two spaces and place the like icon over the first
         * character with an image span, so one space becomes the icon and one remains as a gap.
         * Example: count 5 and list "Ann" give "  5  Ann" with the icon at index 0. A count of 0
         * or below shows the noLike text after the icon.
         */
        public void setThumbsList(String list, int count) {
            SpannableString spannableString;
            Drawable drawable;
            if (count > 0) {
                drawable = itemView.getContext().getResources().getDrawable(R.mipmap.like_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannableString = new SpannableString("  " + count + "  " + list);
                spannableString.setSpan(new MyImageSpan(drawable), 0, 1, 256);
                this.tv_thumbs_list.setVisibility(View.VISIBLE);
                this.tv_thumbs_list.setText(spannableString);
            } else {
                drawable = itemView.getContext().getResources().getDrawable(R.mipmap.like_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannableString = new SpannableString("  " + tv_thumbs_list.getContext().getString(R.string.noLike));
                spannableString.setSpan(new MyImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.tv_thumbs_list.setVisibility(View.VISIBLE);
                this.tv_thumbs_list.setText(spannableString);
            }
        }

        public void setReply(final int clickIndex, List<ReplyBody> replyBodyList, String rankingUserId) {
            if (replyBodyList != null && replyBodyList.size() > 0) {
                this.replyGroup.setVisibility(View.VISIBLE);
                // Keeps the first child of replyGroup and removes every reply view added on an
                // earlier bind, since a recycled holder still holds the previous row's replies.
                this.replyGroup.removeViews(1, replyGroup.getChildCount() - 1);
                for (int i = 0; i < replyBodyList.size(); i++) {
                    TextView textView = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_drink_group_repky, null);
                    // Margins on LayoutParams are in raw pixels, so the 10 does not scale with
                    // screen density.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = 10;
                    replyGroup.addView(textView, params);
                    final ReplyBody replyBody = replyBodyList.get(i);
                    setReplyText(textView, replyBody, rankingUserId);
                    // Click data is stored in the view's tag, and the listeners read position,
                    // ranking user and reply from the clicked view rather than from loop
                    // variables.
                    ReplyClickObj replyClickObj = new ReplyClickObj();
                    replyClickObj.setClickIndex(clickIndex);
                    replyClickObj.setReplyBody(replyBody);
                    replyClickObj.setRankingUserId(rankingUserId);
                    textView.setTag(replyClickObj);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (groupClickListener != null) {
                                ReplyClickObj obj = (ReplyClickObj) v.getTag();
                                // Tapping an existing reply sends typeReply 2 and addresses the
                                // answer to the member who wrote that reply.
                                groupClickListener.replyClick(2, obj.getClickIndex(), obj.getRankingUserId(),
                                        obj.getReplyBody().getProactiveMember().getUserId(),
                                        obj.getReplyBody().getProactiveMember().getMemberName(), v);
                            }
                        }
                    });
                    textView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (groupClickListener != null) {
                                ReplyClickObj obj = (ReplyClickObj) v.getTag();
                                // A long press asks to delete by comment id. Returning true
                                // consumes the press, so no ordinary click follows it.
                                groupClickListener.deleteReply(obj.getReplyBody().getCommentId(), obj.getRankingUserId(), obj.getReplyBody().getProactiveMember().getUserId(), v);
                            }
                            return true;
                        }
                    });
                }
            } else {
                this.replyGroup.setVisibility(View.GONE);
            }
        }

        /**
         * Builds "writer：content", or for comment type 2 "writer reply-word recipient：content".
         * The full-width colon and content are coloured grey, and for type 2 so is the reply word;
         * names keep the view's default colour. Example with writer "Ann", recipient "Bo", reply
         * word "reply" and content "hi": start0 is 4 and end0 is 9, the colon starts at 12, and
         * end is 15.
         */
        private void setReplyText(TextView textView, ReplyBody replyBody, String rankingUserId) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(replyBody.getProactiveMember().getMemberName());
            int start0 = -1, end0 = -1;
            if (replyBody.getCommentType() == 2) {
                stringBuilder.append(" ");
                start0 = stringBuilder.length();
                stringBuilder.append(itemView.getContext().getResources().getString(R.string.reply));
                end0 = stringBuilder.length();
                stringBuilder.append(" ");
                stringBuilder.append(replyBody.getPassiveMember().getMemberName());
            }
            ForegroundColorSpan colorNormal = new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.grey_text_light));
            int start = stringBuilder.length(), end = 0;
            stringBuilder.append("：" + replyBody.getContent());
            end = stringBuilder.length();
            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            spannableString.setSpan(colorNormal, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // start0 stays -1 unless type 2 set it, and once set it is at least 1 because a space
            // precedes it, so this check selects type 2.
            if (start0 > 0) {
                ForegroundColorSpan colorReply = new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.grey_text_light));
                spannableString.setSpan(colorReply, start0, end0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        }

        public void isMine(boolean isMine) {
            // The own row gets a highlight background; other rows clear it so a recycled holder
            // does not keep it.
            if (isMine) {
                itemView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_group_mine));
            } else {
                itemView.setBackground(null);
            }
        }

        public void setLikeIcon(boolean isLike) {
            iv_thumbs_up.setImageResource(isLike ? R.mipmap.like_click_red_icon : R.mipmap.like_click_default_icon);
        }
    }

    public interface GroupClickListener {
        /**
         * typeReply is 1 from the reply icon on a row and 2 from tapping an existing reply.
         * position is the adapter position captured at bind time.
         */
        void replyClick(int typeReply, int position, String rankingUserId, String replyUserId, String Name, View view);

        void likeClick(int position, String userId, boolean like);

        void noDataClick();

        void deleteReply(long id, String rankingUserId, String replyUserId, View view);
    }
}
