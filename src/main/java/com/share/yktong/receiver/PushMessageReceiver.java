/*
 * Receives push callbacks. Bind results go to the one registered bind listener, while pass-through
 * messages are parsed into chat entities, offered to the registered chat listeners and written to
 * the local database. Listeners live in static fields, so registrations made elsewhere are seen by
 * whatever receiver instance the system creates. Every database access in this class is queued on
 * one background thread: the incoming-message work as well as the static updateChatList and
 * saveObject helpers. Queued work therefore runs in submission order. When no chat listener is
 * registered, a message is stored as unread and a notification is posted.
 */
package com.share.yktong.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSONObject;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.norrinix.utils.StringUtils;
import com.share.yktong.R;
import com.share.yktong.bean.BaiduPushEntity;
import com.share.yktong.bean.ChatEntity;
import com.share.yktong.bean.ChatListEntity;
import com.share.yktong.db.FinalDbFactory;
import com.share.yktong.ui.VkfActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.FinalDb;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {

    /**
     * TAG to Log
     */
    public static final String TAG = "PushMessageReceiver";
    /**
     * The same id is passed to each notify call, so a new message notification replaces the
     * previous one instead of stacking.
     */
    public static int NOTI_ID = 1001;//通知id
    /**
     * Single slot: setting a listener replaces the previous one, and null switches the callback
     * off. It is invoked from the background database thread.
     */
    private static ChatListLisenter chatListLisenter;
    /**
     * Each listener here is asked about every incoming message. A listener added twice is called
     * twice, and removal drops one entry that matches by equals.
     */
    private static List<ChatMessageLisenter> chatMessageLisenters = new
            ArrayList<ChatMessageLisenter>();
    /**
     * Receives only onBind results; while it is null, bind results are just logged.
     */
    private static BaiduBindListener baiduBindListener;
    /**
     * Names threads PushThread #1, #2 and so on, and runs them one step below normal priority so
     * database work does not compete equally with the UI thread.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);
        public Thread newThread(Runnable r) {
            // The counter only grows. With a one-thread pool, a new number appears only when the
            // pool replaces its worker, for example after a task throws.
            Thread t = new Thread(r, "PushThread #" + mCount.getAndIncrement());
            t.setPriority(Thread.NORM_PRIORITY - 1);
            return t;
        }
    };
    /**
     * One database task runs at a time, in the order queued, so a conversation's unread count is
     * read and written before the next message's task reads it.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool
            (1,sThreadFactory);
    /**
     * 设置ChatList监听
     *
     * @param listener
     */
    public static void setChatListLisenter(ChatListLisenter listener) {
        PushMessageReceiver.chatListLisenter = listener;
    }

    /**
     * 添加聊天消息监听
     *
     * @param listener
     */
    public static void addChatMessageLisenter(ChatMessageLisenter listener) {
        PushMessageReceiver.chatMessageLisenters.add(listener);
    }

    /**
     * 移除监听
     *
     * @param listener
     */
    public static void removeChatMessageLisenter(ChatMessageLisenter listener) {
        // Removing a listener that was never added leaves the list unchanged.
        PushMessageReceiver.chatMessageLisenters.remove(listener);
    }

    /**
     * 设置PushMessageReceiver
     *
     * @param baiduBindListener
     */
    public static void setBaiduBindListener(BaiduBindListener baiduBindListener) {
        PushMessageReceiver.baiduBindListener = baiduBindListener;
    }

    /**
     * 移除PushMessageReceiver
     *
     * @param
     */
    public static void removeBaiduBindListener() {
        PushMessageReceiver.baiduBindListener = null;
    }

    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
     * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id。errorCode非0时为null
     * @param userId    应用user id。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     * @return none
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        // With no bind listener registered, the result is logged and dropped; there is no retry.
        if (baiduBindListener != null) {
            switch (errorCode) {
                // Only a zero code builds a BaiduPushEntity, which carries the app, channel and
                // user ids for the listener.
                case 0:// 绑定成功
                    BaiduPushEntity baiduPushEntity = new BaiduPushEntity();
                    baiduPushEntity.setAppid(appid);
                    baiduPushEntity.setChannelId(channelId);
                    baiduPushEntity.setUserId(userId);
                    baiduBindListener.onBindSuccess(baiduPushEntity);
                    break;
                case 10001:
                    baiduBindListener.onError("请检查网络是否连接正常!");
                    break;
                case 30600:
                    baiduBindListener.onError("内部服务器错误!");
                    break;
                case 30603:
                    baiduBindListener.onError("身份验证失败!");
                    break;
                // Any nonzero code other than the three above lands here and reports the same
                // generic authorization-failure text.
                default:
                    baiduBindListener.onError("授权失败!");
                    break;
            }
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);
        // 这里具体处理推送的消息
        try {
            // Expects a JSON object whose "jsondata" field holds a ChatEntity as JSON. Any
            // exception ends handling with nothing stored or notified, and is logged.
            JSONObject objrecevier = JSONObject.parseObject(message);
            String jsondata = objrecevier.getString("jsondata");
            ChatEntity chatEntity = JSONObject.parseObject(jsondata, ChatEntity.class);
            // With nobody listening, the message is forced to unread and a notification is posted
            // before it is stored.
            if (chatMessageLisenters.isEmpty()) {
                chatEntity.setReadState(0);//未读
                notifition(context);
            } else {
                // Every listener is called, even after one returns true. Any true marks the
                // message read; if all return false, the read state stays as parsed from the JSON.
                for (ChatMessageLisenter chatMessageLisenter : chatMessageLisenters) {
                    if (chatMessageLisenter.onChat(chatEntity)) {
                        chatEntity.setReadState(1);//已读
                    }
                }
            }
            // The read state settled above decides whether the conversation's unread count is
            // incremented.
            newChat(context,chatEntity);
        } catch (Exception e) {
            Log.e(TAG, "bad push message: " + message, e);
        }
    }
    /**
     * 保存新的聊天消息
     *
     * @param context 上下文
     */
    private void newChat(Context context,ChatEntity chatEntity) {
        // Both writes are queued on the pool's one thread, so they run in this order.
        createChatList(context,chatEntity);
        // This task runs after createChatList has already called the chat-list listener, so a
        // listener that queries messages at that moment will not yet find this one.
        insertChat(context,chatEntity);
    }
    /**
     * Synchronized on the class, but that only serializes the queuing. The update runs later on
     * the database thread, behind any pending message tasks, so the caller returns before the row
     * changes.
     */
    public static synchronized void updateChatList(final Context context,final ChatListEntity chatListEntity){
        final FinalDb finalDb = FinalDbFactory.getInstance(context);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                finalDb.update(chatListEntity);
            }
        });
    }
    /**
     * Queues a save of any object FinalDb can map, behind pending message writes. Like
     * updateChatList, it returns before the row is written.
     */
    public static synchronized void saveObject(final Context context,final Object object){
        final FinalDb finalDb = FinalDbFactory.getInstance(context);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                finalDb.save(object);
            }
        });
    }
    /**
     * Runs entirely on the database thread. It looks up the conversation row for this sender and
     * receiver, creates or updates it, then tells the chat-list listener.
     */
    public void createChatList(final Context context, final ChatEntity entity) {
        final FinalDb finalDb = FinalDbFactory.getInstance(context);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // 转义单引号，防止SQL注入
                StringBuffer strWhere = new StringBuffer();
                // Example: sender o'k and receiver kf1 give the clause (wxId='o''k' and
                // kfId='kf1'). A null id becomes the text null through String.valueOf.
                strWhere.append(" (wxId='").append(String.valueOf(entity.getSendUser()).replace("'", "''")).append("'")
                        .append(" and kfId='").append(String.valueOf(entity.getRecevieUser()).replace("'", "''"))
                        .append("')");
                List<ChatListEntity> entities = finalDb.findAllByWhere
                        (ChatListEntity.class, strWhere
                                .toString());
                ChatListEntity chatListEntity = null;
                // If several rows match, only the first one returned is updated; the others are
                // left as they are.
                if (null != entities && !entities.isEmpty()) {
                    chatListEntity = entities.get(0);
                }
                if (chatListEntity == null) {
                    Log.d(TAG, "new ListEntity");
                    chatListEntity = new ChatListEntity();
                    chatListEntity.setHeadPhoto(entity.getSendHead());
                    // The last time is the moment of receipt from StringUtils.getCurrTime, not a
                    // timestamp carried in the message.
                    chatListEntity.setLastTime(StringUtils.getCurrTime());
                    chatListEntity.setUserName(entity.getSendName());
                    chatListEntity.setWxId(entity.getSendUser());
                    chatListEntity.setKfId(entity.getRecevieUser());
                    // A new conversation starts at 1 unread for an unread message and at 0
                    // otherwise.
                    if (entity.getReadState() == 0) {
                        chatListEntity.setNoReadNum(1);
                    } else {
                        chatListEntity.setNoReadNum(0);
                    }
                    finalDb.save(chatListEntity);
                } else {
                    // An existing row takes the newest sender photo and name, so a profile change
                    // shows on the sender's next message.
                    chatListEntity.setHeadPhoto(entity.getSendHead());
                    chatListEntity.setUserName(entity.getSendName());
                    chatListEntity.setLastTime(StringUtils.getCurrTime());
                    // Example: a stored count of 3 becomes 4 for an unread message and stays 3 for
                    // a read one. A read message never lowers the count here.
                    int noRead = chatListEntity.getNoReadNum();
                    Log.d(TAG, "noRead : " + noRead);
                    if (entity.getReadState() == 0) {
                        noRead += 1;
                        Log.d(TAG, "noRead : " + noRead);
                        chatListEntity.setNoReadNum(noRead);
                    } else {
                        chatListEntity.setNoReadNum(noRead);
                    }
                    finalDb.update(chatListEntity);
                }
                // This call runs on the database thread after the row is saved or updated, so a
                // listener that touches views has to move that work to the UI thread itself.
                if (chatListLisenter != null) {
                    chatListLisenter.onChatListChange(chatListEntity);
                }

            }
        });
    }

    /**
     * Stores the message row itself; newChat queues it after createChatList's task.
     */
    private void insertChat(final Context context, final ChatEntity entity) {
        final FinalDb finalDb = FinalDbFactory.getInstance(context);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                finalDb.save(entity);
            }
        });
    }

    /**
     * 通知新的消息
     *
     * @param context 上下文
     */
    private void notifition(Context context) {
        // The notification carries no message text. Its look comes only from the msg_notification
        // layout, and each new message reposts it under NOTI_ID.
        Notification notification = new Notification();
        notification.flags = Notification.FLAG_AUTO_CANCEL;// 是否为自动清除
        notification.defaults |= Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE;// 声音,手机震动
        notification.icon =R.drawable.ic_launcher;
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.msg_notification);
        notification.contentView = contentView;
        // 点击事件处理
        Intent hangIntent = new Intent(context, VkfActivity.class);
        // NEW_TASK is needed because the activity is started from a receiver's context rather than
        // from an activity.
        hangIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with the same intent means each call gets back an equivalent
        // PendingIntent for the same activity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                hangIntent, 0);
        notification.contentIntent = contentIntent;
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTI_ID, notification);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context        上下文
     * @param errorCode      错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags     设置成功的tag
     * @param failTags       设置失败的tag
     * @param requestId      分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // A null tag list shows as the text null in this log string.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context        上下文
     * @param errorCode      错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags     成功删除的tag
     * @param failTags       删除失败的tag
     * @param requestId      分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示列举tag成功；非0表示失败。
     * @param tags      当前应用设置的所有tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);

        updateContent(context, responseString);
    }

    private void updateContent(Context context, String content) {

    }
}
