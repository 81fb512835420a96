/*
 * Pages through images given as path or URL strings, one zoomable PinchImageView per page, and
 * reuses views that scrolled away. destroyItem removes a page from the container and puts its view
 * on a cache. instantiateItem takes and resets a cached view before it creates a new one, so the
 * only views created are those needed for pages alive at the same time. Each page's view is also
 * its key object, which isViewFromObject compares by identity.
 */
package com.norribex.health.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.norribex.health.help.GlideLoader;
import com.norribex.health.view.PinchImageView;

import java.util.LinkedList;
import java.util.List;

public class ImagePreViewAdapter extends PagerAdapter {

    private List<String> mMediaFileList;
    private LinkedList<PinchImageView> viewCache=new LinkedList<PinchImageView>();
    private OnClickPreImageListener mOnClickPreImageListener;

    private GlideLoader imageLoader = new GlideLoader();
    private Context mContext;

    public ImagePreViewAdapter(Context mContext,List<String> mediaFileList) {
        this.mContext = mContext;
        mMediaFileList = mediaFileList;
    }

    public int getCount() {
        return mMediaFileList == null ? 0 : mMediaFileList.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, final int position) {
        final PinchImageView view;
        if (viewCache.size() > 0) {
            view = viewCache.remove();
            // Clears the state left by the page this view last showed before it is reused.
            view.reset();
        } else {
            view = new PinchImageView(mContext);
        }
        // A load failure is printed and the page is still added, so the pager keeps a view for
        // every page.
        try {
            imageLoader.loadPreImage(view, mMediaFileList.get(position));
        } catch (Exception e){
            e.printStackTrace();
        }

        // Reports the position fixed when the page was created; the listener is replaced each time
        // the view is reused.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPreImageListener != null){
                    mOnClickPreImageListener.onClickPre(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PinchImageView view = (PinchImageView) object;
        container.removeView(view);
        viewCache.add(view);
    }

    public void setOnClickPreImageListener(OnClickPreImageListener onClickPreImageListener) {
        mOnClickPreImageListener = onClickPreImageListener;
    }

    public interface OnClickPreImageListener{
        void onClickPre(int position);
    }
}
