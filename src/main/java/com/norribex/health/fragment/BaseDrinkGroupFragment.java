/*
 * Shows a group's drink ranking list with per-member likes and comments. Ranking replies arrive in
 * onResponse and are turned into display rows on DaoHelp's single-thread executor. Server rows
 * come first, then local group members, and the current user's row is copied to the front. The
 * finished list is posted back to the view and handed to DrinkGroupAdapter. Like, comment and
 * delete actions go through the same HealthHttp instance, and on success they edit the adapter's
 * current list in place and redraw only the affected row. replyClick must run before sendMessage,
 * because it prepares the shared commentBody that sendMessage fills and sends.
 */
package com.norribex.health.fragment;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.adapter.DrinkGroupAdapter;
import com.norribex.health.group.CommentMember;
import com.norribex.health.group.GroupMember;
import com.norribex.health.group.LikeInfo;
import com.norribex.health.group.RankingItemObj;
import com.norribex.health.group.ReplyBody;
import com.norribex.health.group.ThumbsObj;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.view.ReplyInputDialog;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.obj.GroupMemberInfo;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.CancelLikeBody;
import com.velvonex.httprequestlib.obj.CancelLikeResult;
import com.velvonex.httprequestlib.obj.CommentBean;
import com.velvonex.httprequestlib.obj.CommentBody;
import com.velvonex.httprequestlib.obj.CommentDetailBean;
import com.velvonex.httprequestlib.obj.CommentResult;
import com.velvonex.httprequestlib.obj.CommentServiceResult;
import com.velvonex.httprequestlib.obj.LikeBean;
import com.velvonex.httprequestlib.obj.LikeBody;
import com.velvonex.httprequestlib.obj.LikeResult;
import com.velvonex.httprequestlib.obj.LikeServiceResult;
import com.velvonex.httprequestlib.obj.LikeUser;
import com.velvonex.httprequestlib.obj.RankingBaseObj;
import com.velvonex.httprequestlib.obj.RankingCountObj;
import com.velvonex.httprequestlib.obj.RankingLevelObj;
import com.velvonex.httprequestlib.obj.RankingResult;
import com.velvonex.httprequestlib.obj.RankingValueObj;
import com.velvonex.httprequestlib.obj.RemoveCommentBody;
import com.velvonex.httprequestlib.obj.RemoveCommentResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * Abstract base: subclasses supply the top header layout (getTopView) and the date used for likes
 * and comments (getSelectDate). The fragment itself receives adapter clicks, reply-dialog sends
 * and dismissals, and every HTTP result.
 */
public abstract class BaseDrinkGroupFragment extends BaseFragment implements DrinkGroupAdapter.GroupClickListener, ReplyInputDialog.SendListener, DialogInterface.OnDismissListener, RequsetHttpCallback {

    /**
     * Holds the optional header from getTopView; it is hidden whenever rankingType is 3 and shown
     * otherwise.
     */
    private FrameLayout topView;
    private RecyclerView recyclerView;
    private DrinkGroupAdapter adapter;
    /**
     * Mirrors the last setUserVisibleHint value; onResume and setRankingType refresh only when it
     * is true, and onDataNotifyFinish is reported only while it is true.
     */
    protected boolean isVisibleToUser;
    /**
     * Current ranking type, sent as rankType with likes and comments. Ranking replies whose type
     * differs from it are ignored. The value 3 hides the header and makes likes and comments use
     * the start of today with time type 1.
     */
    protected int rankingType = 3;
    /**
     * Sent as the sender's name in comments (fromName) and as likeName in likes; it is empty until
     * setNickName is called.
     */
    protected String nickName = "";
    private ReplyInputDialog replyInputDialog;
    /**
     * Read in initUI; used to pin the user's own row, find the user's own like id and allow
     * deleting only the user's own comments.
     */
    private String mUserId;
    protected HealthHttp healthHttp;
    protected Call mCall;
    protected String groupId;
    /**
     * Built by replyClick and completed and sent by sendMessage; it stays set after sending, so a
     * second send without a new replyClick targets the same member.
     */
    protected CommentBody commentBody;
    private PopupMenu popupMenu;
    private RecycleViewListener recycleViewListener;
    private InputDialogListener inputDialogListener;

    public void setInputDialogListener(InputDialogListener inputDialogListener) {
        this.inputDialogListener = inputDialogListener;
    }

