/*
 * Shows pace rows as labelled progress bars. A PaceBean whose distance is at least 1 shows its
 * kilometre number, its formatted time, and a bar scaled against getMaxConsumeTime that is
 * highlighted when isMinConsume is true. Any other bean shows a text built from one kilometre,
 * converted into the user's distance unit, and its time, with an empty bar. setPaceBeans swaps the
 * list reference and refreshes the view.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.obj.PaceBean;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.SportTimeUtil;
import com.norribex.health.view.PaceProgressView;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import java.util.List;

public class PaceProgressAdapter extends RecyclerView.Adapter<PaceProgressAdapter.ViewHodler> {
    private List<PaceBean> mPaceBeans;

    public List<PaceBean> getPaceBeans() {
        return mPaceBeans;
    }

    /**
     * Stores the reference and refreshes the whole list at once.
     */
    public void setPaceBeans(List<PaceBean> paceBeans) {
        mPaceBeans = paceBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pace_progress_list_item,
                parent, false));
    }

    @Override
    public int getItemCount() {
        return mPaceBeans != null ? mPaceBeans.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        // Binding is skipped for any position beyond the current list size.
        if (mPaceBeans != null && mPaceBeans.size() > position) {
            holder.setData(mPaceBeans.get(position));
        }
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        private final TextView mTvPaceOrder;
        private final TextView mTvPaceState;
        private final PaceProgressView mPaceProgressView;

        public ViewHodler(View view) {
            super(view);
            mPaceProgressView = view.findViewById(R.id.pace_progress_view);
            mTvPaceOrder = view.findViewById(R.id.tv_pace_order);
            mTvPaceState = view.findViewById(R.id.tv_pace_state);
        }

        public void setData(PaceBean paceBean) {
            // A distance of 1 or more uses the bar layout, and anything below it uses the text
            // layout in the else branch.
            if (paceBean.getDistance()>=1) {
                mTvPaceOrder.setText(String.valueOf(paceBean.getCurrentKilometer()));
                // The state text is cleared because a recycled holder may carry the text from the
                // other branch.
                mTvPaceState.setText("");
                mPaceProgressView.setHighLight(false);
                float runConsumeTime;
                ConversionUnit.SoprtPace(paceBean.getConsumeTime()).getValue();
                runConsumeTime = paceBean.getConsumeTime();
                int onceSportTime = paceBean.getConsumeTime();
                mPaceProgressView.setRightText(SportTimeUtil.timeFormat(onceSportTime));//每公里花费多少时间
                // The float division gives a percentage, so a time of 300 against a maximum of 400
                // gives 75. A maximum of 0 makes the float result infinite or NaN, which the int
                // cast turns into Integer.MAX_VALUE or 0.
                mPaceProgressView.setProgress((int) (runConsumeTime / paceBean.getMaxConsumeTime() * 100f));
                if (paceBean.isMinConsume()) {
                    mPaceProgressView.setHighLight(true);
                } else {
                    mPaceProgressView.setHighLight(false);
                }
            }else{
                mTvPaceOrder.setText("");//第几公里
                ConversionUnit.SoprtPace(paceBean.getConsumeTime()).getValue();
                int onceSportTime = paceBean.getConsumeTime();
                // The value and the unit label both come from converting 1000 through
                // ConversionUnit.DistanceMile.
                DataUnitInfo dataUnitInfo = ConversionUnit.DistanceMile(1000);
                // A unitType of "2" selects two decimals and any other value none, so 0.621 is
                // shown as "0.62" or as "1".
                boolean isEn = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getUnitType().equals("2");
                float showDis = dataUnitInfo.getValue();
                String unit = dataUnitInfo.getUnit();
                String distanceStr ;
                if(isEn){
                    distanceStr = String.format("%.2f%s", showDis,unit);
                }else{
                    distanceStr = String.format("%.0f%s", showDis,unit);
                }
                // The string resource is filled with the distance text and the formatted time.
                String s = itemView.getResources().getString(R.string.insufficient_once_kilometer,distanceStr,SportTimeUtil.timeFormat(onceSportTime));
                mTvPaceState.setText(s);
                mTvPaceState.setTextColor(itemView.getContext().getResources().getColor(R.color.grey_text_dark));
                mPaceProgressView.setRightText("");
                mPaceProgressView.setHighLight(false);
                // The bar is emptied and its right text cleared so that a recycled holder shows no
                // value from a previous row.
                mPaceProgressView.setProgress(0);
            }

        }
    }
}
