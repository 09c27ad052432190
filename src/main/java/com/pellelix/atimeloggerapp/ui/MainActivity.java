/*
 * Runs the watch screen that lists activity types and activities received from connected nodes,
 * and sends start, pause, stop and resume commands back as messages. The client connects on start
 * or resume, and onConnected registers the data and message listeners and requests data with an
 * empty message on the activities path. A changed data item on that path carries a JSON "data"
 * string, which is parsed with Gson, rebuilt into a type tree, flattened into a guid cache, and
 * joined with activities before the adapter is refreshed. Clicking a group row moves into it
 * behind a synthetic back row, clicking a plain type sends a start message, and clicking an
 * activity row opens a dialog whose result becomes a pause, stop or resume message. Logback is set
 * up in code to write both to a rolling file and to logcat.
 */
package com.pellelix.atimeloggerapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;

import com.pellelix.atimeloggerapp.R;
import com.pellelix.atimeloggerapp.model.Activity;
import com.pellelix.atimeloggerapp.model.ActivityType;
import com.pellelix.atimeloggerapp.model.Group;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends WearableActivity implements
    GoogleApiClient.ConnectionCallbacks,
    DataApi.DataListener,
    GoogleApiClient.OnConnectionFailedListener,
    WearableListView.ClickListener,
    MessageApi.MessageListener {

  private static final Logger LOG = LoggerFactory.getLogger(MainActivity.class);
  private static final SimpleDateFormat AMBIENT_DATE_FORMAT =
      new SimpleDateFormat("HH:mm", Locale.US);

  private GoogleApiClient googleApiClient;
  /**
   * Used twice: as the data item path read in onDataChanged, and as the message path that asks
   * connected nodes for data.
   */
  static final String ACTIVITIES_PATH_DATA = "/activities";
  static final long TIMEOUT_S = 15;
  private WearableListView mListView;

  /**
   * Set true in onConnected and cleared on suspension or connection failure.
   */
  private boolean nodeConnected = false;

  ActivitiesAdapter adapter = null;
  /**
   * Holds every type of the last loaded tree, nested group children included, keyed by guid;
   * activities and back rows resolve their types and parents through it.
   */
  Map<String, ActivityType> cache = new HashMap<>();
  /**
   * Activities from the last load, shown next to rootTypes at the top level and restored when
   * backing out of a first-level group.
   */
  List<Activity> activities = new ArrayList<>();
  List<ActivityType> rootTypes = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LOG.debug("onCreate");
    setContentView(R.layout.activity_main);
    // The stub inflates its layout asynchronously, so the list view can only be looked up in the
    // inflation callback below.
    final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
    // Only built here; connecting happens in onStart and onResume, and the listeners are added
    // once onConnected fires.
    googleApiClient = new GoogleApiClient.Builder(this)
        .addApi(Wearable.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();

    stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {

      @Override
      public void onLayoutInflated(WatchViewStub stub) {
        mListView = (WearableListView) stub.findViewById(R.id.sample_list_view);
        // Must run after the lookup above, because loadAdapter calls methods on mListView.
        loadAdapter();
      }
    });
    // Log calls made before this point, such as the onCreate line, go through whatever
    // configuration existed before the reset.
    configureLogbackDirectly();
  }

  @Override
  protected void onDestroy() {
    // Only this activity's callbacks are unregistered here; disconnecting is left to onPause and
    // onStop.
    if (googleApiClient != null) {
      googleApiClient.unregisterConnectionCallbacks(this);
      googleApiClient.unregisterConnectionFailedListener(this);
    }
    LOG.debug("onDestroy");
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Guarded because onStart has usually already called connect on the same start.
    if (googleApiClient != null && !googleApiClient.isConnected()) {
      googleApiClient.connect();
    }
    LOG.debug("onResume");
  }

  @Override
  protected void onPause() {
    // Listeners are removed while the client is still connected, then it disconnects; onConnected
    // adds them again on the next connect.
    if (googleApiClient != null && googleApiClient.isConnected()) {
      Wearable.DataApi.removeListener(googleApiClient, this);
      Wearable.MessageApi.removeListener(googleApiClient, this);
      googleApiClient.disconnect();
    }
    LOG.debug("onPause");
    super.onPause();
  }

  @Override
  protected void onStop() {
    LOG.debug("onStop");
    // When onPause has already disconnected the client, this guard skips the block.
    if (googleApiClient != null && googleApiClient.isConnected()) {
      Wearable.DataApi.removeListener(googleApiClient, this);
      Wearable.MessageApi.removeListener(googleApiClient, this);
      googleApiClient.disconnect();
    }
    super.onStop();
  }

  @Override
  protected void onStart() {
    super.onStart();
    LOG.debug("onStart");
    // No null check: onCreate always builds the client before onStart runs.
    googleApiClient.connect();
  }

  /**
   * Starts the list empty; real content arrives later through loadDataMap.
   */
  private void loadAdapter() {
    List<ActivityType> types = new ArrayList<ActivityType>();
    // This local shadows the activities field, which is left untouched.
    List<Activity> activities = new ArrayList<Activity>();
    adapter = new ActivitiesAdapter(this, types, activities);
    mListView.setAdapter(adapter);
    mListView.setClickListener(this);
  }

  @Override
  public void onEnterAmbient(Bundle ambientDetails) {
    super.onEnterAmbient(ambientDetails);
    updateDisplay();
  }

  @Override
  public void onUpdateAmbient() {
    super.onUpdateAmbient();
    updateDisplay();
  }

  @Override
  public void onExitAmbient() {
    updateDisplay();
    super.onExitAmbient();
  }

  private void updateDisplay() {
    if (isAmbient()) {
    }
  }

  /**
   * Runs on a new thread because each await blocks until its result is ready. The content goes as
   * bytes in the platform default charset to every connected node in turn; with no nodes the loop
   * sends nothing, and each outcome is only logged.
   */
  private void sendMessage(final String path, final String content) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        NodeApi.GetConnectedNodesResult nodes =
            Wearable.NodeApi.getConnectedNodes(googleApiClient).await();
        LOG.debug("Trying to send message");

        for (Node node : nodes.getNodes()) {
          LOG.debug(node.getDisplayName()+", "+node.getId());
          MessageApi.SendMessageResult result =
              Wearable.MessageApi.sendMessage(googleApiClient, node.getId(),
                  path,
                  content
                      .getBytes())
                  .await();
          if (result.getStatus()
              .isSuccess()) {
            LOG.debug("Message successfully sent");
          } else {
            LOG.error("Message unsuccessfully sent");
          }
        }
      }
    }).start();
  }

  @Override
  public void onDataChanged(DataEventBuffer dataEvents) {
    LOG.debug("syncMessage received in WearActivity");

    // Frozen copies stay usable after the event buffer is released.
    final ArrayList<DataEvent> events = FreezableUtils.freezeIterable(dataEvents);
    for (DataEvent event : events) {
      final DataMapItem mapItem = DataMapItem.fromDataItem(event.getDataItem());
      final PutDataMapRequest putDataMapRequest = PutDataMapRequest.createFromDataMapItem(mapItem);

      String path = event.getDataItem().getUri().getPath();
      // Only changed items on the activities path are processed; deleted items are ignored.
      if (event.getType() == DataEvent.TYPE_CHANGED) {
        if (ACTIVITIES_PATH_DATA.equals(path)) {
          String dataString = putDataMapRequest.getDataMap().getString("data");
          // Gson parses into plain maps and lists, and the casts in loadDataMap depend on that
          // shape.
          Map<String, Object> dataMap = new Gson().fromJson(dataString, Map.class);
          loadDataMap(dataMap);
        }

      } else if (event.getType() == DataEvent.TYPE_DELETED) {
      }
    }
  }

  /**
   * Expects top-level "types" and "activities" lists of maps. Types are built with a null parent,
   * so they become roots. The cache is filled before activities are read because each activity
   * looks up its type by guid; e.g. a root group Work with child Email gives rootTypes [Work],
   * cache {Work, Email}, and an activity whose "type" is Email's guid gets Email.
   */
  private void loadDataMap(Map<String, Object> dataMap) {
    // Cleared first so guids from an earlier load do not linger.
    cache.clear();
    List<Map<String, Object>> typeMaps = (List<Map<String, Object>>)dataMap.get("types");
    List<ActivityType> types = new ArrayList<>();
    for (Map<String,Object> map : typeMaps) {
      types.add(ActivityType.buildType(map, null));
    }
    rootTypes = types;
    List<ActivityType> flattenedTypes = flattenTypes(types);
    for (ActivityType type : flattenedTypes) {
      cache.put(type.getGuid(), type);
    }

    activities = new ArrayList<>();
    List<Map<String,Object>> activityMaps = (List<Map<String,Object>>)dataMap.get("activities");
    for (Map<String,Object> activityMap : activityMaps) {
      Activity activity = new Activity(activityMap);
      activity.setType(cache.get((String) activityMap.get("type")));
      activities.add(activity);
    }
    adapter.setTypesAndActivities(types, activities);
    adapter.notifyDataSetChanged();
  }

  /**
   * Depth-first, each parent before its descendants: [A(group: B, C), D] becomes [A, B, C, D]. A
   * group whose children are null contributes only itself.
   */
  private List<ActivityType> flattenTypes(List<ActivityType> types) {
    List<ActivityType> result = new ArrayList<>();
    for (ActivityType type : types) {
      result.add(type);
      if (type instanceof Group) {
        Group group = (Group) type;
        if (group.getChildren() != null) {
          List<ActivityType> children = flattenTypes(group.getChildren());
          result.addAll(children);
        }
      }
    }
    return result;
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {
    LOG.debug("onConnected");
    Wearable.DataApi.addListener(googleApiClient, this);
    Wearable.MessageApi.addListener(googleApiClient, this);
    nodeConnected = true;
    // Asks for data on every connect; a message path containing "change" repeats the same request.
    sendMessage(ACTIVITIES_PATH_DATA, "");
  }

  @Override
  public void onConnectionSuspended(int i) {
    LOG.debug("onConnectionSuspended");
    Wearable.DataApi.removeListener(googleApiClient, this);
    Wearable.MessageApi.removeListener(googleApiClient, this);
    nodeConnected = false;
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    LOG.debug("onConnectionFailed");
    Wearable.DataApi.removeListener(googleApiClient, this);
    Wearable.MessageApi.removeListener(googleApiClient, this);
    nodeConnected = false;
  }

  @Override
  public void onClick(WearableListView.ViewHolder viewHolder) {
    // 1 = running activity row, 2 = activity type row
    if (viewHolder.getItemViewType() == 1) {
      ActivityItemView itemView = (ActivityItemView) viewHolder.itemView;
      showDialog(itemView.getActivity(), itemView.getType());
    } else if (viewHolder.getItemViewType() == 2) {
      ActivityTypeItemView itemView = (ActivityTypeItemView) viewHolder.itemView;
      ActivityType type = itemView.getType();
      // Entering a group shows a back row plus its children and hides the activities; scrolling to
      // 0 brings the back row into view.
      if (type instanceof Group) {
        Group group = (Group) type;
        adapter.setTypesAndActivities(withBackRow(group), new ArrayList<Activity>());
        adapter.notifyDataSetChanged();
        mListView.scrollToPosition(0);
      } else if (type.getGuid().equals("back")) {
        String parentId = type.getParentId();
        Group parent = (Group) cache.get(parentId);
        if (parent.getParentId() == null) {
          adapter.setTypesAndActivities(rootTypes, activities);
        } else {
          Group group = (Group) cache.get(parent.getParentId());
          adapter.setTypesAndActivities(withBackRow(group), new ArrayList<Activity>());
        }
        adapter.notifyDataSetChanged();
        mListView.scrollToPosition(0);
      } else {
        // Any other type starts a new activity: its guid is the message body on /start.
        sendMessage("/start", type.getGuid());
      }
    }
  }

  /**
   * Builds a new list with the back row first, so the group's own children list is not changed.
   */
  private List<ActivityType> withBackRow(Group group) {
    List<ActivityType> children = new ArrayList<>();
    ActivityType backType = ActivityType.backType();
    backType.setParentId(group.getGuid());
    children.add(backType);
    if (group.getChildren() != null) {
      children.addAll(group.getChildren());
    }
    return children;
  }

  /**
   * Nothing opens when the type is null. Both branches use request code 1 and differ only in
   * pause_stop: false when the activity has no start, true otherwise.
   */
  private void showDialog(Activity activity, ActivityType type) {
    if (type != null) {
      if (activity.getStart() == null) {
        startActivityForResult(new Intent(this, ActivityLogDialogActivity.class)
                .putExtra("id", activity.getId())
                .putExtra("type_name", type.getName())
                .putExtra("pause_stop", false),
            1);
      } else {
        startActivityForResult(new Intent(this, ActivityLogDialogActivity.class)
                .putExtra("id", activity.getId())
                .putExtra("type_name", type.getName())
                .putExtra("pause_stop", true),
            1);

      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if(resultCode == RESULT_OK){
      // Both extras default to 0 when missing, and 0 matches no action below, so no message is
      // sent.
      int selectedAction = data.getIntExtra("selected_action", 0);
      long id = data.getLongExtra("id",0);

      // 1 = pause, 2 = stop, 3 = resume
      if(selectedAction == 1){
          // The id goes as its decimal string, e.g. 42 becomes "42".
          sendMessage("/pause", ""+id);
      }

      if(selectedAction == 2){
          sendMessage("/stop", ""+id);
      }

      if(selectedAction == 3){
          sendMessage("/resume", ""+id);
      }
    }

  }

  @Override
  public void onTopEmptyRegionClick() {
    // ignore
  }

  @Override
  public void onMessageReceived(MessageEvent messageEvent) {
    LOG.debug("message received");
    // A substring match, so any path containing "change" triggers a reload, and one path can match
    // both checks.
    if (messageEvent.getPath()
        .contains("change")) {
      sendMessage(ACTIVITIES_PATH_DATA, "");
    }
    if (messageEvent.getPath()
        .contains("logFile")) {
      // Looks up the file appender by the name given in configureLogbackDirectly; when it exists,
      // only an info line is logged.
      ch.qos.logback.classic.Logger logger =
          (ch.qos.logback.classic.Logger) LoggerFactory.getLogger("ROOT");

      Appender<ILoggingEvent> appender = logger.getAppender("rollingFileAppender");
      if (appender != null) {
        LOG.info("Flushing log outputstream");
      }
    }
  }

  private void configureLogbackDirectly() {
    // reset the default context (which may already have been initialized)
    // since we want to reconfigure it
    LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
    // Reset removes any appenders already attached, so the ones below are the only outputs
    // afterwards.
    lc.reset();

    // setup the rolling file appender
    PatternLayoutEncoder encoder1 = new PatternLayoutEncoder();
    encoder1.setContext(lc);
    encoder1.setPattern("%d{yyyy-MMM-dd HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");
    // Encoders and policies are started before the appender that uses them.
    encoder1.start();

    RollingFileAppender<ILoggingEvent> fileAppender = new RollingFileAppender<ILoggingEvent>();
    fileAppender.setName("rollingFileAppender");
    fileAppender.setAppend(true);
    fileAppender.setContext(lc);
    // The live log goes to app.log in the app's private files directory.
    fileAppender.setFile(getFileStreamPath("app.log").getAbsolutePath());
    fileAppender.setEncoder(encoder1);

    FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
    rollingPolicy.setContext(lc);
    rollingPolicy.setParent(fileAppender);
    rollingPolicy.setFileNamePattern("${DATA_DIR}/app.%i.log.zip");
    // With min and max index both 4, a roll keeps a single archive, app.4.log.zip, replacing it
    // each time.
    rollingPolicy.setMinIndex(4);
    rollingPolicy.setMaxIndex(4);
    rollingPolicy.start();

    SizeBasedTriggeringPolicy<ILoggingEvent> triggeringPolicy =
        new SizeBasedTriggeringPolicy<ILoggingEvent>();
    triggeringPolicy.setContext(lc);
    // A roll happens once the live file grows past 2MB.
    triggeringPolicy.setMaxFileSize("2MB");
    triggeringPolicy.start();

    fileAppender.setRollingPolicy(rollingPolicy);
    fileAppender.setTriggeringPolicy(triggeringPolicy);
    fileAppender.start();

    // same for the LogcatAppender
    PatternLayoutEncoder encoder2 = new PatternLayoutEncoder();
    encoder2.setContext(lc);
    encoder2.setPattern("[%thread] %msg%n");
    encoder2.start();

    LogcatAppender logcatAppender = new LogcatAppender();
    logcatAppender.setContext(lc);
    logcatAppender.setEncoder(encoder2);
    logcatAppender.start();

    // add the newly created appenders to the root logger;
    // qualify Logger to disambiguate from org.slf4j.Logger
    ch.qos.logback.classic.Logger root =
        (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
    // Attached to the root logger, so every logger in the app, LOG included, writes to both the
    // file and logcat.
    root.addAppender(fileAppender);
    root.addAppender(logcatAppender);
  }
}
