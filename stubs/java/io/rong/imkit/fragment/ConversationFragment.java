/*
 * Stand-in for the messaging kit's conversation view (see io.rong.imkit.RongIM): the messages sent to the
 * conversation that the activity's intent data names (targetId), each shown as its text, and a box to
 * send a text message.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private LinearLayout messages;
    private String targetId;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = getActivity().getIntent().getData();
        targetId = data == null ? null : data.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getActivity());
        messages = new LinearLayout(getActivity());
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(getActivity());
        final EditText text = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("发送");
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        input.addView(send);
        root.addView(input);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = text.getText().toString().trim();
                if (content.isEmpty()) return;
                text.setText("");
                // Every message goes out as PRIVATE whatever conversation type the intent data
                // names, while the messaging kit's fragment takes the type from the conversation
                // path.
                RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE,
                        TextMessage.obtain(content)), content, "", new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
            }
        });
        RongIM.getInstance().sentListeners.add(refresh);
        show();
        return root;
    }

    /**
     * Only messages sent from this process to targetId are listed, rebuilt from the whole list on
     * each send, while the kit's conversation view also shows received messages and stored
     * history.
     */
    private void show() {
        messages.removeAllViews();
        for (Message message : RongIM.getInstance().sentMessages) {
            if (targetId != null && targetId.equals(message.getTargetId())) {
                TextView view = new TextView(getActivity());
                view.setText(String.valueOf(message.getContent()));
                view.setPadding(24, 12, 24, 12);
                messages.addView(view);
            }
        }
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().sentListeners.remove(refresh);
        super.onDestroyView();
    }
}
