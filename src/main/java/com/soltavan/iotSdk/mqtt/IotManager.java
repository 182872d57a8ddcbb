/*
 * Holds the SDK's AWS IoT state in static fields and drives it. initialize reads the stored login
 * info, builds a Cognito developer-identity credentials provider, creates the MQTT manager and
 * connects, then creates the IoT, IoT data and Lambda clients. Devices are kept in a map so
 * ConnectionStatusListener can resubscribe them on each connect. Incoming messages pass through
 * MessageArrivedListener to dispatchMessage, which routes them to the app's RobotStatusCallBack.
 * reset tears this state down so initialize can rebuild it. publish and subscribeDevice trigger a
 * throttled reconnect when they fail.
 */
package com.soltavan.iotSdk.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.iot.AWSIotClient;
import com.amazonaws.services.iotdata.AWSIotDataClient;
import com.google.gson.Gson;
import com.soltavan.iotSdk.RobotStatusCallBack;
import com.soltavan.iotSdk.async.BackgroundExecutor;
import com.soltavan.iotSdk.auth.DeveloperIdentityProvider;
import com.soltavan.iotSdk.config.SdkConfig;
import com.soltavan.iotSdk.mode.LoginResultInfo;
import com.soltavan.iotSdk.utils.PayloadDecoder;
import com.soltavan.iotSdk.utils.PrefsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * aws iot manager
 */
public class IotManager
{
    /**
     * iot client
     */
    private static AWSIotClient iotClient;

    /**
     * mqtt manager
     */
    private static AWSIotMqttManager mqttManager;

    /**
     * login info
     */
    private static LoginResultInfo loginInfo;

    /**
     * the connection status of iot
     */
    static AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus connectionStatus =
            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost;

    /**
     * iot mqtt status listener
     */
    private static AWSIotMqttClientStatusCallback statusListener = new ConnectionStatusListener();

    /**
     * iot mqtt message arrived listener
     */
    private static AWSIotMqttNewMessageCallback messageListener = new MessageArrivedListener();

    /**
     * sdk singleton
     */
    private static IotManager instance;

    /**
     * lambda calling factory
     */
    private static LambdaInvokerFactory lambdaFactory;

    /**
     * iot data client
     */
    static AWSIotDataClient dataClient;

    /**
     * Both are built in initialize; connect passes credentialsProvider to the MQTT manager, so it
     * must exist before initMqttManager runs.
     */
    private static DeveloperIdentityProvider identityProvider;
    private static CognitoCachingCredentialsProvider credentialsProvider;

    /**
     * subscribed devices
     */
    private static Map<String, String> subscribedDevices;

    /**
     * record last reconnect time
     */
    private static long lastReconnectTime = 0L;

    /**
     * robot status callback
     */
    static RobotStatusCallBack statusCallback;

    /**
     * application context
     */
    public static Context appContext;

    /**
     * get RobotStatus Callback
     *
     * @return RobotStatus Callback
     */
    public RobotStatusCallBack getStatusCallback()
    {
        return statusCallback;
    }

    /**
     * get the isConnected
     *
     * @return isConnected
     */
    public boolean isConnected()
    {
        // connectionStatus is written only by ConnectionStatusListener and reset, and starts as
        // ConnectionLost, so this is false until the first Connected callback.
        return connectionStatus == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected;
    }

    /**
     * the constructor
     */
    private IotManager()
    {
    }

