/*
 * Binds a list of chat messages to rows inflated from one layout, keeping each row's child views
 * in a ViewHolder stored as the row's tag. For each position, getView sets the bubble background
 * alpha by message type and hands the holder to Message.showMessage to fill in the content. It
 * then loads the locally stored user's avatar into the right avatar and makes the left avatar open
 * a one-to-one chat with the sender. The fields view and viewHolder hold the row most recently
 * bound by getView, and getItemId reads view.
 */
package com.bravedex.management.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravedex.management.R;
import com.bravedex.management.common.glide.ImageloadUtils;
import com.bravedex.management.common.utils.UserUtils;
import com.bravedex.management.im.model.ImageMessage;
import com.bravedex.management.im.model.Message;
import com.norbemex.baselibrary.bean.UserInfo;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.ui.CircleImageView;

import java.util.List;

public class ChatAdapter extends ArrayAdapter<Message> {
    private final String TAG = "ChatAdapter";
    /**
     * Row most recently returned by getView; it is reassigned on every bind and read by getItemId.
     */
    private View view;

    /**
     * Child views of one row, looked up once when the row is inflated and kept as its tag so
     * recycled rows skip findViewById; Message.showMessage receives it to fill the row.
     */
    public class ViewHolder{
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sending;
        public ImageView error;
        public TextView sender;
        public TextView rightDesc;
        public TextView systemMessage;
        public CircleImageView leftAvatar;
        public CircleImageView rightAvatar;
    }

    /**
     * Layout inflated for every new row; the same id is also passed to ArrayAdapter's constructor.
     */
    private int resourceId;

    /**
     * Holder of the row currently being bound, replaced on each getView call.
     */
    private ViewHolder viewHolder;

    public ChatAdapter(Context context, int textViewResourceId, List<Message> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public long getItemId(int position) {
        if(view != null){
            return view.getId();
        }else{
            return position;
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in its tag, set when it was first inflated.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.leftMessage = (RelativeLayout) view.findViewById(R.id.leftMessage);
            viewHolder.rightMessage = (RelativeLayout) view.findViewById(R.id.rightMessage);
            viewHolder.leftPanel = (RelativeLayout) view.findViewById(R.id.leftPanel);
            viewHolder.rightPanel = (RelativeLayout) view.findViewById(R.id.rightPanel);
            viewHolder.sending = (ProgressBar) view.findViewById(R.id.sending);
            viewHolder.error = (ImageView) view.findViewById(R.id.sendError);
            viewHolder.sender = (TextView) view.findViewById(R.id.sender);
            viewHolder.rightDesc = (TextView) view.findViewById(R.id.rightDesc);
            viewHolder.systemMessage = (TextView) view.findViewById(R.id.systemMessage);
            viewHolder.leftAvatar = (CircleImageView) view.findViewById(R.id.leftAvatar);
            viewHolder.rightAvatar = (CircleImageView) view.findViewById(R.id.rightAvatar);

            // Storing the holder as the tag is what lets the recycled branch cast it back.
            view.setTag(viewHolder);
        }
        // Only positions inside the list reach getItem; any other position returns the row
        // unfilled.
        if(position <getCount()){
            final Message msg = getItem(position);
            // Image messages get fully transparent bubbles (alpha 0) so the picture shows without
            // a background, and every other type gets alpha 250 of 255, which also resets a
            // recycled row that last showed an image.
            if(msg instanceof ImageMessage){
                viewHolder.leftMessage.getBackground().setAlpha(0);
                viewHolder.rightMessage.getBackground().setAlpha(0);
            }else{
                viewHolder.leftMessage.getBackground().setAlpha(250);
                viewHolder.rightMessage.getBackground().setAlpha(250);
            }
            // Content, side and send status are left to the message subtype, after the alpha above
            // is set.
            msg.showMessage(viewHolder, getContext());


            // The right avatar shows the stored user's picture, loaded only when a non-empty head
            // URL exists; otherwise the image view is left as it was.
            UserInfo userInfo = UserUtils.getInstance().getUserInfoFromLocal();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getHeadurl())) {
                ImageloadUtils.loadImageCircleCropTrans(getContext(), viewHolder.rightAvatar, userInfo.getHeadurl(), 1);
            }
            // The listener is set again on every bind and fetches the item by the captured
            // position when tapped. It opens ChatActivity as a C2C conversation with the sender
            // only for messages not sent by the local user, and any exception is printed and
            // swallowed.
            viewHolder.leftAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message msg = getItem(position);
                    try {
                        if (!msg.isSelf()){
                            Intent intent = new Intent(getContext(), ChatActivity.class);
                            intent.putExtra("identify", msg.getSender());
                            intent.putExtra("type", TIMConversationType.C2C);
                            getContext().startActivity(intent);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
       }
        return view;
    }



}
