/*
 * Handles a tap on a question row. It reads the row's position from the view tag, encrypts the
 * question text and sends it through the current chat screen, then adds it to that screen's chat
 * as a receiver entry and redraws the chat.
 */
package app.adapters;

import android.view.View;

import com.wipro.bto.project.ChatbotAct;
import com.wipro.bto.project.models.ChatbotQueryItem;

public class ChatbotClickListener implements View.OnClickListener {
	public final ChatbotAdapter adapter;

	public ChatbotClickListener(ChatbotAdapter chatbotAdapter) {
		this.adapter = chatbotAdapter;
	}

	
	@Override
	public void onClick(View v) {
		try {
			String pos = v.getTag().toString();
			int tag = Integer.parseInt(pos);
			System.out.println("# pos "+tag);
			
			// This is a static reference to the chat screen. When it is null, the tap does nothing
			// beyond the log line.
			ChatbotAct act = ChatbotAct.instance2;
			if(act != null) {
				ChatbotQueryItem chatbotQueryItem = adapter.items.get(tag);
				if(chatbotQueryItem.isQuestion) {
		            act.sendQuery(act.cipher.encrypt(chatbotQueryItem.titleMsg));
					// Echo the chosen question into the chat as a received item
					ChatbotQueryItem item = new ChatbotQueryItem();
					item.isReceiver = true;
					item.titleMsg = chatbotQueryItem.titleMsg;
					act.queryItems.add(item);
					act.refreshChat();
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
