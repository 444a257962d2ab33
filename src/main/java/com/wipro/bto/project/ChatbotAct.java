/*
 * Chat screen that keeps all rows in queryItems, which the adapter displays. sendQuery posts an
 * already-encrypted query with the stored UserID, the auth token and the geo code. It then
 * decrypts the answer and its follow-up questions into new rows and refreshes the list. A 401
 * opens the session-expired dialog, and other failures show a toast.
 */
package com.wipro.bto.project;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.ChatbotQueryInput;
import com.wipro.bto.project.models.ChatbotQueryItem;
import com.wipro.bto.project.models.ChatbotQueryRes;

import java.util.ArrayList;

import app.adapters.ChatbotAdapter;
import app.callbacks.BaseActivity;
import app.callbacks.ChatbotSendClickListener;
import app.network.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat with the help bot. The user's text and tapped suggestions go to chatbot/query; the reply
 * shows as a bot row and its follow-up questions as tappable rows.
 */
public class ChatbotAct extends BaseActivity {
    // The open chat screen, read by the suggestion rows; null while none is open.
    public static ChatbotAct instance2;
    /**
     * Shared with the adapter by reference, so rows added here appear once refreshChat runs.
     */
    public ArrayList<ChatbotQueryItem> queryItems = new ArrayList<>();
    public ChatbotAdapter chatbotAdapter;
    public RecyclerView chatList;
    public EditText sendEditText;
    public ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatbot);
        // Set before any row can be tapped, and cleared in onDestroy so a destroyed screen is not
        // reached through it.
        instance2 = this;
        chatList = findViewById(R.id.recycler_chat);
        sendEditText = findViewById(R.id.ed_chat_message);
        progressBar = findViewById(R.id.progress_chat);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatbotAdapter = new ChatbotAdapter(queryItems);
        chatList.setAdapter(chatbotAdapter);
        findViewById(R.id.btn_send).setOnClickListener(new ChatbotSendClickListener(this));
    }

    @Override
    public void onDestroy() {
        instance2 = null;
        super.onDestroy();
    }

    public final void refreshChat() {
        // Rebinds the whole list rather than only the inserted range.
        chatbotAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a query that the caller has already encrypted.
     */
    public final void sendQuery(String query) {
        // The bar is hidden again in both onResponse and onFailure, so it clears whatever the
        // outcome.
        progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        ChatbotQueryInput input = new ChatbotQueryInput();
        input.set_query(query);
        input.set_user_id(prefs.getString("UserID", ""));
        client.postChatbotQuery(authToken, input, geoCode).enqueue(new Callback<ChatbotQueryRes>() {
            @Override
            public void onResponse(Call<ChatbotQueryRes> call, Response<ChatbotQueryRes> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    ChatbotQueryRes answer = response.body();
                    // A successful answer with no body or no response text adds nothing and leaves
                    // the list as it was.
                    if (answer != null && answer.get_response() != null) {
                        ChatbotQueryItem reply = new ChatbotQueryItem();
                        // The reply row carries isSender and each follow-up row carries
                        // isQuestion, which keeps the two kinds of row apart in queryItems; the
                        // reply is added before its questions, so they follow it.
                        reply.isSender = true;
                        reply.titleMsg = cipher.decrypt(answer.get_response());
                        queryItems.add(reply);
                        // A null question list just means no suggestion rows.
                        if (answer.get_questions() != null) {
                            for (String question : answer.get_questions()) {
                                ChatbotQueryItem item = new ChatbotQueryItem();
                                item.isQuestion = true;
                                item.titleMsg = cipher.decrypt(question);
                                queryItems.add(item);
                            }
                        }
                        refreshChat();
                    }
                } else if (response.code() == 401) {
                    // An expired or refused token gets the session-expired dialog instead of the
                    // generic toast.
                    showSessionExpiredDialog(ChatbotAct.this);
                } else {
                    Toast.makeText(ChatbotAct.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ChatbotQueryRes> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ChatbotAct.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
