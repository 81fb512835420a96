/*
 * Shows a vertical list of stored contacts and reports the mobile number of a tapped row to a
 * DeleteCallback. The host may supply the list through setContactList either before or after the
 * view is built. If it arrives before, the list is kept and given to the adapter in initUI. If it
 * arrives after, the adapter is updated and redrawn at once.
 */
package com.norribex.health.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.adapter.ContactAdapter;
import com.velvonex.userdb.UserContactDb;

import java.util.List;

public class ContactListFragment extends BaseFragment implements ContactAdapter.ItemClickCallback {

    private RecyclerView recyclerView;
    private ContactAdapter adapter;
    /**
     * Holds the latest list passed to setContactList, so initUI can use it if it arrived first.
     */
    private List<UserContactDb> userContactDbList;

    private DeleteCallback deleteCallback;

    public DeleteCallback getDeleteCallback() {
        return deleteCallback;
    }

    public void setDeleteCallback(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_contact_list;
    }

    @Override
    protected void initUI() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 10-pixel gap below each row and no gap on the other sides.
                outRect.bottom = 10;
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
            }
        });
        adapter = new ContactAdapter();
        adapter.setItemClickCallback(this);
        // Applies any list stored before the view existed. It is null if setContactList has not
        // been called yet.
        adapter.setUserContactDbList(userContactDbList);
        recyclerView.setAdapter(adapter);
    }

    public void setContactList(List<UserContactDb> userContactDbList) {
        this.userContactDbList = userContactDbList;
        // adapter stays null until initUI runs, so before then only the field is updated.
        if (adapter != null) {
            adapter.setUserContactDbList(userContactDbList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        if (deleteCallback != null){
            // Reads from the adapter's list rather than the field, so the position matches the
            // rows on screen. With no callback set, the tap is ignored.
            deleteCallback.deleteClick(adapter.getUserContactDbList().get(position).getMobile());
        }
    }

    public interface DeleteCallback {
        void deleteClick(String mobile);
    }
}
