/*
 * Stand-in for the messaging kit's conversation list (see io.rong.imkit.RongIM): one row per conversation
 * that messages were sent to, newest last, each opening its conversation.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConversationListFragment extends Fragment {
    private LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        return rows;
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Message> last = new LinkedHashMap<>();
        // Rows come only from messages sent through this stub's RongIM, unlike the Rong kit's
        // list, which also shows conversations that have only received messages, with their unread
        // counts.
        for (Message message : RongIM.getInstance().sentMessages) {
            last.remove(message.getTargetId());
            last.put(message.getTargetId(), message);
        }
        rows.removeAllViews();
        for (final Message message : last.values()) {
            TextView row = new TextView(getActivity());
            row.setText(message.getTargetId() + ": " + message.getContent());
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,
                            message.getTargetId(), message.getTargetId());
                }
            });
            rows.addView(row);
        }
    }
}
