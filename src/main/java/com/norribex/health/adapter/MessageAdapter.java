/*
 * Lists family follow messages with an avatar, a nickname, a masked account and a status label, or
 * shows one placeholder row when there are none. getItemCount and getItemViewType agree on the
 * empty case: a null or empty list yields a single NoMessageType row inflated from
 * no_message_layout, and onBindViewHolder leaves that row unbound. For real messages, each
 * FamilyMessageDb's follower type and state choose the label's text, colour and background, and
 * whether an application date is shown. Only a pending request of follower type 2 is drawn as an
 * accept button, and its taps go to the listener set with setItemClickListener.
 */
package com.norribex.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.unit.DateTimeUtils;
import com.velvonex.userdb.FamilyMessageDb;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private List<FamilyMessageDb> messageObjList;
    private onItemClickListener itemClickListener;
    /**
     * View type ids. onCreateViewHolder compares its viewType argument with them to pick between
     * the placeholder layout and the message layout.
     */
    private final int NoMessageType=1;
    private final int MessageType=2;

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<FamilyMessageDb> getMessageObjList() {
        return messageObjList;
    }

    public void setMessageObjList(List<FamilyMessageDb> messageObjList) {
        this.messageObjList = messageObjList;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored. Every row gets the same type, decided only by whether the list
        // has any entries at all.
        return messageObjList == null || messageObjList.size() == 0 ? NoMessageType : MessageType;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MessageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(i == NoMessageType ? R.layout.no_message_layout : R.layout.item_message, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder messageViewHolder, int i) {
        // The type is derived again here rather than read from the holder. Both give the same
        // answer because the type depends only on the list.
        int itemViewType = getItemViewType(i);

        if (itemViewType == MessageType) {
            FamilyMessageDb familyMessageObj = messageObjList.get(i);

            // A null or empty URL falls back to the bundled head image. Setting that image
            // explicitly also replaces any avatar left on a recycled row.
            if (!TextUtils.isEmpty(familyMessageObj.getHeadImgUrl())) {
                HealthGlideHelp.getInstance().loadHeadImage(familyMessageObj.getHeadImgUrl(), messageViewHolder.im_head);
            } else {
                messageViewHolder.im_head.setImageResource(R.mipmap.head);
            }
            messageViewHolder.tv_name.setText(familyMessageObj.getNickname());
            // Shows the account in masked form; see getStarsId for the rule and the null case.
            messageViewHolder.tv_phone.setText(getStarsId(familyMessageObj.getAccount()));

            Context context = messageViewHolder.tv_rightAction.getContext();

            // Follower type 1: every state from 0 to 4 is plain grey text with no background, and
            // only the wording differs. The date line is hidden for this type.
            if (familyMessageObj.getFollowerType() == 1) {
                if (familyMessageObj.getState() == 1) {
                    messageViewHolder.tv_rightAction.setBackground(null);
                    messageViewHolder.tv_rightAction.setTextColor(context.getResources().getColor(R.color.grey_text_light));
                    messageViewHolder.tv_rightAction.setText(R.string.accepted);
                } else if (familyMessageObj.getState() == 0) {
                    messageViewHolder.tv_rightAction.setBackground(null);
                    messageViewHolder.tv_rightAction.setTextColor(context.getResources().getColor(R.color.grey_text_light));
                    messageViewHolder.tv_rightAction.setText(R.string.to_be_accepted);
                } else if (familyMessageObj.getState() == 2) {
                    messageViewHolder.tv_rightAction.setBackground(null);
                    messageViewHolder.tv_rightAction.setTextColor(context.getResources().getColor(R.color.grey_text_light));
                    messageViewHolder.tv_rightAction.setText(R.string.refuse);
                } else if (familyMessageObj.getState() == 3) {
                    messageViewHolder.tv_rightAction.setBackground(null);
                    messageViewHolder.tv_rightAction.setTextColor(context.getResources().getColor(R.color.grey_text_light));
                    messageViewHolder.tv_rightAction.setText(R.string.expired);
                } else if (familyMessageObj.getState() == 4) {
                    messageViewHolder.tv_rightAction.setBackground(null);
                    messageViewHolder.tv_rightAction.setTextColor(context.getResources().getColor(R.color.grey_text_light));
                    messageViewHolder.tv_rightAction.setText(R.string.loggedOut);
                }

                messageViewHolder.tv_date.setVisibility(View.GONE);
            } else if (familyMessageObj.getFollowerType() == 2) {
                // Follower type 2: state 0 is the only case drawn as a button, with the focus_back
                // background and blue text. Every other state is a grey label, and the date line
                // is shown.
                if (familyMessageObj.getState() == 1) {
                    messageViewHolder.tv_rightAction.setBackground(null);
                    messageViewHolder.tv_rightAction.setTextColor(context.getResources().getColor(R.color.grey_text_light));
                    messageViewHolder.tv_rightAction.setText(R.string.added);
                } else if (familyMessageObj.getState() == 0) {
                    messageViewHolder.tv_rightAction.setBackgroundResource(R.drawable.focus_back);
                    messageViewHolder.tv_rightAction.setTextColor(context.getResources().getColor(R.color.blue_btn));
                    messageViewHolder.tv_rightAction.setText(R.string.accept);
                } else if (familyMessageObj.getState() == 3) {
                    messageViewHolder.tv_rightAction.setBackground(null);
                    messageViewHolder.tv_rightAction.setTextColor(context.getResources().getColor(R.color.grey_text_light));
                    messageViewHolder.tv_rightAction.setText(R.string.expired);
                } else if (familyMessageObj.getState() == 2) {
                    messageViewHolder.tv_rightAction.setBackground(null);
                    messageViewHolder.tv_rightAction.setTextColor(context.getResources().getColor(R.color.grey_text_light));
                    messageViewHolder.tv_rightAction.setText(R.string.refuse);
                } else if (familyMessageObj.getState() == 4) {
                    messageViewHolder.tv_rightAction.setBackground(null);
                    messageViewHolder.tv_rightAction.setTextColor(context.getResources().getColor(R.color.grey_text_light));
                    messageViewHolder.tv_rightAction.setText(R.string.loggedOut);
                }

                messageViewHolder.tv_date.setVisibility(View.VISIBLE);
                // Fills the apply string's placeholder with the message time formatted by
                // DateTimeUtils.formatDateTimeMS.
                messageViewHolder.tv_date.setText(context.getResources().getString(R.string.apply, DateTimeUtils.formatDateTimeMS(familyMessageObj.getTime())));
            }

            // The listener is attached to every message row, but it reads follower type and state
            // at tap time. Only a message that is type 2 in state 0 at that moment calls accept,
            // always with true; other taps do nothing.
            messageViewHolder.tv_rightAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (familyMessageObj.getFollowerType() == 2) {
                        if (familyMessageObj.getState() == 0) {
                            if (itemClickListener != null) {
                                itemClickListener.accept(familyMessageObj, true);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Masks an account as its first three characters, six asterisks and its last two. For example,
     * "abcdefgh" (8 chars) gives "abc" + "******" + "gh" = "abc******gh". A null or empty account,
     * or one of at most 5 characters, yields null.
     */
    private String getStarsId(String account) {
        //半星模式
        String id = null;
        // Requiring more than 5 characters means at least six, so the 3-character prefix and
        // 2-character suffix never overlap and neither substring call goes out of range.
        if (!TextUtils.isEmpty(account) && account.length() > 5) {
            id = account.substring(0, 3) + "******" + account.substring(account.length() - 2);
        }
        return id;
    }

    @Override
    public int getItemCount() {
        // Reports one row for a null or empty list so that the placeholder layout has a slot to
        // appear in.
        return messageObjList == null || messageObjList.size() == 0 ? 1 : messageObjList.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        private ImageView im_head;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_rightAction;
        private TextView tv_date;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            im_head = itemView.findViewById(R.id.im_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_rightAction = itemView.findViewById(R.id.tv_rightAction);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Receives the tapped message and a flag; this adapter only ever passes true.
     */
    public interface onItemClickListener {
        void accept(FamilyMessageDb messageObj, boolean acceptOrRefuse);
    }
}
