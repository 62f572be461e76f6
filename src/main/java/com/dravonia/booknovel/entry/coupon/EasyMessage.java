/*
 * Delivers payloads to listeners by string key through an Android Handler, so delivery happens
 * later on the handler's thread, not inside sendMessage. Listeners and their keys sit in one
 * static list shared by every caller. sendMessage wraps the key and payload in a ListenerBean, and
 * handleMessage passes the payload to each entry whose key equals it.
 */
package com.dravonia.booknovel.entry.coupon;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EasyMessage {
    private static List<ListenerBean> list = new ArrayList<ListenerBean>();
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of whichever
     * thread first initializes this class.
     */
    private static MHandler mHandler = new EasyMessage.MHandler();

    private static class MHandler extends Handler {
        private MHandler() {
        }

        public void handleMessage(Message msg) {
            // The list is read when the message is handled, not when it is sent, so a listener
            // added in between still receives it.
            ListenerBean sent = (ListenerBean) msg.obj;
            // A copy is iterated, so a listener may register or unregister from its onMessage.
            Iterator<ListenerBean> iterator = new ArrayList<ListenerBean>(EasyMessage.list).iterator();

            while (iterator.hasNext()) {
                ListenerBean bean = iterator.next();
                if (bean.key.equals(sent.key)) {
                    ((OnMessageListener) bean.obj).onMessage(sent.obj);
                }
            }

        }
    }

    private EasyMessage() {
    }

    public static void sendMessage(String key, Object payload) {
        // A null key throws here; an empty key or a null payload is dropped without notice.
        if (!key.equals("") && payload != null) {
            Message msg = new Message();
            ListenerBean bean = new ListenerBean();
            bean.key = key;
            bean.obj = payload;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

    }

    public static void registerMessageListener(String key, OnMessageListener listener) {
        add(key, listener);
    }

    public static void unregisterMessageListener(OnMessageListener listener) {
        remove(listener);
    }

    private static void add(String key, OnMessageListener listener) {
        // Registering the same listener twice adds two entries, so it gets each message twice.
        if (listener != null && !key.equals("")) {
            ListenerBean bean = new ListenerBean();
            bean.key = key;
            bean.obj = listener;
            list.add(bean);
        }

    }

    private static void remove(OnMessageListener listener) {
        if (listener != null) {
            Iterator<ListenerBean> iterator = list.iterator();

            while (iterator.hasNext()) {
                ListenerBean bean = iterator.next();
                if (bean.obj.equals(listener)) {
                    // Every entry of the listener is removed, whatever its key.
                    iterator.remove();
                }
            }
        }

    }
}
