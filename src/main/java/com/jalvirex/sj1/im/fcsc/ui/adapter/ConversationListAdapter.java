/*
 * Binds conversation beans to RecyclerView rows showing avatar, name, last message, time and
 * unread badge, and colors each occurrence of the current search keyword in the name and message.
 * The list is held by reference: setList and remove change it without notifying, while setKeyword
 * triggers a full rebind. Clicks and long clicks go to optional listeners with the holder's
 * current adapter position, not the position captured at bind time.
 */
package com.jalvirex.sj1.im.fcsc.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.bean.ConversationBean;
import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.im.fcsc.utils.ATimeUtils;
import com.jalvirex.sj1.im.fcsc.view.CircleTransform;
import com.jalvirex.sj1.push.support.provider.TKConversationManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会话列表：头像、名称、最近一条消息、时间与未读数；搜索关键字在名称和消息中高亮
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ConversationViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface onItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Replaced wholesale by setList. If it is set to null, getItemCount reports zero items.
     */
    private List<ConversationBean> mList = new ArrayList<ConversationBean>();
    private String mKeyword;
    private OnItemClickListener mOnItemClickListener;
    private onItemLongClickListener mOnItemLongClickListener;

    public ConversationListAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public void setList(List<ConversationBean> list) {
        // Keeps the caller's list object, so later changes by the caller show on the next bind.
        // The caller must notify the adapter itself.
        mList = list;
    }

    public List<ConversationBean> getList() {
        return mList;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Changes only the data. The caller must follow it with a matching RecyclerView notify
        // call to keep the rows in step.
        mList.remove(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(onItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationViewHolder(mInflater.inflate(R.layout.item_conversation_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ConversationViewHolder holder, int position) {
        ConversationBean bean = mList.get(position);
        holder.mNameTv.setText(highlight(bean.getName()));
        holder.mMsgTv.setText(highlight(bean.getMsg()));
        // 固定条目（联系客服、股价预警）的时间为 0，不显示时间
        if (bean.getTime() > 0) {
            holder.mTimeTv.setVisibility(View.VISIBLE);
            holder.mTimeTv.setText(ATimeUtils.getTimestampString(new Date(bean.getTime())));
        } else {
            holder.mTimeTv.setVisibility(View.GONE);
        }
        // The unread count arrives as a string. A null or non-numeric value makes parseInt throw,
        // is treated as zero, and hides the badge.
        int unread = 0;
        try {
            unread = Integer.parseInt(bean.getUnReadNum());
        } catch (NumberFormatException e) {
            unread = 0;
        }
        if (unread > 0) {
            holder.mUnreadTv.setVisibility(View.VISIBLE);
            // Counts above 99 are capped for display: 150 shows "99+", while 42 shows "42".
            holder.mUnreadTv.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            holder.mUnreadTv.setVisibility(View.GONE);
        }
        // The head picture is looked up only for rows that have a target id. With no URL the
        // default image is set directly. Picasso shows the same image while loading and on error,
        // and applies CircleTransform to a loaded picture.
        String headPic = TextUtils.isEmpty(bean.getConversationTargetId()) ? ""
                : TKConversationManager.getInstance(IMService.getInstance()).getConversationHeadPic(bean.getConversationTargetId());
        if (!TextUtils.isEmpty(headPic)) {
            Picasso.with(mActivity).load(headPic)
                    .placeholder(R.drawable.default_friend)
                    .error(R.drawable.default_friend)
                    .transform(new CircleTransform())
                    .into(holder.mHeadImg);
        } else {
            holder.mHeadImg.setImageResource(R.drawable.default_friend);
        }
        // Listeners are re-attached on every bind. getAdapterPosition makes a row that moved after
        // binding report its current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no long-click listener this returns false, leaving the event unconsumed.
                return mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * 关键字高亮
     */
    private CharSequence highlight(String text) {
        // A null text becomes an empty string, and with no keyword the text is returned unstyled.
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(mKeyword)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        // Matching is case-sensitive. Each match gets its own span and the search resumes just
        // past it, so matches never overlap. For example, keyword "aa" in "aaaa" colors 0 to 2 and
        // 2 to 4.
        int index = text.indexOf(mKeyword);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2287d6")), index, index + mKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(mKeyword, index + mKeyword.length());
        }
        return spannable;
    }

    /**
     * Looks up the row's child views once when the holder is created, so binding reuses them
     * instead of searching the layout again.
     */
    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        ImageView mHeadImg;
        TextView mNameTv;
        TextView mMsgTv;
        TextView mTimeTv;
        TextView mUnreadTv;

        ConversationViewHolder(View itemView) {
            super(itemView);
            mHeadImg = (ImageView) itemView.findViewById(R.id.img_conversation_head);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_conversation_name);
            mMsgTv = (TextView) itemView.findViewById(R.id.tv_conversation_msg);
            mTimeTv = (TextView) itemView.findViewById(R.id.tv_conversation_time);
            mUnreadTv = (TextView) itemView.findViewById(R.id.tv_conversation_unread);
        }
    }
}
