/*
 * Bridges the event system and the game server. sendEvent maps EventArgs into an SFSObject through
 * EventArgsMapper, adds the current sequence stamp from SynchronizationComponent, and sends it as
 * a MultiNet extension message named after the event. receiveMessage parses the server's JSON into
 * nested maps, maps them to EventArgs and posts them on EventComponent. For network args it first
 * reports the sequence stamp, and SynchronizationComponent's state then decides whether the
 * message is posted, dropped, or starts a resynchronisation.
 */
package com.quabelia.poker.network;

import com.quabelia.multinet.MNDirect;
import com.quabelia.poker.event.EventArgsMapper;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.EventIdBean;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.eventargs.EventArgs;
import com.quabelia.poker.event.eventargs.NetworkEventArgs;
import com.quabelia.poker.network.synchronization.SynchronizationComponent;
import com.quabelia.poker.utils.PLog;

import it.gotoandplay.smartfoxclient.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MessagingComponent {

    /**
     * Key under which every outgoing message carries its sequence stamp.
     */
    private static final String SEQUENCE_STAMP = "sequence_stamp";

    private static final String TAG = "MessagingComponent";

    private static final MessagingComponent INSTANCE = new MessagingComponent();

    private MessagingComponent() {
        super();
    }

    public static MessagingComponent getInstance() {
        return INSTANCE;
    }

    /**
     * Sending event to server
     *
     * @param event - type of event
     * @param eventArgs - data needed for event
     */
    public void sendEvent(EventIdBean event, EventArgs eventArgs) {

        SFSObject properties;
        // A null eventArgs still gets an empty object, so the stamp is attached in every case.
        if (eventArgs == null) {
            properties = new SFSObject();
        } else {
            properties = EventArgsMapper.getInstance().parseMapArgs(eventArgs, event);
        }

        properties.putNumber(MessagingComponent.SEQUENCE_STAMP, SynchronizationComponent.getInstance().getSequenceStamp());

        // With a null event the properties are built but nothing is sent.
        if (event != null) {
            MNDirect.getSession().sendMultiNetXtMessage(event.getName(), properties);
        }
    }

    /**
     * Receive data from server
     *
     * @param event type of event for post in event component
     * @param eventArgs data for post
     */
    public void receiveMessage(EventIdBean event, String eventArgs) {

        // The event must not be null, since its name is read here.
        PLog.i(TAG, "MessagingComponent.receiveMessage() <<" + event.getName() + ">> Params: " + eventArgs);

        Map<String, Object> properties = jsonServerMessageParser(eventArgs);

        EventArgs args = EventArgsMapper.getInstance().parseMapProperties(properties, event);

        if (args instanceof NetworkEventArgs) {
            NetworkEventArgs serverArgs = (NetworkEventArgs) args;
            // The stamp is reported before the checks below, so they see the state updated by this
            // message.
            SynchronizationComponent.getInstance().messageReceived(serverArgs.getSequenceStamp());
            // While synchronisation is pending, only SERVER_SYNC_DATA_ARRIVED messages get
            // through; all others are dropped.
            if (SynchronizationComponent.getInstance().isSynchronizationPending()){
                if (isSyncMessage(event)){
                    EventComponent.getInstance().post(event, this,  args);
                }
            } else if(SynchronizationComponent.getInstance().isNeedToSync()){

                // When a sync is needed, this message is not posted; synchronisation starts
                // instead.
                SynchronizationComponent.getInstance().beginSynchronization();

            } else {
                EventComponent.getInstance().post(event, this,  args);
            }
        } else if(args == null) {
            // Args the mapper could not build are logged and not posted.
            PLog.w(TAG, "MessagingComponent.receiveMessage() EventArgs is null. Event :" + event.getName() + " no sended");
        }  else {
            // Non-network args are posted straight away, with no sequence check.
            EventComponent.getInstance().post(event, this,  args);
        }
    } 
    
    /**
     * Sorts each value by how its string form begins. For
     * {"a":[{"x":1}],"b":[1,2],"c":{"d":"e"},"f":5} the result is a → list of maps, b →
     * String[]{"1","2"}, c → nested map, and f → "5". Plain array items keep their JSON text, so
     * ["x"] gives the element "\"x\"", and [] gives one empty string. A string value that begins
     * with "[" or "{" is handled the same way as a real array or object.
     */
    private Map<String, Object> jsonServerMessageParser(String jsonStr) {
        Map<String, Object> properties = new HashMap<String, Object>();
        try {
            //Convert this Json string to a JSONObject
            JSONObject jsonObject = new JSONObject(jsonStr);

            //Loop through every key of the object

            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String keyStr = keys.next();
                Object jsonValue = jsonObject.get(keyStr);

                // "[{" must be tested before "[", or arrays of objects would be split on commas.
                if (jsonValue.toString().startsWith("[{")) {
                    List<Map<String, Object>> propertiesObj = parseJSONArray(jsonValue.toString());
                    properties.put(keyStr, propertiesObj);
                } else if (jsonValue.toString().startsWith("[")) {
                    String[] values = jsonValue.toString().substring(1, jsonValue.toString().length() - 1).split(",");
                    properties.put(keyStr, values);
                } else if (jsonValue.toString().startsWith("{")) {
                    properties.put(keyStr, jsonServerMessageParser(jsonValue.toString()));
                } else {
                    properties.put(keyStr, jsonValue.toString());
                }
            }
        } catch (Exception e) {
            // On a parse error the keys already stored are kept and returned; nothing is thrown.
            PLog.e(TAG, e.getMessage(), e);
        }
        return properties;
    }

    /**
     * Each element is turned back into text and parsed as an object. An element that is not an
     * object fails inside jsonServerMessageParser, which catches the error, so it adds an empty
     * map.
     */
    private List<Map<String, Object>> parseJSONArray(String jsonArr) {
        List<Map<String, Object>> properties = new ArrayList<Map<String, Object>>();

        try {
            JSONArray jsonArray = new JSONArray(jsonArr);
            for (int i = 0; i < jsonArray.length(); i++) {
                String jsonObject = jsonArray.get(i).toString();
                properties.add(jsonServerMessageParser(jsonObject));
            }
        } catch (Exception e) {
            PLog.e(TAG, e.getMessage(), e);
        }
        return properties;
    }

    public boolean isSyncMessage (EventIdBean event){
        PLog.d(TAG, "MessagingComponent.isSyncMessage() event.getName() = " + event.getName() + ", NetworkEvents.NetworkServerSyncDataArrived.getName() = " + NetworkEvents.SERVER_SYNC_DATA_ARRIVED.getName());
        // Events are matched by name, not by identity.
        return event.getName().equals(NetworkEvents.SERVER_SYNC_DATA_ARRIVED.getName());
    }

}
