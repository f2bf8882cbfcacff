/*
 * A full-screen chat window that shows the most recent table chat messages and sends typed text
 * when Enter is released. It subscribes to sent and received message events when built, and each
 * event or a prepareHistory call rebuilds the history from the chat component's newest entries on
 * the game table activity's UI thread. Closing it unsubscribes, clears the list, dismisses the
 * dialog and removes it from the owner activity.
 */
package com.quabelia.poker.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.eventargs.OnMessageReceivedArgs;
import com.quabelia.poker.event.eventargs.OnMessageSendedArgs;
import com.quabelia.poker.logic.ChatComponent;
import com.quabelia.poker.logic.ChatMessageBean;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.utils.UIConstants;

import java.util.List;

public final class ChatDialog extends Dialog
{

    private boolean isBusy = false;
    private EditText messageText;
    private TableLayout history;
    private ScrollView chatScroll;
    private Button closeButton;
    /**
     * Assigned after initialize in the constructor, but read only later inside the UI-thread
     * runnable that builds message rows.
     */
    private Context context;

    public ChatDialog(Context context)
    {
        super(context, R.style.GetMoreChipsDialog);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.dialog_chat);
        messageText = (EditText) findViewById(R.id.message_text);
        history = (TableLayout) findViewById(R.id.chat_history);
        chatScroll = (ScrollView) findViewById(R.id.chatScroll);

        closeButton = (Button) findViewById(R.id.closeChatButton);
        closeButton.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                // Unsubscribing first stops further events from repopulating the history that is
                // cleared next.
                ChatDialog.this.unsubscribeFromEvents();
                history.removeAllViews();
                dismiss();
                // The layout id is used as the dialog id here, so the owner must have created the
                // dialog under that same id.
                getOwnerActivity().removeDialog(R.layout.dialog_chat);
            }
        });

        initialize();
        this.context = context;
    }

    private void initialize()
    {
        subscribeToEvents();

    }

    public void prepareHistory()
    {

        if (!isBusy)
        {
            updateMessageHistory();
        }

    }

    //region events members

    public void subscribeToEvents()
    {
        // These are subscribed by method name, so renaming onMessageSended or onMessageReceived
        // breaks delivery.
        EventComponent.getInstance().subscribe(GeneralEvents.MESSAGE_SENDED, this, "onMessageSended");
        EventComponent.getInstance().subscribe(GeneralEvents.MESSAGE_RECEIVED, this, "onMessageReceived");
    }

    public void unsubscribeFromEvents()
    {
        EventComponent.getInstance().unsubscribe(this);
    }

    //endregion

    //region events

    public void onMessageSended(OnMessageSendedArgs eventArgs)
    {
        if (!isBusy)
        {
            updateMessageHistory();
        }
    }

    public void onMessageReceived(OnMessageReceivedArgs eventArgs)
    {

        if (!isBusy)
        {
            updateMessageHistory();
        }
    }

    //endregion

    private void updateMessageHistory()
    {
        // The newest messages are fetched on the calling thread, and only the view work runs on
        // the UI thread.
        final List<ChatMessageBean> messageBeans = ChatComponent.getInstance().findTop(UIConstants.CHAT_HISTORY_SIZE);
        GameTableActivity.getInstance().runOnUiThread(new Runnable()
        {
            public void run()
            {
                // isBusy is true only while this runnable runs. Requests made during that time
                // are dropped, not queued.
                isBusy = true;
                history.removeAllViews();
                if (messageBeans != null && !messageBeans.isEmpty())
                {
                    for (ChatMessageBean message : messageBeans)
                    {
                        TextView textView = new TextView(context);
                        textView.setText(prepareChatMessage(message));
                        history.addView(textView);
                    }

                    // Scrolling is posted so it runs after the new rows are laid out, leaving the
                    // newest message in view.
                    chatScroll.post(new Runnable()
                    {

                        public void run()
                        {
                            chatScroll.fullScroll(View.FOCUS_DOWN);

                        }
                    });
                }
                isBusy = false;
            }
        });
    }

    private String prepareChatMessage(ChatMessageBean chatMessageBean)
    {

        StringBuilder stringBuilder = new StringBuilder();

        // Each line begins with a time formatted h:mm, for example [9:05].
        stringBuilder.append("[").append(DateFormat.format("h:mm", chatMessageBean.getMessageTime())).append("]");
        stringBuilder.append(" ");
        // Normal messages become "name:text", with the name left out when there is no sender.
        if (chatMessageBean.getType().equals(ChatMessageBean.MessageType.Normal))
        {
            if (chatMessageBean.getSender() != null)
            {
                stringBuilder.append(chatMessageBean.getSender().getName());
            }
            stringBuilder.append(":");
            stringBuilder.append(chatMessageBean.getText());
        }
        else if (chatMessageBean.getType().equals(ChatMessageBean.MessageType.Join))
        {
            // split takes a regular expression. A join message adds its two parts joined by a
            // space only when exactly two come out; otherwise only the time prefix remains.
            String[] messages = chatMessageBean.getText().split(".,.");
            if (messages.length == 2)
            {
                stringBuilder.append(messages[0]).append(" ").append(messages[1]);
            }

        }

        return stringBuilder.toString();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // An empty field sends nothing, and the key still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER)
        {
            if (!messageText.getText().toString().equals(""))
            {
                ChatComponent.getInstance().sendMessage(messageText.getText().toString());
                messageText.setText("");
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
