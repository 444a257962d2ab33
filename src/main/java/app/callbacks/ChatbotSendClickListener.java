/*
 * Sends the trimmed text from the chat activity's input box as an encrypted query, then adds that
 * text to the activity's chat list, refreshes the chat and clears the box. Input that is blank
 * after trimming only shows a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.ChatbotAct;
import com.wipro.bto.project.models.ChatbotQueryItem;

import app.util.StringUtils;

public class ChatbotSendClickListener implements View.OnClickListener {

    private final ChatbotAct activity;

    @Override
    public void onClick(View v) {
        if (activity.sendEditText.getText().toString().trim().length() > 0) {
            // The query is encrypted with the activity's cipher before sending, while the chat
            // item below is built from the box text without encryption.
            activity.sendQuery(activity.cipher.encrypt(activity.sendEditText.getText().toString().trim()));

            ChatbotQueryItem Item = new ChatbotQueryItem();
            Item.isReceiver = true;
            Item.titleMsg = StringUtils.getText(activity.sendEditText);
            activity.queryItems.add(Item);
            activity.refreshChat();
            // The box is cleared only after the item has read its text, so the order of these
            // steps matters.
            activity.sendEditText.setText("");


        } else {
            Toast.makeText(activity.getApplicationContext(), "Please enter value!", Toast.LENGTH_SHORT).show();
        }
    }

    public ChatbotSendClickListener(ChatbotAct activity) {
        this.activity = activity;
    }
}
