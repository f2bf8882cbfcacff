/*
 * Shows a horizontal gallery of small/big blind pairs, one item for each game rule that has a
 * description, and rebuilds it whenever the rule-descriptions event fires. Selecting an item puts
 * its text, without the padding, into the value label and passes the matching rule to the optional
 * handler. The rules list and the adapter's view list are filled in the same order, so a gallery
 * position indexes both. currentPosition records the last selection for getCurrentRule.
 */
package com.quabelia.poker.ui.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.eventargs.OnGameRuleDescriptionsChangedArgs;
import com.quabelia.poker.matchmaking.GameRuleBean;
import com.quabelia.poker.matchmaking.GameRulesComponent;
import com.quabelia.poker.ui.TableJoinActivity;
import com.quabelia.poker.ui.listeners.IBlindsEventHandler;
import com.quabelia.poker.ui.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class BlindsControl extends FrameLayout {

  /**
   * Every item text is wrapped in these two pads, and raiseGameRuleChanged strips them again by
   * their lengths, so the format in onRulesChanged and the strip must use the same strings.
   */
  private final String SPLITER_LEFT = "|     ";
  private final String SPLITER_RIGHT = "      ";
  private Gallery blindsGallery;
  private TextBlindsAdapter<TextView> blindsAdapter;
  private TextView blindsValue;
  private Context context;
  private final List<GameRuleBean> rules = new ArrayList<GameRuleBean>();
  /**
   * Index into rules, set on each selection; it stays 0 until the gallery reports a selection.
   */
  private int currentPosition = 0;
  private IBlindsEventHandler eventHandler;

  public BlindsControl(Context context) {
    super(context);
    this.context = context;
    initElements();
    subscribeToEvents();
  }

  public BlindsControl(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initElements();
    subscribeToEvents();
  }

  public BlindsControl(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initElements();
    subscribeToEvents();
  }

  public BlindsControl(Context context, IBlindsEventHandler eventHandler) {
    super(context);
    this.context = context;
    this.eventHandler = eventHandler;
    initElements();
    subscribeToEvents();
  }

  private void initElements() {
    // The layout is inflated without a parent and then added to this frame with wrap-content size.
    final View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.blinds_control, null);
    blindsAdapter = new TextBlindsAdapter<TextView>(context);
    blindsGallery = (Gallery) v.findViewById(R.id.blinds_gallery);
    blindsGallery.setAdapter(blindsAdapter);
    blindsGallery.setOnItemSelectedListener(new BlindsOnItemSelectedListener());
    blindsValue = (TextView) v.findViewById(R.id.blinds_value);

    this.addView(v, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  private void subscribeToEvents() {
    // The string names the handler method, so renaming onRulesChanged or changing its argument
    // type also needs this call changed.
    EventComponent.getInstance().subscribe(GeneralEvents.RULE_DESCRIPTIONS, this, "onRulesChanged");
  }

  /**
   * The argument is not read; rules are re-fetched so that adapter position N and rules.get(N)
   * always refer to the same rule. Rules events come on the event thread, so both lists are rebuilt
   * on the UI thread, where the gallery reads them; it runs through TableJoinActivity, so that
   * instance must exist.
   */
  public void onRulesChanged(OnGameRuleDescriptionsChangedArgs args) {
    TableJoinActivity.getInstance().runOnUiThread(new Runnable() {

      @Override
      public void run() {
    rules.clear();
    rules.addAll(GameRulesComponent.getInstance().findAllWithDescription());

    blindsAdapter.clean();
    if (rules != null && !rules.isEmpty()) {
      for (final GameRuleBean rule : rules) {
        final TextView textView = new TextView(context);
        // For example, if the shortened blinds are 1 and 2, the text is "|     1/2      ".
        final String text = String.format("%s%s/%s%s", SPLITER_LEFT, UIUtils.getShortenedNumber(rule.getSmallblind(), true, true, true), UIUtils.getShortenedNumber(rule.getBigblind(),
            true, true, true), SPLITER_RIGHT);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(12f);
        // Each item is sized to its measured text width plus 20 pixels, so wider blind values get
        // wider items.
        textView.setWidth((int) (textView.getPaint().measureText(text) + 20));
        blindsAdapter.addItem(textView);
      }

    }

    // Setting the adapter again makes the gallery re-read the rebuilt list.
        blindsGallery.setAdapter(blindsAdapter);
      }
    });
  }

  private void raiseGameRuleChanged(final String text) {
    // Removes the 6-character left pad and the 6-character right pad, so "|     1/2      " becomes
    // "1/2" for the value label.
    final String value = text.substring(SPLITER_LEFT.length(), text.length() - SPLITER_RIGHT.length());
    updateBlindsText(value);
  }

  private void updateBlindsText(final String rule) {
    blindsValue.setText(rule);
  }

  private class BlindsOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // The same position indexes rules because both lists are built in the same loop order.
      currentPosition = position;
      final TextView textView = (TextView) parent.getItemAtPosition(position);
      if (textView != null) {
        raiseGameRuleChanged(textView.getText().toString());
      }
      if (eventHandler != null) {
        // The handler gets the full rule object, not the display text; with no handler only the
        // label is updated.
        eventHandler.updatedBlinds(rules.get(position));
      }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
  }

  public GameRuleBean getCurrentRule() {
    // currentPosition must be within the current rules list; with no rules loaded there is no
    // element at index 0.
    return rules.get(currentPosition);
  }

  public IBlindsEventHandler getEventHandler() {
    return eventHandler;
  }

  public void setEventHandler(IBlindsEventHandler eventHandler) {
    this.eventHandler = eventHandler;
  }

  /**
   * Holds ready-made views and returns the stored view for each position, ignoring convertView.
   * The Context argument is not stored.
   */
  private class TextBlindsAdapter<T extends View> extends BaseAdapter {
    private final List<T> blindsList = new ArrayList<T>();

    public TextBlindsAdapter(Context c) {

    }

    public void addItem(T item) {
      blindsList.add(item);
    }

    @Override
    public int getCount() {
      return blindsList.size();
    }

    @Override
    public Object getItem(int position) {
      return blindsList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    public void clean() {
      blindsList.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      return blindsList.get(position);
    }

  }

}
