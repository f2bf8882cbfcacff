/*
 * Keeps the people at the current table (players, spectators and the local player) in one static
 * list. Every lookup is a linear scan that returns the first match in insertion order. The eager
 * singleton subscribes during class initialization; when the server reports a bankroll change, it
 * writes the new value into the local player and reposts the change with that player's id. Static
 * helpers build PersonBean objects from the multinet session, or, for AI persons, whose ids are
 * negative, with a random name.
 */
package com.quabelia.poker.logic;

import com.quabelia.multinet.MNDirect;
import com.quabelia.multinet.MNUserInfo;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.PlayersEvents;
import com.quabelia.poker.event.eventargs.NetworkServerBankrollChangedArgs;
import com.quabelia.poker.event.eventargs.PlayerBankrollChangedArgs;
import com.quabelia.poker.logic.gameplay.player.LocalPlayer;
import com.quabelia.poker.logic.gameplay.player.PlayerBean;
import com.quabelia.poker.logic.gameplay.player.Spectator;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.utils.PLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class PersonsComponent {

    public static final String MN_AVATAR_URL_SUFFIX_FORMAT = "user_image_data.php?sn_id=0&user_id=%llu";

    /**
     * Shared by all AI name picks. setAiSeed resets it, so the same seed reproduces the same
     * sequence of names from getNextAiName.
     */
    private static final Random RANDOM = new Random();

    private static final List<String> NAMES = Arrays.asList(
            "Abbey","Scott","Allison","Tom","Emily",
            "Kristen","Cameron","Nicole","Bill","Mike",
            "Jack","Monty","Owen","Zack","Tim","Isabella","Linda","Chloe","Karen","Kimberly",
            "Lily","Mackenzie","Brad","Cole","Cooper","Adam","Matt","Susan","Tori","Zoe");

    /**
     * There is no duplicate check: addPerson appends, and removePerson drops only the first entry
     * equal to its argument.
     */
    private static final List<PersonBean> PERSONS = new ArrayList<>();

    private static final PersonsComponent INSTANCE = new PersonsComponent();

    public static PersonsComponent getInstance() {
        return INSTANCE;
    }

    private PersonsComponent() {
        subscribeToEvents();
    }

    public void subscribeToEvents() {
        EventComponent.getInstance().subscribe(NetworkEvents.SERVER_BANKROLL_CHANGED, this, "onBankrollChanged");
    }

    public void unsubscribeFromEvents() {
        EventComponent.getInstance().unsubscribe(this);
    }

    // network events
    public void onBankrollChanged(NetworkServerBankrollChangedArgs networkArgs) {
        // With no local player, nothing is updated and no event is posted.
        PersonBean person = findLocal();
        if (person != null) {
            person.setBankroll(networkArgs.getBankroll());
            EventComponent.getInstance()
                    .post(PlayersEvents.BANKROLL_CHANGED,
                            this,
                            new PlayerBankrollChangedArgs(person.getPersonId()));
        }
    }

    public void addPerson(PersonBean person) {
        PERSONS.add(person);
    }

    public void removePerson(PersonBean person){
        PERSONS.remove(person);
    }

    /**
     * Any entry that is not a Spectator is cast to PlayerBean, so only PlayerBean or Spectator
     * objects may be added, or the cast throws ClassCastException. Returns null when nothing
     * matches.
     */
    public PlayerBean findById(long personId) {
        PlayerBean person = null;
        for (PersonBean player : PERSONS) {
            if (player.getPersonId() == personId && !(player instanceof Spectator)) {
                person = (PlayerBean) player;
                break;
            }
        }
        return person;
    }

    public Spectator findSpectatorById(long personId) {
        Spectator person = null;
        for (PersonBean player : PERSONS) {
            if (player.getPersonId() == personId && player instanceof Spectator) {
                person = (Spectator) player;
                break;
            }
        }
        return person;
    }

    public PlayerBean findByName(String name) {
        PlayerBean person = null;
        for (PersonBean player : PERSONS) {
            if (player.getName().equals(name) && !(player instanceof Spectator)) {
                person = (PlayerBean) player;
                break;
            }
        }
        return person;
    }

    public Spectator findSpectatorByName(String name) {
        Spectator person = null;
        for (PersonBean player : PERSONS) {
            if (player.getName().equals(name) && player instanceof Spectator) {
                person = (Spectator) player;
                break;
            }
        }
        return person;
    }

    /**
     * Players are filtered out first, so spectators never match a slot, and the first player with
     * that slot wins.
     */
    public PlayerBean findBySlot(int slot) {
        PlayerBean retPlayer = null;
        List<PlayerBean> players = findAllPlayers();

        for (PlayerBean player : players) {
            if (player.getSlot() == slot) {
                retPlayer = player;
                break;
            }
        }
        return retPlayer;
    }

    public LocalPlayer findLocal() {
        LocalPlayer result = null;
        for (PersonBean person : PERSONS) {
            if (person instanceof LocalPlayer) {
                result = (LocalPlayer) person;
                break;
            }
        }
        return result;
    }

    /**
     * Returns 0 when no local player is in the list.
     */
    public long getLocalId(){
        PersonBean person = findLocal();
        return person == null ? 0 : person.getPersonId();
    }

    public PlayerBean findHostPlayer() {
        PlayerBean retPlayer = null;

        for (PersonBean player : PERSONS) {
            if (player instanceof PlayerBean) {
                if(((PlayerBean) player).isHost()) {
                    retPlayer = (PlayerBean) player;
                    break;
                }
            }
        }

        return retPlayer;
    }

    public List<PlayerBean> findAllPlayers() {
        List<PlayerBean> players = new ArrayList<>();
        for (PersonBean person : PERSONS) {
            if (person instanceof PlayerBean) {
                players.add((PlayerBean) person);
            }
        }
        return players;
    }

    public List<Spectator> findAllSpectators() {
        List<Spectator> spectators = new ArrayList<>();
        for (PersonBean person : PERSONS) {
            if (person instanceof Spectator) {
                spectators.add((Spectator) person);
            }
        }
        return spectators;
    }

    /**
     * AI status is read from the sign of the id alone, as in getPersonById, so a spectator with a
     * negative id is also returned.
     */
    public List<PersonBean> findAllAiPlayers() {
        List<PersonBean> aiPlayers = new ArrayList<>();
        for (PersonBean person : PERSONS) {
            if (person.getPersonId() < 0) {
                aiPlayers.add(person);
            }
        }
        return aiPlayers;
    }

    /**
     * findById gives null when no player matches, and null instanceof gives false, so unknown ids
     * and spectators both give false.
     */
    public boolean isLocal(long personId) {
        return findById(personId) instanceof LocalPlayer;
    }

    public boolean isSpectator(long personId) {
        return findSpectatorById(personId) != null;
    }

    public boolean isPlayer(long personId) {
        return findById(personId) != null;
    }

    /**
     * The local player is captured before clearing and then appended again, leaving at most that
     * one entry.
     */
    public void clearExceptLocal() {
        PersonBean person = findLocal();
        clear();
        if (person != null)
            PERSONS.add(person);
    }

    public void clear() {
        PERSONS.clear();
    }

    public int count() {
        return PERSONS.size();
    }

    /**
     * A negative id creates a new AI person named from RANDOM, so two calls with the same id can
     * give different names. Any other id that is not the session's own is looked up in the room
     * user list and yields null if that user is not in the room. The session's own id is built
     * from its own user info. No branch adds the result to the list.
     */
    public static PersonBean getPersonById(long personId){
        PersonBean person = null;

        if (personId < 0){
            person = new PersonBean(personId, getNextAiName());
        } else if (MNDirect.getSession().getMyUserId() != personId) {
            for (MNUserInfo user : MNDirect.getSession().getRoomUserList()) {
                PLog.d("PersonsComponent", "user " + user.userId + ", " + user.userName);
                if (user.userId == personId) {
                    person = new PersonBean(personId, user.userName);
                    person.setAvatar(user.getAvatarUrl());
                    break;
                }
            }
        } else {
            MNUserInfo user = MNDirect.getSession().getMyUserInfo();
            person = new PersonBean(personId, user.userName);
            person.setAvatar(user.getAvatarUrl());
        }
        return person;
    }

    public static void setAiSeed(int seed){
        RANDOM.setSeed(seed);
    }

    public static String getNextAiName(){
        // Picks are independent, so names can repeat; for example, two AI players can both be
        // named Tom.
        return NAMES.get(RANDOM.nextInt(NAMES.size()));
    }

    public static String getPersonAvatar(long personId){
        String url = null;
        // Only positive ids get an avatar, so 0 and negative (AI) ids give null. A temporary
        // MNUserInfo is built only to derive the URL from the session's web server URL.
        if (personId > 0) {
            url = new MNUserInfo(personId, 0, null, MNDirect.getSession().getWebServerURL())
                    .getAvatarUrl();
            PLog.d("PersonsComponent", url);
        }

        return url;
    }
}
