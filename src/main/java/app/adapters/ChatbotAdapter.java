/*
 * Binds chat entries to RecyclerView rows. Every row inflates the same layout, which holds three
 * sections, and the bound item's flags decide which section is shown. Question rows get their list
 * position as a tag and a ChatbotClickListener that looks the entry up in this adapter's items
 * list by that tag, so the listener and the adapter index the same list. Sender text is parsed as
 * HTML with tappable links, and receiver and question text are set as plain text.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.ChatbotQueryItem;

import java.util.ArrayList;

public class ChatbotAdapter extends RecyclerView.Adapter {
	/**
	 * Set by the constructor and read by getItemCount and ChatbotClickListener, so it has to hold
	 * a list before the view first lays out.
	 */
	public ArrayList<ChatbotQueryItem> items = null;

	@SuppressLint("ResourceAsColor")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ChatbotViewHolder viewHolder = (ChatbotViewHolder) holder;
		ChatbotQueryItem item = items.get(position);
		// The flags are tested in the order question, receiver, sender, so an item with several
		// flags set shows as the first match. An item with none set leaves the recycled row's
		// sections as they were last bound.
		if(item.isQuestion) {
			viewHolder.questionLayout.setVisibility(View.VISIBLE);
			viewHolder.senderLayout.setVisibility(View.GONE);
			viewHolder.receiverLayout.setVisibility(View.GONE);
			viewHolder.questionText.setText(item.titleMsg);
			// The position is stored as a string because the click listener turns it back into an
			// index with Integer.parseInt.
			viewHolder.questionLayout.setTag(""+position);
			viewHolder.questionLayout.setOnClickListener(new ChatbotClickListener(this));
		}
		else if(item.isReceiver) {
			viewHolder.questionLayout.setVisibility(View.GONE);
			viewHolder.senderLayout.setVisibility(View.GONE);
			viewHolder.receiverLayout.setVisibility(View.VISIBLE);
			viewHolder.receiverText.setText(item.titleMsg);
		}
		else if(item.isSender) {
			viewHolder.questionLayout.setVisibility(View.GONE);
			viewHolder.senderLayout.setVisibility(View.VISIBLE);
			viewHolder.receiverLayout.setVisibility(View.GONE);
			// Html.fromHtml with a mode flag exists only from API 24 (N), so older devices use the
			// single-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				viewHolder.senderText.setText(Html.fromHtml(item.titleMsg,Html.FROM_HTML_MODE_LEGACY));
			else
				viewHolder.senderText.setText(Html.fromHtml(item.titleMsg));
		}
	}
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatbot_item_lay, parent, false);
		return new ChatbotViewHolder(view);
	}
	
	
	@Override
	public int getItemCount() {
		return items.size();
	}

	public ChatbotAdapter(ArrayList<ChatbotQueryItem> queryItems) {
		items = queryItems;
        MyApplication.instance.getApplicationContext();
	}
	
	/**
	 * Finds the three sections and their text views once per inflated row, so binding only has to
	 * toggle visibility and set text.
	 */
	public class ChatbotViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout questionLayout;
		public RelativeLayout senderLayout;
		public RelativeLayout receiverLayout;
		public TextView questionText;
		public TextView senderText;
		public TextView receiverText;
		
		public ChatbotViewHolder(View view) {
			super(view);
			questionLayout = view.findViewById(R.id.questionsLay);
			senderLayout = view.findViewById(R.id.senderLay);
			receiverLayout = view.findViewById(R.id.receiverLay);
			questionText = view.findViewById(R.id.questionsTxt);
			senderText = view.findViewById(R.id.senderTxt);
			receiverText = view.findViewById(R.id.receiverTxt);
			senderText.setClickable(true);
			// LinkMovementMethod lets links in the HTML sender text respond to taps.
			senderText.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
	}
}
