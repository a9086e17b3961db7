// Stands in for the TIM demo module's com.tencent.qcloud.timchat.ui.ChatActivity: a plain chat screen
// (views built in code) showing the peer's name, the messages of that conversation held by the IM
// stand-in, and a field with a send button that sends a text message in the conversation.
package com.tencent.qcloud.timchat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;

import java.util.List;

public class ChatActivity extends Activity implements TIMMessageListener {
    private TIMConversation conversation;
    private ArrayAdapter<String> adapter;
    private EditText input;

    /**
     * The avatar argument is ignored: it never reaches the intent, so the chat screen shows no
     * avatar.
     */
    public static void navToChat(Context context, String identify, TIMConversationType type, String nickname, String avatar) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String identify = getIntent().getStringExtra("identify");
        String nickname = getIntent().getStringExtra("nickname");
        conversation = TIMManager.getInstance().getConversation(
                (TIMConversationType) getIntent().getSerializableExtra("type"), identify);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(TextUtils.isEmpty(nickname) ? identify : nickname);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 30, 0, 30);
        root.addView(title);

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                TIMTextElem elem = new TIMTextElem();
                elem.setText(text);
                TIMMessage msg = new TIMMessage();
                msg.addElement(elem);
                input.setText("");
                // Nothing is sent in a group conversation, since TIMManager passes only 1:1
                // messages to the relay, unlike the IM SDK, which sends group messages too. The
                // message is not added here either; it shows only once the fetch after the send
                // brings it back.
                conversation.sendMessage(msg);
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        showMessages();
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (msg.getConversation() == conversation) {
                showMessages();
                break;
            }
        }
        return false;
    }

    private void showMessages() {
        adapter.clear();
        for (TIMMessage msg : conversation.getMessages()) {
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMTextElem) {
                    adapter.add(msg.getSender() + ": " + ((TIMTextElem) elem).getText());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroy();
    }
}
