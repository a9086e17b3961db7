// Stands in for the TIM demo module's com.tencent.qcloud.timchat.ui.ConversationFragment: lists the
// conversations held by the IM stand-in (views built in code); a tap opens ChatActivity.
package com.tencent.qcloud.timchat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import java.util.List;

public class ConversationFragment extends Fragment {
    private ArrayAdapter<String> adapter;
    private List<TIMConversation> conversations;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TIMConversation conversation = conversations.get(position);
                ChatActivity.navToChat(getActivity(), conversation.getPeer(), conversation.getType(), conversation.getPeer(), null);
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so conversations started meanwhile show up.
        conversations = TIMManager.getInstance().getConversationList();
        adapter.clear();
        for (TIMConversation conversation : conversations) {
            adapter.add(conversation.getPeer());
        }
    }
}
