/*
 * Lays out a dial store list: dials whose type is "0" come first as single top images, and each
 * other type gets a title row followed by up to maxDial of its dials. getItemCount rebuilds three
 * maps from dialInfoList on every call and assigns adapter positions to top dials and titles.
 * onBindViewHolder, getItemViewType and getDialInfoIndex read positions from those maps, not from
 * the list, so they see whatever state the last count produced. Taps on a dial, its install button
 * or a title's "more" view are passed to the DialClickListener.
 */
package com.norribex.health.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.obj.DialInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class DialMallAdapter extends RecyclerView.Adapter<DialMallAdapter.DialMallViewHolder> {
    private List<DialInfo> dialInfoList;
    private DialClickListener dialClickListener;

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder to choose one
     * of the three layouts.
     */
    public final int Type_Title = 1;
    public final int Type_DialList = 2;
    public final int Type_TopDial = 3;
    /**
     * Per-type cap on dials that get a list row. Dials beyond it are kept only in dialTypeMap and
     * are reachable through the title's "more" view. A new value takes effect on the next
     * getItemCount.
     */
    private int maxDial = 3;

    /**
     * Adapter position of each top dial, filled by getItemCount in ascending position order.
     */
    private LinkedHashMap<Integer, DialInfo> TopDialMap = new LinkedHashMap<>();
    /**
     * Adapter position of each title row, mapped to that title's type. Insertion order equals
     * ascending position, which getDialInfoIndex relies on when it walks the keys.
     */
    private LinkedHashMap<Integer, DialInfo.DialType> titleMap = new LinkedHashMap<>();
    /**
     * Type string mapped to every non-top dial of that type in list order, including dials past
     * maxDial that got no row.
     */
    private HashMap<String, List<DialInfo>> dialTypeMap = new HashMap<>();

    public void setDialClickListener(DialClickListener dialClickListener) {
        this.dialClickListener = dialClickListener;
    }

    public DialMallAdapter(List<DialInfo> dialInfoList) {
        this.dialInfoList = dialInfoList;
    }

    public List<DialInfo> getDialInfoList() {
        return dialInfoList;
    }

    public void setDialInfoList(List<DialInfo> dialInfoList) {
        this.dialInfoList = dialInfoList;
    }

    public void setMaxDial(int maxDial) {
        this.maxDial = maxDial;
    }

    @Override
    public DialMallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == Type_TopDial) {
            return new DialMallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dial_top, parent, false));
        } else if (viewType == Type_Title) {
            return new DialMallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dial_title, parent, false));
        } else {
            return new DialMallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dial_info, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(DialMallViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == Type_TopDial) {
            final DialInfo dialInfo = TopDialMap.get(position);
            if (dialInfo != null) {
                holder.iv_top_dial.setImageResource(dialInfo.getDialLocalImage());
            }
        } else if (viewType == Type_Title) {
            final DialInfo.DialType dialType = titleMap.get(position);
            // The "more" view appears only when the type holds more than maxDial dials. The click
            // handler is cleared otherwise, so a recycled holder keeps no earlier listener.
            boolean b=dialTypeMap.get(dialType.getType()).size()>maxDial;
            holder.right_more.setVisibility(b?View.VISIBLE:View.GONE);
            holder.right_more.setOnClickListener(b?new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialClickListener != null) {
                        // Hands over the whole list for the type, including the dials that were
                        // given no row here.
                        dialClickListener.toMore(dialType,dialTypeMap.get(dialType.getType()));
                    }
                }
            }:null);
            holder.tv_title.setText(dialType.getTypeName());
        } else {
            final DialInfo dialInfo = getDialInfoIndex(position);
            if (dialInfo != null) {
                // A local resource id above zero takes precedence; the URL is loaded through the
                // Glide helper only when no local image is set.
                if (dialInfo.getDialLocalImage() > 0) {
                    holder.iv_dial.setImageResource(dialInfo.getDialLocalImage());
                } else if (!TextUtils.isEmpty(dialInfo.getDialImageUrl())) {
                    HealthGlideHelp.getInstance().loadDialImage(dialInfo.getDialImageUrl(), holder.iv_dial);
                }
                holder.tv_dial_name.setText(dialInfo.getName());
                if (dialInfo.isInstall()) {
                    holder.tv_install.setText(R.string.installed);
                    holder.tv_install.setBackgroundResource(R.drawable.installed_back);
                    holder.tv_install.setTextColor(holder.tv_install.getContext().getResources().getColor(R.color.grey_text_light));
                } else {
                    holder.tv_install.setText(R.string.unInstall);
                    holder.tv_install.setBackgroundResource(R.drawable.uninstall_back);
                    holder.tv_install.setTextColor(holder.tv_install.getContext().getResources().getColor(R.color.blue_color_2E78E7));
                }
            }
            holder.tv_install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the install button of an already installed dial are ignored.
                    if (dialClickListener != null&&!dialInfo.isInstall()) {
                        dialClickListener.installDial(dialInfo);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialClickListener != null) {
                        dialClickListener.toDialDetail(dialInfo);
                    }
                }
            });
        }
    }



    @Override
    public int getItemViewType(int position) {

        // Top dials are checked before titles; any position found in neither map is treated as a
        // dial row.
        if (TopDialMap.get(position) != null) {
            return Type_TopDial;
        }
        if (titleMap.get(position) != null) {
            return Type_Title;
        }
        return Type_DialList;
    }

    /**
     * Files the dial under its type and returns true once the type holds more than maxDial dials.
     * That result tells getItemCount not to give this dial a position.
     */
    private boolean addDialInfo(DialInfo dialInfo) {
        List<DialInfo> dialInfoList = dialTypeMap.get(dialInfo.getDialType().getType());
        if (dialInfoList == null) {
            dialInfoList = new ArrayList<>();
            dialTypeMap.put(dialInfo.getDialType().getType(), dialInfoList);
        }
        dialInfoList.add(dialInfo);
        return dialInfoList.size() > maxDial;
    }

    /**
     * Copies the preinstalled, installed and collection flags from each incoming dial onto the
     * held dial with the same id, stopping at the first match. Unmatched dials are skipped. Rows
     * show the new flags only after the adapter is notified, since no notify call is made here.
     */
    public void updateDialInfo(DialInfo.DialType dialType, List<DialInfo> dialInfoList) {
        DialInfo info;
        for (int i = 0; i < dialInfoList.size(); i++) {
            info = dialInfoList.get(i);
            for (int j = 0; j < this.dialInfoList.size(); j++) {
                DialInfo info0 = this.dialInfoList.get(j);
                if (info.getDialId() == info0.getDialId()) {
                    info0.setPreInstalled(info.isPreInstalled());
                    info0.setInstall(info.isInstall());
                    info0.setCollection(info.isCollection());
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Rebuilds the position maps: top dials, then per type a title row followed by at most maxDial dials
        TopDialMap.clear();
        titleMap.clear();
        dialTypeMap.clear();
        DialInfo dialInfo;
        int index = 0;
        // Example with maxDial 3 and types "0","0","A","A","A","A","B": the top dials take 0 and
        // 1. A's title takes 2 and its first three dials take 3 to 5, while the fourth A dial gets
        // no row. B's title takes 6 and its dial 7, so the count is 8.
        if (dialInfoList != null && dialInfoList.size() > index) {
            for (int i = 0; i < dialInfoList.size(); i++) {
                dialInfo = dialInfoList.get(i);
                if ("0".equals(dialInfo.getDialType().getType())) {
                    TopDialMap.put(index, dialInfo);
                    index++;
                } else {
                    if (!addDialInfo(dialInfo)) {
                        // The first dial of a type adds its title row before its own row, hence
                        // the two increments.
                        if(dialTypeMap.get(dialInfo.getDialType().getType()).size()==1){
                            titleMap.put(index, dialInfo.getDialType());
                            index++;
                        }
                        index++;
                    }
                }
            }
        }
        return index;

    }

    // Maps an adapter position to the dial below the nearest preceding title row
    private DialInfo getDialInfoIndex(int minusTitle) {
        // Walks the titles in ascending position, keeping the last one before the position, then
        // indexes that type's list by the distance past the title minus one. Example: with titles
        // at 2 and 6, position 4 gives index 4-2-1=1 of the first type. Position 7 passes both
        // titles and gives index 0 of the second type.
        int title=0;
        Set<Integer> set=titleMap.keySet();
        for (Integer titleIndex : set) {
            if(minusTitle>titleIndex){
                title=titleIndex;
                continue;
            }
            return dialTypeMap.get(titleMap.get(title).getType()).get(minusTitle-title-1);
        }
        return dialTypeMap.get(titleMap.get(title).getType()).get(minusTitle-title-1);
    }

    /**
     * Every id is looked up on every layout; ids absent from the inflated layout leave their field
     * null, so binding touches only the fields of the matching row type.
     */
    public class DialMallViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_top_dial, iv_dial;
        TextView tv_title, tv_dial_name, tv_install;
        View right_more;
        public DialMallViewHolder(View itemView) {
            super(itemView);
            iv_top_dial = itemView.findViewById(R.id.iv_top_dial);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_dial_name = itemView.findViewById(R.id.tv_dial_name);
            iv_dial = itemView.findViewById(R.id.iv_dial);
            tv_install = itemView.findViewById(R.id.tv_install);
            right_more=itemView.findViewById(R.id.right_more);
        }
    }

    /**
     * toMore receives the type's full dial list, not only the dials shown under its title.
     */
    public interface DialClickListener {
        void toDialDetail(DialInfo dialInfo);

        void installDial(DialInfo dialInfo);

        void toMore(DialInfo.DialType dialType,List<DialInfo> dialInfos);
    }

}
