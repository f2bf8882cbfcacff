/*
 * Relays game invitations between the network layer and the app's event bus. Outgoing invites go
 * straight to MessagingComponent as a table id plus a list of person ids. Incoming invite and
 * invite-result messages reach handlers subscribed by method name, are rebuilt with local person
 * and table objects, and are reposted under NotificationEvents. The single instance is created
 * lazily by getInstance and subscribes in its constructor, so no incoming message is handled
 * before the first getInstance call.
 */
package com.quabelia.poker.logic;

import android.util.Log;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.NotificationEvents;
import com.quabelia.poker.event.eventargs.NetworkNotificationInviteResultData;
import com.quabelia.poker.event.eventargs.NetworkNotificationInviteToPlayArgs;
import com.quabelia.poker.event.eventargs.NetworkNotificationOnInviteResultArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkNotificationOnInvitedToPlayArgs;
import com.quabelia.poker.event.eventargs.NotificationOnInviteResultArrivedArgs;
import com.quabelia.poker.event.eventargs.NotificationOnInvitedToPlayArgs;
import com.quabelia.poker.event.eventargs.NotificationPersonInviteResultData;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.logic.persons.SocialPersonBean;
import com.quabelia.poker.network.MessagingComponent;

import java.util.ArrayList;
import java.util.List;

public class NotificationComponent {

    private static NotificationComponent INSTANCE;

    public static NotificationComponent getInstance(){
        if (INSTANCE == null)
            INSTANCE = new NotificationComponent();
        return INSTANCE;
    }

    private GameTableBean table;

    private NotificationComponent() {
        subscribeToEvents();
    }

    public void subscribeToEvents(){
        // The handlers are named by string, so renaming onInvitedToPlay or onInviteResult stops
        // delivery without any compile error.
        EventComponent.getInstance().subscribe(NetworkEvents.INVATED_TO_PLAY, this, "onInvitedToPlay");
        EventComponent.getInstance().subscribe(NetworkEvents.INVITE_RESULT_ARRIVED, this, "onInviteResult");
    }

    //send notifications
    public void invitePersonsToPlay(List<PersonBean> persons, int tableId) {

        // The ids keep the order of the persons list, and duplicates are sent as given.
        List<Long> personIds = new ArrayList<>(persons.size());
        for (PersonBean person : persons) {
            personIds.add(person.getPersonId());
        }

        NetworkNotificationInviteToPlayArgs args = new NetworkNotificationInviteToPlayArgs(tableId, personIds);

        MessagingComponent.getInstance().sendEvent(NetworkEvents.NOTIFICATION_INVITE_TO_PLAY,
                args);
    }

    public void onInviteToRoom(int roomId, int gameSetId) {

        // Each call replaces the previously stored table.
        table = new GameTableBean(roomId, gameSetId, null, true, true);
    }

    //handle notification
    public void onInvitedToPlay(NetworkNotificationOnInvitedToPlayArgs nargs) {

        // The inviter is built from the user id and player name carried in the message, and the
        // table data is converted to a game table through TablesComponent.
        SocialPersonBean inviter = new SocialPersonBean(null, nargs.getUserId(),
                nargs.getPlayerName());

        NotificationOnInvitedToPlayArgs noargs =
                new NotificationOnInvitedToPlayArgs(
                        inviter,
                        TablesComponent.getInstance().onTableByIdDataToGameTable(nargs.getTable()));

        EventComponent.getInstance().post(
                NotificationEvents.INVITED_TO_PLAY,
                this,
                noargs);
    }

    public void onInviteResult(NetworkNotificationOnInviteResultArrivedArgs nargs) {

        List<NotificationPersonInviteResultData> results =
                new ArrayList<>(nargs.getResult().size());

        PersonBean person = null;
        NotificationPersonInviteResultData result;
        for (NetworkNotificationInviteResultData data : nargs.getResult()) {

            // Players are checked first, then social persons. PersonsComponent.findById skips
            // spectators, so a user known only as a spectator falls through to the social list.
            person = PersonsComponent.getInstance().findById(data.getUserId());

            if (person == null)
                person = SocialPersonsComponent.getInstance().findById(data.getUserId());

            // A missing person is only logged. The result is still added with a null person, so
            // subscribers must allow for that; results keep the network order.
            if (person == null)
                Log.w("NotificationComponent", "!!!! no user found");

            result = new NotificationPersonInviteResultData(
                    person,
                    data.getResult());

            results.add(result);
        }

        NotificationOnInviteResultArrivedArgs noargs =
                new NotificationOnInviteResultArrivedArgs(results, nargs.getOpResult());

        EventComponent.getInstance().post(
                NotificationEvents.INVITE_RESULT_ARRIVED,
                this,
                noargs);
    }
}