    public RecycleViewListener getRecycleViewListener() {
        return recycleViewListener;
    }

    public void setRecycleViewListener(RecycleViewListener inputDialogListener) {
        this.recycleViewListener = inputDialogListener;
    }

    /**
     * Returns rankingType, which is the same value passed to setListType.
     */
    public int getListType() {
        return rankingType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_drink_group_base;
    }

    /**
     * Refreshes on every resume, but only while the fragment is marked visible to the user.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser)
            requestHttpData(true, false);
    }

    /**
     * Stores the type and forwards it to the adapter. topView is null before initUI, so its
     * visibility is only set here after the view exists; a reload happens only when the fragment
     * is both visible and resumed.
     */
    public void setRankingType(int rankingType) {
        this.rankingType = rankingType;
        setListType(rankingType);
        if (topView != null) {
            topView.setVisibility(rankingType == 3 ? View.GONE : View.VISIBLE);
        }
        if (isVisibleToUser && isResumed()) {
            requestHttpData(true, false);
        }
    }

    /**
     * Records visibility so onResume can check it later, and reloads immediately when the fragment
     * becomes visible while already resumed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isResumed())
            requestHttpData(true, false);
    }

    @Override
    protected void initUI() {
        // healthHttp must exist before anything else in the fragment can issue a request, so it is
        // created first. The arguments bundle must be present and carry "GroupIDKEY".
        initHttp();
        groupId = getArguments().getString("GroupIDKEY");
        mUserId = HealthNetConfig.getInstance().getUserID();
        topView = (FrameLayout) findViewById(R.id.topView);
        topView.setVisibility(rankingType == 3 ? View.GONE : View.VISIBLE);
        // getTopView returns a layout resource id; a value of 0 or less leaves the header frame as
        // declared in the layout.
        if (getTopView() > 0) {
            View topView = LayoutInflater.from(getLifecycleActivity()).inflate(getTopView(), null);
            this.topView.removeAllViews();
            this.topView.addView(topView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The list does not take part in nested scrolling with an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.VERTICAL, false));
        // Adds a 27-pixel gap below every row and no other inset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = 0;
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 27;
            }
        });
        adapter = new DrinkGroupAdapter();
        recyclerView.setAdapter(adapter);
        // Routes adapter taps to replyClick, likeClick, deleteReply and noDataClick on this
        // fragment.
        adapter.setGroupClickListener(this);

    }

    /**
     * One HealthHttp per fragment, with this fragment as its callback, so every request's result
     * lands in onResponse or onFailure.
     */
    private void initHttp() {
        healthHttp = new HealthHttp(getLifecycleActivity());
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Called from the executor thread, so the adapter update is posted to contentView to run on
     * the main thread. A one-shot global-layout listener then reports onDataNotifyFinish after the
     * RecyclerView has laid out the new rows.
     */
    private void notifyAdapterData(List<RankingItemObj> rankingItemObjList) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                adapter.setRankingItemObjList(rankingItemObjList);
                adapter.notifyDataSetChanged();
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first call so the listener fires once per data update and
                        // not on every later layout.
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (recycleViewListener != null && isVisibleToUser) {
                            recycleViewListener.onDataNotifyFinish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the display list off the main thread, since it reads group members through DaoHelp.
     * Server rows are added first; their user ids, or null when the list is null or empty, are
     * passed to the local member query, and the matching members are appended. A null list
     * therefore yields only local members.
     */
    private <T extends RankingBaseObj> void createTestData(final List<T> rankingList) {
        DaoHelp.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<RankingItemObj> rankingItemObjList = new ArrayList<>();
                List<String> userIdList = null;
                if (rankingList != null && rankingList.size() > 0) {
                    userIdList = createHttpData(rankingItemObjList, rankingList);
                }
                createLocalData(rankingItemObjList, userIdList);
                notifyAdapterData(rankingItemObjList);

            }
        });
    }

    /**
     * Each local member becomes an unranked row: ranking -1, no value, an empty ThumbsObj and an
     * empty comment list. The first member matching mUserId is also copied to index 0 as the
     * "mine" row.
     */
    private void createLocalData(List<RankingItemObj> rankingItemObjList, List<String> userIdList) {
        List<GroupMemberInfo> memberInfos = DaoHelp.getInstance().getGroupMemberInfo(groupId, userIdList);
        if (memberInfos != null && memberInfos.size() > 0) {
            boolean isFillMine = false;
            for (int i = 0; i < memberInfos.size(); i++) {
                GroupMemberInfo memberInfo = memberInfos.get(i);
                RankingItemObj itemObj = new RankingItemObj();
                itemObj.setUserId(memberInfo.getUserId());
                itemObj.setNickname(memberInfo.getNickName());
                itemObj.setHeadImgUrl(memberInfo.getHeadImageUrl());
                itemObj.setRanking(-1);
                itemObj.setMineRanking(false);
                itemObj.setRankingValue(null);
                itemObj.setLike(new ThumbsObj());
                itemObj.setComment(new ArrayList<>());
                // A member whose user id is null would throw here; rows are expected to carry an
                // id.
                if (!isFillMine && memberInfo.getUserId().equals(mUserId)) {
                    // The mine copy gets identity, ranking and value only, not the like or comment
                    // objects.
                    RankingItemObj mineObj = new RankingItemObj();
                    mineObj.setUserId(itemObj.getUserId());
                    mineObj.setNickname(itemObj.getNickname());
                    mineObj.setHeadImgUrl(itemObj.getHeadImgUrl());
                    mineObj.setRanking(itemObj.getRanking());
                    mineObj.setMineRanking(true);
                    mineObj.setRankingValue(itemObj.getRankingValue());
                    rankingItemObjList.add(0, mineObj);
                    isFillMine = true;
                }
                rankingItemObjList.add(itemObj);
            }
        }
    }

    /**
     * Converts server rows in their given order. A row gets ranking i+1 only when it has a value;
     * otherwise it gets -1 and a null value. For counts [5, 0, 3] the rankings are 1, -1, 3,
     * because positions follow list order and not the count of ranked rows. Returns every row's
     * user id.
     */
    private <T extends RankingBaseObj> List<String> createHttpData(List<RankingItemObj> rankingItemObjList, List<T> t) {
        List<String> userIdList = new ArrayList<>();
        boolean mineIsFill = false;
        for (int i = 0; i < t.size(); i++) {
            RankingBaseObj obj = t.get(i);
            userIdList.add(obj.getUserId());
            RankingItemObj itemObj = new RankingItemObj();
            itemObj.setUserId(obj.getUserId());
            itemObj.setNickname(obj.getNickname());
            itemObj.setHeadImgUrl(obj.getHeadImgUrl());
            itemObj.setMineRanking(false);
            // Three row kinds are handled: count, numeric value and level. A row of any other
            // subtype gets neither ranking nor value set here.
            if (obj instanceof RankingCountObj) {
                RankingCountObj rankingCountObj = (RankingCountObj) obj;
                if (rankingCountObj.getCount() > 0) {
                    // The displayed value is the count followed by the localized R.string.count
                    // suffix.
                    itemObj.setRankingValue(rankingCountObj.getCount() + getString(R.string.count));
                    itemObj.setRanking(i + 1);
                } else {
                    itemObj.setRankingValue(null);
                    itemObj.setRanking(-1);
                }
            } else if (obj instanceof RankingValueObj) {
                RankingValueObj rankingValueObj = (RankingValueObj) obj;
                float value = rankingValueObj.getValue();
                // Any value above -1, including 0, counts as measured. Model 2 is converted as
                // AlcoholTestType.Daily and every other model as Standard; the shown text is the
                // converted value followed by its unit.
                if (value > -1) {
                    DataUnitInfo info = ConversionUnit.AlcoholUnitConversion(value, rankingValueObj.getModel() == 2 ? AlcoholTestType.Daily : AlcoholTestType.Standard);
                    itemObj.setRanking(i + 1);
                    itemObj.setRankingValue(info.getShowValue() + info.getUnit());
                } else {
                    itemObj.setRankingValue(null);
                    itemObj.setRanking(-1);
                }
            } else if (obj instanceof RankingLevelObj) {
                String level = ((RankingLevelObj) obj).getLevel();
                if (!TextUtils.isEmpty(level)) {
                    itemObj.setRankingValue(level);
                    itemObj.setRanking(i + 1);
                } else {
                    itemObj.setRankingValue(null);
                    itemObj.setRanking(-1);
                }
            }

            // Only the first server row matching mUserId is copied to the front. The copy is taken
            // before likes and comments are attached, so the mine row carries none of them.
            if (!mineIsFill && obj.getUserId().equals(mUserId)) {
                RankingItemObj mineObj = new RankingItemObj();
                mineObj.setUserId(itemObj.getUserId());
                mineObj.setNickname(itemObj.getNickname());
                mineObj.setHeadImgUrl(itemObj.getHeadImgUrl());
                mineObj.setRanking(itemObj.getRanking());
                mineObj.setMineRanking(true);
                mineObj.setRankingValue(itemObj.getRankingValue());
                rankingItemObjList.add(0, mineObj);
                mineIsFill = true;
            }

            // Likes are filled only when the server count is above 0 and the user list is
            // non-empty; otherwise an empty ThumbsObj is attached. The shown count is the server
            // count, not the list size, and iLikeId comes from the entry whose user id equals
            // mUserId.
            LikeBean likeBean = obj.getLike();
            ThumbsObj thumbsObj = new ThumbsObj();
            if (likeBean != null) {
                List<LikeUser> likeUserList = likeBean.getUsers();
                if (likeBean != null) {
                    if (likeBean.getCount() > 0 && likeUserList != null && likeUserList.size() > 0) {
                        thumbsObj.setLikeInfoList(new ArrayList<>());
                        thumbsObj.setiLike(likeBean.isiLike());
                        for (int m = 0; m < likeUserList.size(); m++) {
                            LikeUser likeUser = likeUserList.get(m);
                            if (likeUser.getUserId().equals(mUserId)) {
                                thumbsObj.setiLikeId(likeUser.getLikeId());
                            }
                            LikeInfo likeInfo = new LikeInfo();
                            likeInfo.setLikeId(likeUser.getLikeId());
                            likeInfo.setLikeTime(likeUser.getLikeTime());
                            GroupMember member = new GroupMember(likeUser.getUserId(), likeUser.getNickname(), null);
                            likeInfo.setGroupMember(member);
                            thumbsObj.getLikeInfoList().add(likeInfo);
                        }
                        thumbsObj.setCount(likeBean.getCount());
                    }
                }
            }
            itemObj.setLike(thumbsObj);
            // The comment list is attached before filling, so server rows always have a non-null
            // list, possibly empty. The sender is stored as the proactive member and the recipient
            // as the passive member.
            CommentBean commentBean = obj.getComment();
            List<ReplyBody> replyBodies = new ArrayList<>();
            itemObj.setComment(replyBodies);
            if (commentBean != null) {
                List<CommentDetailBean> detailBeans = commentBean.getList();
                if (detailBeans != null) {
                    for (int m = 0; m < detailBeans.size(); m++) {
                        CommentDetailBean detailBean = detailBeans.get(m);
                        ReplyBody replyBody = new ReplyBody();
                        replyBody.setCommentId(detailBean.getCommentId());
                        replyBody.setContent(detailBean.getContent());
                        replyBody.setCommentType(detailBean.getCommentType());
                        replyBody.setCommentTime(detailBean.getCommentTime());
                        replyBody.setPassiveMember(new CommentMember(detailBean.getToId(), detailBean.getToName()));
                        replyBody.setProactiveMember(new CommentMember(detailBean.getFromId(), detailBean.getFromName()));
                        replyBodies.add(replyBody);
                    }
                }
            }
            rankingItemObjList.add(itemObj);
        }
        return userIdList;
    }

    /**
     * Closes the reply dialog so it does not stay open after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissReplyDialog();
    }

    /**
     * commentType 2 is treated as a reply: replying to your own comment does nothing. Otherwise
     * the hint becomes "reply" or "comment" plus " @" + tNickName + a full-width colon.
     * commentBody is prepared for sendMessage, the dialog opens, and a scroll calculation is
     * queued for parentView.
     */
    @Override
    public void replyClick(int commentType, int position, String userId, String tUserId, String tNickName, View parentView) {
        if (tUserId.equals(mUserId) && commentType == 2) {

        } else {
            String hit = getString(commentType == 2 ? R.string.reply : R.string.comment) + " @" + tNickName + " \uff1a";
            commentBody = new CommentBody();
            commentBody.setGroupId(groupId);
            commentBody.setUserId(userId);
            commentBody.setToName(tNickName);
            commentBody.setCommentType(commentType);
            // With rankingType other than 3, the selected date is sent with time type 1, 2 or 3
            // for the day, week or month fragment. With rankingType 3, every variant sends the
            // start of today with time type 1. On any other class, rankTime and timeType stay
            // unset.
            if (this instanceof DrinkGroupDayFragment) {
                if (rankingType != 3) {
                    commentBody.setRankTime(getSelectDate().getTime());
                    commentBody.setTimeType(1);
                } else {
                    commentBody.setRankTime(DateTimeUtils.getOneDayStart(new Date()).getTime());
                    commentBody.setTimeType(1);
                }

            } else if (this instanceof DrinkGroupWeekFragment) {
                if (rankingType != 3) {
                    commentBody.setRankTime(getSelectDate().getTime());
                    commentBody.setTimeType(2);
                } else {
                    commentBody.setRankTime(DateTimeUtils.getOneDayStart(new Date()).getTime());
                    commentBody.setTimeType(1);
                }
            } else if (this instanceof DrinkGroupMonthFragment) {
                if (rankingType != 3) {
                    commentBody.setRankTime(getSelectDate().getTime());
                    commentBody.setTimeType(3);
                } else {
                    commentBody.setRankTime(DateTimeUtils.getOneDayStart(new Date()).getTime());
                    commentBody.setTimeType(1);
                }
            }
            commentBody.setRankType(rankingType);
            commentBody.setFromId(mUserId);
            commentBody.setFromName(nickName);
            commentBody.setToId(tUserId);
            showReplyDialog(hit);
            // The handler reads the dialog's on-screen position, so the message runs 600 ms after
            // show(). onDismiss drops it if the dialog closes first.
            Message message = handler.obtainMessage(1);
            message.obj = parentView;
            handler.sendMessageDelayed(message, 600);
        }
    }

    /**
     * isLike true sends a new like without a loading dialog; false cancels the like using iLikeId
     * stored on the row at position. position indexes the adapter list, where the mine row, when
     * present, is index 0.
     */
    @Override
    public void likeClick(int position, String toUserId, boolean isLike) {
        log.e("点赞:" + isLike);
        if (isLike) {
            LikeBody likeBody = new LikeBody();
            likeBody.setGroupId(groupId);
            likeBody.setLikeType(1);
            likeBody.setUserId(toUserId);
            likeBody.setLikeName(nickName);
            likeBody.setLikeTime(System.currentTimeMillis());
            // Same date and time-type choice as in replyClick.
            if (this instanceof DrinkGroupDayFragment) {
                if (rankingType != 3) {
                    likeBody.setRankTime(getSelectDate().getTime());
                    likeBody.setTimeType(1);
                } else {
                    likeBody.setRankTime(DateTimeUtils.getOneDayStart(new Date()).getTime());
                    likeBody.setTimeType(1);
                }

            } else if (this instanceof DrinkGroupWeekFragment) {
                if (rankingType != 3) {
                    likeBody.setRankTime(getSelectDate().getTime());
                    likeBody.setTimeType(2);
                } else {
                    likeBody.setRankTime(DateTimeUtils.getOneDayStart(new Date()).getTime());
                    likeBody.setTimeType(1);
                }
            } else if (this instanceof DrinkGroupMonthFragment) {
                if (rankingType != 3) {
                    likeBody.setRankTime(getSelectDate().getTime());
                    likeBody.setTimeType(3);
                } else {
                    likeBody.setRankTime(DateTimeUtils.getOneDayStart(new Date()).getTime());
                    likeBody.setTimeType(1);
                }
            }
            likeBody.setRankType(rankingType);
            healthHttp.rankingLike(likeBody);
        } else {
            // The like id stored on the row comes from createHttpData or insertLike2List;
            // cancelLike resets it to -1 on success.
            RankingItemObj itemObj = adapter.getRankingItemObjList().get(position);
            long likeId = itemObj.getLike().getiLikeId();
            CancelLikeBody cancelLikeBody = new CancelLikeBody();
            cancelLikeBody.setGroupId(groupId);
            cancelLikeBody.setUserId(toUserId);
            cancelLikeBody.setLikeId(likeId);
            showLoadingDialog();
            healthHttp.cancelLike(cancelLikeBody);
        }
    }

    /**
     * Only comments whose sender is the current user open the delete menu; a null or different
     * fromId is ignored.
     */
    @Override
    public void deleteReply(final long commentId, final String rankingUserId, final String fromId, View view) {
        if (fromId != null && fromId.equals(mUserId)) {
            showDeleteMenu(commentId, rankingUserId, fromId, view);
        }
    }

    /**
     * Any item chosen from delete_menu deletes the comment. The menu is kept in a field, and a new
     * one replaces it on each call.
     */
    private void showDeleteMenu(final long commentId, final String rankingUserId, final String fromId, View anchor) {
        popupMenu = new PopupMenu(getLifecycleActivity(), anchor);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.delete_menu, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                deleteComment(commentId, rankingUserId, fromId);
                return true;
            }
        });
    }

    /**
     * Sends the removal and shows a loading dialog. The RemoveComment branch of onResponse calls
     * the deleteComment(RemoveCommentResult) overload on success, or dismisses the dialog on
     * failure.
     */
    private void deleteComment(long commentId, String rankingUserId, String fromId) {
        RemoveCommentBody body = new RemoveCommentBody();
        body.setCommentId(commentId);
        body.setGroupId(groupId);
        body.setFromId(fromId);
        body.setUserId(rankingUserId);
        healthHttp.removeComment(body);
        showLoadingDialog();
    }

    /**
     * Reloads in refresh mode with the loading state shown.
     */
    @Override
    public void noDataClick() {
        requestHttpData(true, false);
    }

    /**
     * The dialog is created once and reused; only the hint changes between uses. Its dismissal
     * reaches onDismiss on this fragment.
     */
    private void showReplyDialog(String hit) {
        if (replyInputDialog == null) {
            replyInputDialog = new ReplyInputDialog(getLifecycleActivity(), this);
            replyInputDialog.setOnDismissListener(this);
        }
        replyInputDialog.setHint(hit);
        if (!replyInputDialog.isShowing()) {
            replyInputDialog.show();
        }
    }

    /**
     * resetEditText runs only when the dialog was showing, so typed text is cleared after each
     * send and on destroy.
     */
    private void dismissReplyDialog() {
        if (replyInputDialog != null && replyInputDialog.isShowing()) {
            replyInputDialog.dismiss();
            replyInputDialog.resetEditText();
        }
    }

    /**
     * The dialog is closed before sending. Nothing is sent if replyClick never prepared a
     * commentBody. The server's RankingComment reply is added to the list by insertComment2List.
     */
    @Override
    public void sendMessage(String message) {
        dismissReplyDialog();
        if (commentBody != null) {
            commentBody.setContent(message);
            commentBody.setCommentTime(System.currentTimeMillis());
            healthHttp.rankingComment(commentBody);
        }
    }

    /**
     * Returns the view's top edge in screen coordinates.
     */
    private int getY(View clickView) {
        int[] location = new int[2];
        clickView.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Cancels any pending scroll message (what 1) so it cannot run against a closed dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.removeMessages(1);
        if (inputDialogListener != null) {
            inputDialogListener.inputDialogDismiss();
        }
    }

    // Message 1: tell the listener how far to scroll so the clicked item sits above the input dialog
    private Handler handler = new Handler() {
        // The offset equals the clicked view's bottom minus the input view's top. With the clicked
        // view at y 1500 and height 100, and the input at y 1200, the result is 1500 - (1200 -
        // 100) = 400. It is negative when the clicked view already ends above the input.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                View clickView = (View) msg.obj;
                if (replyInputDialog != null && replyInputDialog.isShowing()) {
                    int reclerviewViewY = getY(clickView);
                    int inputViewY = getY(replyInputDialog.getItemView());
                    int i = reclerviewViewY - (inputViewY - clickView.getHeight());
                    if (inputDialogListener != null) {
                        inputDialogListener.ScrollLayoutY(i);
                    }
                }
            }
        }
    };

    /**
     * Results arriving after the fragment is detached are dropped. A ranking reply whose type no
     * longer matches rankingType only dismisses the dialog. A failed ranking reply shows its
     * message and rebuilds the list from local members alone.
     */
    @Override
    public void onResponse(RequestType requestType, BaseServiceObj obj) {
        if (!isAdded()) {
            return;
        }
        switch (requestType) {
            case GetDrinkDroupCountRanking:
            case GetDrinkDroupValueRanking:
            case GetDrinkDroupLevelRanking:
                //排行数据
                RankingResult result = (RankingResult) obj;
                adapter.setLoading(false);
                if (rankingType == result.getRankingType()) {
                    if (result.isSuccess() && result.getData() != null) {
                        createTestData(result.getData());
                    } else {
                        ToastUtil.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                        createTestData(null);
                    }
                }
                dismissDialog();
                break;
            // Comment and like failures do not call dismissDialog, because those requests show no
            // loading dialog.
            case RankingComment:
                //评论
                CommentServiceResult commentResult = (CommentServiceResult) obj;
                if (commentResult.isSuccess() && commentResult.getData() != null) {
                    insertComment2List(commentResult.getData());
                } else {
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            case RankingLike:
                //点赞
                LikeServiceResult likeResult = (LikeServiceResult) obj;
                if (likeResult.isSuccess() && likeResult.getData() != null) {
                    insertLike2List(likeResult);
                } else {
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            // On success, the helper dismisses the loading dialog; on failure it is dismissed
            // here.
            case RemoveComment:
                RemoveCommentResult removeResult = (RemoveCommentResult) obj;
                if (removeResult.isSuccess() && removeResult.isData()) {
                    deleteComment(removeResult);
                } else {
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                    dismissDialog();
                }
                break;
            case CancelLike:
                CancelLikeResult cancelResult = (CancelLikeResult) obj;
                if (cancelResult.isSuccess() && cancelResult.isData()) {
                    cancelLike(cancelResult);
                } else {
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                    dismissDialog();
                }
                break;
        }
    }

    /**
     * For ranking requests, code is compared with rankingType, and only a match clears loading and
     * shows the local members. Every failure shows the message and dismisses any dialog.
     */
    @Override
    public void onFailure(RequestType requestType, int code, String message) {
        if (!isAdded()) {
            return;
        }
        switch (requestType) {
            case GetDrinkDroupCountRanking:
            case GetDrinkDroupValueRanking:
            case GetDrinkDroupLevelRanking:
                if (rankingType == code) {
                    adapter.setLoading(false);
                    createTestData(null);
                }
                break;
        }
        ToastUtil.showToast(message, Toast.LENGTH_SHORT);
        dismissDialog();
    }

    /**
     * Layout resource inflated into the header frame; 0 or less means none.
     */
    public abstract int getTopView();

    /**
     * Date sent as rankTime with likes and comments when rankingType is not 3.
     */
    public abstract Date getSelectDate();

    /**
     * The base version only switches the adapter to its loading state when isJinXiao is false;
     * isRefresh is not read here.
     */
    public void requestHttpData(boolean isRefresh, boolean isJinXiao) {
        if (!isJinXiao) {
            adapter.setLoading(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the new comment to the first row for result's ranking user that is not the mine copy,
     * then redraws that row. When no row matches, nothing changes.
     */
    private void insertComment2List(CommentResult result) {
        if (result != null) {
            List<RankingItemObj> itemObjList = adapter.getRankingItemObjList();
            for (int i = 0; i < itemObjList.size(); i++) {
                RankingItemObj itemObj = itemObjList.get(i);
                if (itemObj.getUserId().equals(result.getRankingUserId()) && !itemObj.isMineRanking()) {
                    if (itemObj.getComment() == null) {
                        itemObj.setComment(new ArrayList<>());
                    }
                    ReplyBody replyBody = new ReplyBody();
                    replyBody.setProactiveMember(new CommentMember(result.getFromId(), result.getFromName()));
                    replyBody.setPassiveMember(new CommentMember(result.getToId(), result.getToName()));
                    replyBody.setContent(result.getContent());
                    replyBody.setCommentTime(result.getCommentTime());
                    replyBody.setCommentId(result.getCommentId());
                    replyBody.setCommentType(result.getCommentType());
                    itemObj.getComment().add(replyBody);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Updates the first non-mine row for the liked user: the count goes up by one (2 becomes 3),
     * iLike and iLikeId are set, and a LikeInfo for the liker is appended.
     */
    private void insertLike2List(LikeServiceResult result) {
        if (result != null) {
            List<RankingItemObj> itemObjList = adapter.getRankingItemObjList();
            for (int i = 0; i < itemObjList.size(); i++) {
                RankingItemObj itemObj = itemObjList.get(i);
                if (itemObj.getUserId().equals(result.getData().getRankingUserId()) && !itemObj.isMineRanking()) {
                    ThumbsObj thumbsObj = itemObj.getLike();
                    thumbsObj.setCount(thumbsObj.getCount() + 1);
                    thumbsObj.setiLike(true);
                    List<LikeInfo> likeInfos = thumbsObj.getLikeInfoList();
                    if (likeInfos == null) {
                        likeInfos = new ArrayList<>();
                        thumbsObj.setLikeInfoList(likeInfos);
                    }
                    LikeResult likeResult = result.getData();
                    thumbsObj.setiLikeId(likeResult.getLikeId());
                    GroupMember member = new GroupMember(likeResult.getUserId(), likeResult.getNickname(), null);
                    LikeInfo likeInfo = new LikeInfo();
                    likeInfo.setLikeId(likeResult.getLikeId());
                    likeInfo.setLikeTime(likeResult.getLikeTime());
                    likeInfo.setGroupMember(member);
                    likeInfos.add(likeInfo);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Resets the first row with a matching user id that has a like object: iLikeId becomes -1, the
     * count drops by one, and iLike is cleared. The row is redrawn only when a LikeInfo with the
     * cancelled id is found and removed.
     */
    private void cancelLike(CancelLikeResult result) {
        if (result != null) {
            List<RankingItemObj> itemObjList = adapter.getRankingItemObjList();
            for (int i = 0; i < itemObjList.size(); i++) {
                RankingItemObj itemObj = itemObjList.get(i);
                if (itemObj.getUserId().equals(result.getRankingUserId()) && itemObj.getLike() != null) {
                    ThumbsObj thumbsObj = itemObj.getLike();
                    thumbsObj.setiLikeId(-1);
                    thumbsObj.setCount(thumbsObj.getCount() - 1);
                    thumbsObj.setiLike(false);
                    List<LikeInfo> likeInfos = thumbsObj.getLikeInfoList();
                    if (likeInfos != null) {
                        for (int k = 0; k < likeInfos.size(); k++) {
                            LikeInfo likeInfo = likeInfos.get(k);
                            if (likeInfo.getLikeId() == result.getLikeId()) {
                                likeInfos.remove(k);
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
        dismissDialog();
    }

    /**
     * Removes the comment with the matching id from the first row for that user that has a comment
     * list, and redraws only if it was found. The loading dialog is dismissed in every case.
     */
    private void deleteComment(RemoveCommentResult result) {
        if (result != null) {
            List<RankingItemObj> itemObjList = adapter.getRankingItemObjList();
            for (int i = 0; i < itemObjList.size(); i++) {
                RankingItemObj itemObj = itemObjList.get(i);
                if (itemObj.getUserId().equals(result.getRankingUserId()) && itemObj.getComment() != null) {
                    List<ReplyBody> replyBodies = itemObj.getComment();
                    for (int k = 0; k < replyBodies.size(); k++) {
                        ReplyBody replyBody = replyBodies.get(k);
                        if (replyBody.getCommentId() == result.getCommentId()) {
                            replyBodies.remove(k);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        dismissDialog();
    }

    /**
     * Before initUI the adapter is null and the type is not forwarded; initUI itself does not pass
     * rankingType to the adapter.
     */
    protected void setListType(int type) {
        if (adapter != null) {
            adapter.setListType(type);
        }
    }

    /**
     * Returns the RecyclerView child at the index of the first non-mine row for userId. It returns
     * null when there is no adapter, no list or no match.
     */
    public View getItemView(String userId) {
        View view = null;
        if (adapter == null) {
            return view;
        }
        List<RankingItemObj> list = adapter.getRankingItemObjList();
        if (list == null) {
            return view;
        }
        for (int i = 0; i < list.size(); i++) {
            RankingItemObj itemObj = list.get(i);
            if (userId.equals(itemObj.getUserId()) && !itemObj.isMineRanking()) {
                return recyclerView.getChildAt(i);
            }
        }
        return view;
    }

    /**
     * ScrollLayoutY receives the pixel offset computed by the handler; inputDialogDismiss is
     * called on every dismissal of the reply dialog.
     */
    public interface InputDialogListener {
        void ScrollLayoutY(int y);

        void inputDialogDismiss();
    }

    /**
     * Called once after the layout that follows each data update, only while the fragment is
     * visible.
     */
    public interface RecycleViewListener {
        void onDataNotifyFinish();
    }
}