    /**
     * connect to aws server
     */
    public static void connect()
    {
        // Does nothing before initMqttManager has run or after reset; the result arrives
        // asynchronously through statusListener, not as a return value.
        if (mqttManager != null)
        {
            try
            {
                mqttManager.connect(credentialsProvider, statusListener);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * get the singleton instance
     *
     * @return Singleton
     */
    public static IotManager getInstance()
    {
        // Returns null until initialize succeeds, and again after reset.
        return instance;
    }

    /**
     * reset all status
     *
     * @param clearDevices if clear devices or not
     */
    public static void reset(boolean clearDevices)
    {
        // clear singleton
        instance = null;
        // reset & disconnect mqtt manager
        if (mqttManager != null)
        {
            // Reconnect state is reset before disconnecting, and the manager reference is dropped
            // below, so the next initialize creates a fresh one with a new client ID.
            mqttManager.resetReconnect();
            mqttManager.disconnect();
        }
        // Set directly so isConnected reads false immediately after reset.
        connectionStatus = AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost;
        loginInfo = null;
        mqttManager = null;
        // The app callback is dropped too, so setStatusCallback must be called again after the
        // next initialize.
        statusCallback = null;

        identityProvider = null;
        if (credentialsProvider != null)
        {
            credentialsProvider.clearCredentials();
            credentialsProvider = null;
        }
        // With clearDevices false the device map survives, so the next initialize reuses it and
        // the next Connected status resubscribes those devices.
        if (clearDevices)
        {
            subscribedDevices = null;
        }
        System.gc();
    }

    /**
     * Initialize the mqtt manager
     */
    public static void initMqttManager()
    {
        try
        {
            // Uses a random UUID client ID on each call and throws, caught below, if loginInfo is
            // null. -1 removes the cap on reconnect attempts, and retry delays stay between 2 and
            // 6 seconds.
            mqttManager = new AWSIotMqttManager(UUID.randomUUID().toString(),
                    loginInfo.getEnd_Point());
            mqttManager.setAutoReconnect(true);
            mqttManager.setMaxAutoReconnectAttempts(-1);
            mqttManager.setReconnectRetryLimits(2, 6);
            connect();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * subscribe the topic of the devices
     */
    static void subscribeAllDevices()
    {
        try
        {
            // Only keys are read, and values are unused placeholders; if the map is null the
            // exception is caught and printed.
            for (Map.Entry<String, String> item : subscribedDevices.entrySet())
            {
                String deviceId = item.getKey();
                String topic = SdkConfig.NOTIFY_DEVICE_TO_APP_PREFIX + deviceId;
                String shadowTopic =
                        "$aws/things/" + deviceId + "/shadow/update/accepted";
                if (mqttManager != null)
                {
                    // Both the notify topic and the shadow accepted topic are resubscribed here,
                    // as subscribeDevice adds both.
                    mqttManager.subscribeToTopic(topic, AWSIotMqttQos.QOS0, messageListener);
                    mqttManager.subscribeToTopic(shadowTopic, AWSIotMqttQos.QOS0, messageListener);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * get the aws iot client
     *
     * @return the aws iot client
     */
    public AWSIotClient getIotClient()
    {
        return iotClient;
    }

    /**
     * get aws mqtt manager
     */
    public AWSIotMqttManager getMqttManager()
    {
        return mqttManager;
    }

    /**
     * get lambda factory
     */
    public LambdaInvokerFactory getLambdaFactory()
    {
        return lambdaFactory;
    }

    /**
     * on message arrived
     *
     * @param topic   mqtt topic
     * @param message bytes message body
     */
    static void dispatchMessage(final String topic, final byte[] message)
    {
        try
        {
            // Device notify topics carry payloads that PayloadDecoder must decode; shadow accepted
            // topics carry plain JSON.
            if (topic.startsWith(SdkConfig.NOTIFY_DEVICE_TO_APP_PREFIX))
            {
                String[] arr = topic.split("/");
                // The device ID is the last path segment, e.g.
                // Grit_Tech/device_change/notify_device_2_app/ABC gives ABC.
                String deviceId = arr[arr.length - 1];

                byte[] decodeData = PayloadDecoder.decode(message);
                String decodeStr = new String(decodeData, "UTF-8");
                if (statusCallback != null)
                {
                    statusCallback.onReceivedNewStatus(deviceId, decodeStr);
                }
            }
            else if (topic.endsWith("accepted"))
            {
                String result = new String(message, "UTF-8");
                // Splitting $aws/things/ABC/shadow/update/accepted on slashes puts the device ID
                // ABC at index 2.
                String robotKey = topic.split("/")[2];
                JSONObject obj = new JSONObject(result);
                JSONObject state = obj.optJSONObject("state");
                // A shadow update without state.reported is dropped without a callback.
                if (state == null)
                {
                    return;
                }
                JSONObject reported = state.optJSONObject("reported");
                if (reported == null)
                {
                    return;
                }
                // Reads state.reported.connected as text: "true" reports online, any other
                // non-empty value reports offline, and a missing or empty value reports nothing.
                String onlineStr = reported.optString("connected", "");
                if (!TextUtils.isEmpty(onlineStr) && statusCallback != null)
                {
                    statusCallback.onDeviceConnectStatus(robotKey, onlineStr.equals("true"));
                }
            }

        }
        catch (Exception e)
        {
            // malformed messages are ignored
        }

    }

    /**
     * initialize the aws clients from the stored login info
     *
     * @param context the context of the app
     * @return the singleton
     */
    public static IotManager initialize(Context context)
    {
        // check
        if (instance == null)
        {
            // Double-checked under the class lock so concurrent first calls build the clients
            // once. A failure anywhere leaves instance null, so this returns null and a later call
            // retries. Fields set before the failure keep their values.
            synchronized (IotManager.class)
            {
                if (instance == null)
                {
                    try
                    {

                        // Created only when absent, so devices kept through reset(false) are
                        // preserved.
                        if (subscribedDevices == null)
                        {
                            subscribedDevices = new HashMap<String, String>();
                        }
                        appContext = context;
                        // Everything below depends on the stored login info; if it is null, the
                        // first dereference throws and is caught below.
                        loginInfo = PrefsManager.getInstance(context)
                                .getLoginResultInfo();

                        String identity_Pool_Id = loginInfo.getIdentity_Pool_Id();
                        String identity_Id = loginInfo.getIdentity_Id();
                        String token = loginInfo.getToken();
                        String region_Info = loginInfo.getRegion_Info();
                        String end_Point = loginInfo.getEnd_Point();
                        String developer_Provider_Name = loginInfo.getDeveloper_Provider_Name();

                        // An unknown region name makes Regions.fromName throw, which is also
                        // caught below.
                        Regions regions = Regions.fromName(region_Info);
                        // developer identity provider
                        identityProvider = new DeveloperIdentityProvider(null, identity_Pool_Id, regions);
                        // the cn-north-1 region passes the token through the logins map
                        if (regions == Regions.CN_NORTH_1)
                        {
                            // Here the token goes only into the logins map, keyed by the
                            // cn-north-1 Cognito endpoint, and not into setCredentials.
                            identityProvider.setCredentials(developer_Provider_Name, identity_Id, null);
                            Map<String, String> logins = new HashMap<String, String>();
                            logins.put("cognito-identity.cn-north-1.amazonaws.com.cn", token);
                            identityProvider.setLogins(logins);
                        }
                        else
                        {
                            identityProvider.setCredentials(developer_Provider_Name, identity_Id, token);
                        }

                        // set the connection timeout to 45 s
                        ClientConfiguration clientConfiguration = new ClientConfiguration();
                        clientConfiguration.setConnectionTimeout(45000);
                        // set socket timeout to 45 s
                        clientConfiguration.setSocketTimeout(45000);
                        credentialsProvider = new CognitoCachingCredentialsProvider(context, identityProvider, regions, clientConfiguration);

                        // The connection starts here, before the other clients exist; its progress
                        // comes back through ConnectionStatusListener.
                        initMqttManager();

                        // The IoT, IoT data and Lambda clients share the same credentials and
                        // timeouts.
                        iotClient = new AWSIotClient(credentialsProvider,clientConfiguration);
                        iotClient.setRegion(Region.getRegion(region_Info));

                        dataClient = new AWSIotDataClient(credentialsProvider,clientConfiguration);
                        dataClient.setEndpoint(end_Point);
                        dataClient.setRegion(Region.getRegion(region_Info));

                        lambdaFactory = new LambdaInvokerFactory(context, Regions.fromName(region_Info),
                                credentialsProvider, clientConfiguration);
                        // Assigned last, so instance is non-null only when every step above
                        // succeeded.
                        instance = new IotManager();

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * unsubscribe the device
     *
     * @param deviceId the serial code of the device
     */
    @SuppressWarnings("ConstantConditions")
    public void unsubscribeDevice(final String deviceId)
    {
        try
        {
            if (subscribedDevices != null)
            {
                // Removing the device from the map stops later reconnects from resubscribing it.
                subscribedDevices.remove(deviceId);
            }
            if (mqttManager != null)
            {
                String statusTopic = SdkConfig.NOTIFY_DEVICE_TO_APP_PREFIX + deviceId;
                mqttManager.unsubscribeTopic(statusTopic);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * subscribe the topic of the device
     *
     * @param deviceId the serial code of the device
     * @return if subscribe success
     */
    @SuppressWarnings("ConstantConditions")
    public boolean subscribeDevice(final String deviceId)
    {
        if (subscribedDevices != null)
        {
            // Recorded first, even when offline, so the next Connected status subscribes it
            // through subscribeAllDevices; a repeated ID overwrites the same key.
            subscribedDevices.put(deviceId, "");
        }

        try
        {
            // Only queues a background shadow check with 5 retries and does not wait for it, so
            // the test below reads the connection status as it is right now.
            checkStatusWithRetry(deviceId, 5);
            if (connectionStatus == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected)
            {
                String statusTopic = SdkConfig.NOTIFY_DEVICE_TO_APP_PREFIX + deviceId;
                String shadowTopic =
                        "$aws/things/" + deviceId + "/shadow/update/accepted";
                if (mqttManager != null)
                {
                    mqttManager.subscribeToTopic(statusTopic, AWSIotMqttQos.QOS0, messageListener);
                    mqttManager.subscribeToTopic(shadowTopic, AWSIotMqttQos.QOS0, messageListener);
                    // True means both subscriptions were requested while connected; false means
                    // not connected, no MQTT manager, or an exception.
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            // reconnect at most once every 5 s
            long now = System.currentTimeMillis();
            // Throttles reconnects: if the last one ran at 10000 ms, a failure at 13000 ms skips
            // connect and one at 15001 ms calls it. The first failure always reconnects since
            // lastReconnectTime starts at 0.
            if ((now - lastReconnectTime) > 5000L)
            {
                lastReconnectTime = now;
                connect();
            }
            e.printStackTrace();
        }
        return false;
    }

    /**
     * check status with retry
     *
     * @param deviceId    the serial code of the device
     * @param retriesLeft how many times to retry
     */
    void checkStatusWithRetry(final String deviceId, final int retriesLeft)
    {
        // Each attempt runs as a separate task on the shared background pool.
        BackgroundExecutor.submit(new StatusCheckTask(this, deviceId, retriesLeft));
    }

    /**
     * publish message
     *
     * @param sn   the serial code of the device
     * @param data message map
     * @return the result if the publish is success
     */
    public boolean publish(final String sn, final Map<String, Object> data)
    {
        try
        {
            String topic = SdkConfig.NOTIFY_APP_TO_DEVICE_PREFIX + sn;

            // The map is serialized to a JSON string with Gson and published on the app-to-device
            // topic for sn.
            Gson gson = new Gson();
            String message = gson.toJson(data);

            if (mqttManager != null)
            {
                mqttManager.publishString(message, topic, AWSIotMqttQos.QOS0);
                // QoS 0 has no delivery acknowledgment, so true only means publishString returned
                // without throwing.
                return true;
            }
        }
        catch (AmazonClientException e)
        {
            // connection lost
            final long now = System.currentTimeMillis();
            // Same 5 s throttle as subscribeDevice, shared through lastReconnectTime.
            if ((now - lastReconnectTime) > 5000L)
            {
                lastReconnectTime = now;
                connect();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * set RobotStatus callback
     *
     * @param callback callback
     */
    public void setStatusCallback(RobotStatusCallBack callback)
    {
        // Static, so it replaces the callback for every IotManager user, and reset clears it.
        statusCallback = callback;
    }
}
